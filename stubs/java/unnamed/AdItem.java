/* Stand-in for the DianDong ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package unnamed;

/**
 * One ad ready to show: its page, how long it stays, its size and its texts.
 */
public final class AdItem {
    public final String url;
    public final long time;
    public final int width;
    public final int height;
    public final String resTitle;
    public final String resContent;
    public final String tid;
    public final int showType;

    public AdItem(String url, long time, int width, int height, String resTitle,
            String resContent, String tid, int showType) {
        this.url = url;
        this.time = time;
        this.width = width;
        this.height = height;
        this.resTitle = resTitle;
        this.resContent = resContent;
        this.tid = tid;
        this.showType = showType;
    }
}
