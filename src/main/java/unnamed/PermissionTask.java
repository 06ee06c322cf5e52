/*
 * Posts one empty message to PermissionChecker.handler, which runs the permission check on that
 * handler's thread.
 */
package unnamed;

final class PermissionTask implements Runnable {
	PermissionTask(PermissionChecker checker) {
	}

	public final void run() {
		PermissionChecker.handler.sendMessage(PermissionChecker.handler
				.obtainMessage());
	}

}
