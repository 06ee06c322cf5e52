/*
 * Starts a background TaskXmlLoader thread only when the SDK is initialized and ConnectionPolicy
 * allows it for the stored context; any error, including one from those checks, is dropped.
 */
package unnamed;

public final class TaskSyncLauncher {

	private static TaskSyncLauncher instance = new TaskSyncLauncher();

	public TaskSyncLauncher() {

	}

	public static TaskSyncLauncher getInstance() {
		return instance;
	}

	public static void startSync() {

		try {

			AdSettings settings = AdSettings.getInstance();
			ConnectionPolicy connectionPolicy = ConnectionPolicy.getInstance();

			if (settings.isInitialized() && connectionPolicy.isAllowed(settings.getContext())) {

				Thread thread = new Thread(new TaskXmlLoader());

				thread.start();
			}
		} catch (Throwable t) {
		}
	}
}
