package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class PermissionHandler extends Handler {
	@Override
	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		boolean bool = true;
		// PermissionChecker.context must be set, and must be able to show a dialog if anything is
		// missing.
		Context localContext = PermissionChecker.context;
		StringBuffer localStringBuffer = new StringBuffer();
		for (int i = 0; i < PermissionChecker.permissions.size(); i++) {
			String[] arrayOfString = (String[]) PermissionChecker.permissions
					.get(i);
			try {
				if (localContext.checkCallingOrSelfPermission(
						arrayOfString[0]) == -1) {
					String str1 = "没有配置以下权限,应用将关闭:["
							+ arrayOfString[1] + "]" + arrayOfString[0];
					localStringBuffer.append("[").append(arrayOfString[1])
							.append("]:").append(arrayOfString[0])
							.append(",\n\n");
					if (bool)
						bool = false;
				} else {
					String str2 = "=可以正常访问==:[" + arrayOfString[1] + "]"
							+ arrayOfString[0];
				}
			} catch (Exception localException) {
			}
		}
		// bool is cleared on the first missing permission. The non-cancelable dialog then lists
		// every missing one, and confirming kills the process.
		if (!bool) {
			AlertDialog localAlertDialog = new AlertDialog.Builder(
					localContext).setTitle("没有配置以下权限,应用将关闭")
					.setCancelable(false)
					.setMessage(localStringBuffer.toString())
					.setPositiveButton("确认", new ExitOnClickListener())
					.show();
		}
	}
}
