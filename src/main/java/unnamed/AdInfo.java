/*
 * Public-field holder for an ad's did, content, sec, id, resPath and time.
 */
package unnamed;

public final class AdInfo {
	public String did;
	public String content;
	public String sec;
	public int id;
	public String resPath;
	public long time;
}
