/*
 * Holds the required permissions as {name, reason} pairs under keys 0 to 3, plus the Context to
 * check them against. startCheck has a new thread post an empty message, which PermissionHandler
 * answers.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

/**
 * 用于检查权限
 *
 */

public final class PermissionChecker {

	static SparseArray permissions = new SparseArray();
	static Context context = null;
	/**
	 * Created when the class loads, so it binds to that thread's Looper. Load the class on a
	 * thread with a Looper, such as the main thread, where the check and dialog then run.
	 */
	static final Handler handler = new PermissionHandler();
	static {
		PermissionChecker.permissions.append(0, new String[] {
				"android.permission.READ_PHONE_STATE",
				"获取手机设备信息，用来标识唯一用户" });
		PermissionChecker.permissions.append(1, new String[] {
				"android.permission.ACCESS_NETWORK_STATE", "获取网络状态" });
		PermissionChecker.permissions.append(2, new String[] {
				"android.permission.ACCESS_WIFI_STATE", "获取WIFI状态" });
		PermissionChecker.permissions.append(3, new String[] {
				"android.permission.INTERNET", "上网获取广告" });
	}

	/**
	 * 新开线程发送消息，由Handler进行权限检测。<br>
	 * 
	 */
	public final void startCheck() {
		final Thread thread = new Thread(new PermissionTask(this));
		thread.start();
	}

	
	public static void setContext(Context context) {
		PermissionChecker.context = context;
	}

}
