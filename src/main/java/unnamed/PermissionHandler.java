/*
 * Checks each permission in PermissionChecker's table against PermissionChecker.context. If any is
 * denied, it shows a dialog that names each missing permission and its reason.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

final class PermissionHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		boolean granted = true;
		Context context = PermissionChecker.context;
		StringBuffer missing = new StringBuffer();
		// SparseArray.get takes a key, not an index; this works because the keys are exactly 0 to
		// size-1.
		for (int i = 0; i < PermissionChecker.permissions.size(); i++) {
			String[] permission = (String[]) PermissionChecker.permissions
					.get(i);
			// A failing check, for example with a null context, is skipped and counts as granted.
			try {
				if (context.checkCallingOrSelfPermission(
						permission[0]) == PackageManager.PERMISSION_DENIED) {
					// Each denied entry adds a line like "[上网获取广告]:android.permission.INTERNET,"
					// followed by a blank line.
					missing.append("[").append(permission[1])
							.append("]:").append(permission[0])
							.append(",\n\n");
					if (granted)
						granted = false;
				}
			} catch (Exception e) {
			}
		}
		// granted is cleared on the first missing permission. The non-cancelable dialog then lists
		// every missing one, and confirming kills the process.
		if (!granted) {
			new AlertDialog.Builder(
					context).setTitle("没有配置以下权限,应用将关闭")
					.setCancelable(false)
					.setMessage(missing.toString())
					.setPositiveButton("确认", new ExitOnClickListener())
					.show();
		}
	}
}
