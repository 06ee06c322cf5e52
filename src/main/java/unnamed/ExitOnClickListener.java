/*
 * Dialog button listener that kills the app's own process, whichever button is pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Process;

final class ExitOnClickListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog,
			int which) {
		Process.killProcess(Process.myPid());
	}
}
