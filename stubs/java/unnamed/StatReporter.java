/* Stand-in for the DianDong ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package unnamed;

/**
 * Reports statistics to the ad server; the stand-in reports nothing.
 */
public final class StatReporter {
    private static final StatReporter instance = new StatReporter();

    public static StatReporter getInstance() { return instance; }
    public void refreshCount() { }
    public static void recordTraffic() { }
    public static void recordNetworkState() { }
}
