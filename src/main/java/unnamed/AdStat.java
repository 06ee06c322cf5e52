/*
 * One show or click event. AdManager's recordShow and recordClick fill it and save it through
 * TaskStore.
 */
package unnamed;

public final class AdStat {

	public String tid;
	public int id;
	public int showType;
	public long showTime;
	public long showEndTime;
	public int showCount;
	public int clickCount;
	public long clickTime;

	/**
	 * Joins every field into one line, each followed by three spaces.
	 */
	public final String toString() {
		return new StringBuffer().append("id:" + this.id + "   ")
				.append("tid" + this.tid + "   ")
				.append("showType:" + this.showType + "   ")
				.append("showTime:" + this.showTime + "   ")
				.append("showCount:" + this.showCount + "   ")
				.append("clickCount:" + this.clickCount + "   ")
				.append("clickTime:" + this.clickTime + "   ")
				.append("showEndTime:" + this.showEndTime + "   ").toString();
	}
}
