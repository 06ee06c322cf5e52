/*
 * Shared singleton between report building and upload: it holds the flag startReport checks, so a
 * new upload starts only after the previous one clears it. It also keeps the tid and stat id lists
 * that ReportBuilder records and the upload task later deletes.
 */
package unnamed;

public final class ReportState {

    /**
     * 是否正在执行汇报任务
     */
    private boolean startFlag = false;
    /**
     * Quoted, comma-separated tids such as 't1','t2', set by ReportBuilder.
     */
    private String tidString;
    /**
     * Comma-separated stat ids with no trailing comma.
     */
    private String statIdString;

    public String getStatIds() {
        return statIdString;
    }

    /**
     * The id setters are not synchronized; ReportBuilder writes the ids on the upload thread and
     * the same task reads them later.
     */
    public void setStatIds(String statIdString) {
        this.statIdString = statIdString;
    }

    public String getTids() {
        return tidString;
    }

    public void setTids(String tidString) {
        this.tidString = tidString;
    }

    public synchronized void setStartFlag(boolean flag) {
        startFlag = flag;
    }

    private static ReportState instance = new ReportState();

    public static ReportState getInstance() {
        return instance;
    }

    public synchronized void startReport() {
        AdSettings settings = AdSettings.getInstance();
        ConnectionPolicy policy = ConnectionPolicy.getInstance();
        // One upload at a time: a report still running keeps the flag until it ends.
        if (   settings.isInitialized()
                && !startFlag
                && policy.isConnecting(settings.getContext())) {
            //将启动标记设置为true
            startFlag = true;
            new Thread(new ReportUploadTask()).start();
        } else {
            String upLoadInfo = "无法发送数据，code:"
                    + settings.hashCode()
                    + "==isRegisterFlag()=="
                    + settings.isInitialized()
                    + "==isConnecting()=="
                    + policy.isConnecting(settings.getContext())
                    + "==isStartFlag()==" + startFlag;
        }
    }
}
