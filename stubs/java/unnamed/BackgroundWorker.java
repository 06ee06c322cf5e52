/* Stand-in for the DianDong ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package unnamed;

/**
 * The network's background thread; the stand-in starts none.
 */
public final class BackgroundWorker {
    private static final BackgroundWorker instance = new BackgroundWorker();

    public static BackgroundWorker getInstance() { return instance; }
    public void startThread() { }
    public void stopThread() { }
}
