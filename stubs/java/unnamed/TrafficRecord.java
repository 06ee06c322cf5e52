/* Stand-in for the DianDong ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package unnamed;

/**
 * One upload or download that TrafficMonitor counted.
 */
public final class TrafficRecord {
    public final int type;
    public final long time;
    public final int useNode;
    public final long length;

    public TrafficRecord(int type, long time, int useNode, long length) {
        this.type = type;
        this.time = time;
        this.useNode = useNode;
        this.length = length;
    }
}
