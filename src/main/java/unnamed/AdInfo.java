package unnamed;

/**
 * Plain holder with public fields.
 */
public final class AdInfo {
	public String title;
	public String content;
	public String tid;
	public int id;
	public String resPath;
	public long time;
}
