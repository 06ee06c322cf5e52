/*
 * Lets only one acquire task run at a time through the shared instance: tryStart starts a
 * background AcquireTask only when settings are initialized, the connection policy reports
 * connecting and no task is running. The task must call markFinished when it ends.
 */
package unnamed;

public final class AcquireGuard {
    private boolean running = false;

    private static AcquireGuard instance = new AcquireGuard();

    /**
     * Clears the flag whatever the argument, so the next tryStart can launch a task; without this
     * call every later start is refused.
     */
    public synchronized void markFinished(boolean successed) {
        running = false;
    }
    public static AcquireGuard getInstance() {
        return instance;
    }
    public synchronized void tryStart() {
        try {
            AdSettings settings = AdSettings.getInstance();
            ConnectionPolicy policy = ConnectionPolicy.getInstance();
            if (   settings.isInitialized()
                    && !running
                    && policy.isConnecting(settings.getContext())) {
                running = true;
                new Thread(new AcquireTask()).start();
            }
        } catch (Exception e) {
        }

    }
}
