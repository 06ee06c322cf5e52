/* Stand-in for the DianDong ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package unnamed;

/**
 * Schedules the stored ad tasks; the stand-in has none.
 */
public final class AdTaskManager {
    private static final AdTaskManager instance = new AdTaskManager();

    public static AdTaskManager getInstance() { return instance; }
    public void refreshTasks() { }
    public static void removeTasks(String[] ids) { }
}
