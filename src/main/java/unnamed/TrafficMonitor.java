/*
 * Counts upload and download traffic for debugging and logs it on request. Nothing is recorded
 * until start has been called: start resets the counters, creates the record list and turns
 * monitoring on. Each addRecord call appends a record and updates the totals for its type.
 * printRecords logs the summary from toString, followed by every record and their summed length.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

public final class TrafficMonitor {

    /**
     * 是否启用业务流量监视器
     */
    private static boolean enabled = false;

    /**
     * Eager singleton; start must run before addRecord or printRecords do anything, because
     * records is null until then.
     */
    private static TrafficMonitor instance = new TrafficMonitor();

    private String debugLogId;
    private String appSec;
    private String batch;
    private int uploadCount;
    private long uploadTotal;
    private int downloadCount;
    private long downloadTotal;
    private long startTime;
    private long endTime;

    private static ArrayList records;

    private TrafficMonitor() {
    }

    public static TrafficMonitor getInstance() {
        return instance;
    }

    /**
     * Calling start again clears all counts and records and begins a new measuring period.
     */
    public void start() {
        startTime = System.currentTimeMillis();
        uploadCount = 0;
        uploadTotal = 0;
        downloadCount = 0;
        downloadTotal = 0;
        instance.debugLogId = "test";
        instance.appSec = "test";
        instance.batch = "test";
        records = new ArrayList();
        enabled = true;
    }

    public static void printRecords() {
        if (enabled) {
            TrafficRecord tr = null;
            StringBuffer sb = new StringBuffer();
            sb.append("_____详细业务操作，流量消耗_____");
            long totalLength = 0;
            for (int i = 0; i < records.size(); i++) {
                tr = (TrafficRecord) records.get(i);
                sb.append("    time:" + DateUtils.formatTime(tr.time)
                               + "\n");
                sb.append("    type:" + tr.type + "\n");
                sb.append("    usenode:" + tr.useNode + "\n");
                sb.append("    len:" + tr.length + "  kb\n");
                sb.append("_____________________");
                // The total sums every record, whatever its type.
                totalLength += tr.length;
            }
            String last = "总流量：" + totalLength + " kb";
            Log.i("TrafficMonitor", instance.toString() + sb.toString() + "\n" + last);
        }
    }

    public void addRecord(int type, int useNode, long len) {
        try {
            if (enabled) {
                // Records with useNode 0 or length 0 are dropped and change no totals.
                if (useNode == 0 || len == 0) {
                    return;
                }
                if (enabled) {
                    records.add(new TrafficRecord(type, System
                            .currentTimeMillis(), useNode, len));
                }

                // Type 1 counts as upload and 2 as download; other types stay in the list but are
                // counted in neither total.
                switch (type) {
                    case 1:
                        uploadCount++;
                        uploadTotal += len;
                        break;
                    case 2:
                        downloadCount++;
                        downloadTotal += len;
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public String toString() {
        // Each call moves endTime to now, so the elapsed time is measured up to the moment of
        // printing.
        endTime = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        sb.append("------------ADTOUCH  Net Traffic Monitor------------\n");
        sb.append("debuglogid:" + debugLogId + "\n");
        sb.append("appsec:" + appSec + "\n");
        sb.append("批次:" + batch + "\n");
        sb.append("上行数据请求次数:" + uploadCount + "\n");
        sb.append("上行数据请求流量总计:" + uploadTotal + " kb\n");
        sb.append("下行数据接受次数:" + downloadCount + "\n");
        sb.append("下行数据接收流量总计:" + downloadTotal + " kb\n");
        sb.append("开始测试时间:" + DateUtils.formatTime(startTime) + "\n");
        // The argument order does not matter, since durationBetween uses the absolute difference;
        // both times are cut to whole seconds by formatting first.
        sb.append("已经测试时长:"
                + DateUtils.durationBetween(DateUtils.formatTime(endTime),
                DateUtils.formatTime(startTime)) + "\n");
        sb.append("------------END------------\n");
        return sb.toString();
    }

}
