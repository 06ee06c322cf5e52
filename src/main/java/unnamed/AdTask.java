/*
 * Serializable ad task holding its tid, show type, show, start, trigger and end times, delay, URL,
 * counts, priority, position, title and resource path. TaskScheduler puts it in a Bundle under
 * "taskAdv" and reads getEndTime to delay the removal message that TaskHandler acts on. compareTo
 * orders tasks by priority, highest first.
 */
package unnamed;

import java.io.Serializable;

public final class AdTask implements Serializable, Comparable {

	private static final long serialVersionUID = -5290269626087276358L;

	private String tid;
	private int showType;
	private long showTime;

	/**
	 * TaskScheduler reads this as milliseconds after local midnight: 64800000 means 18:00.
	 */
	private long endTime;

	private String url;
	
	private int showCount;
	
	private int clickCount;
	
	/**
	 * An Integer that stays null until setPriority is called. compareTo dereferences it on both
	 * tasks, so both must have a priority set first.
	 */
	private Integer priority;
	
	private long startTime;
	
	private long triggerTime;
	
	private long delay;

	private int pos;
	
	private String title;
	
	private String resPath;
	
	/**
	 * Compares the other task's priority to this one's, which reverses natural order. If this task
	 * has 5 and the other has 3, 3.compareTo(5) is negative, so this task sorts first.
	 */
	public final int compareTo(Object o) {
		return ((AdTask) o).priority.compareTo(priority);
	}
	
	

	public final String getResPath() {
		return resPath;
	}



	public final void setResPath(String resPath) {
		this.resPath = resPath;
	}



	public final int getPos() {
		return pos;
	}



	public final void setPos(int pos) {
		this.pos = pos;
	}



	public final long getDelay() {
		return delay;
	}



	public final void setDelay(long delay) {
		this.delay = delay;
	}



	public final String getTitle() {
		return title;
	}



	public final void setTitle(String title) {
		this.title = title;
	}



	public final Integer getPriority() {
		return priority;
	}



	/**
	 * The int is autoboxed, so after this call the priority is never null.
	 */
	public final void setPriority(int priority) {
		this.priority = priority;
	}



	public final long getTriggerTime() {
		return triggerTime;
	}



	public final void setTriggerTime(long triggerTime) {
		this.triggerTime = triggerTime;
	}



	public final long getStartTime() {
		return startTime;
	}



	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}



	public final void setReserved(int reserved) {
	}

	public final String getTid() {
		return tid;
	}

	public final void setTid(String tid) {
		this.tid = tid;
	}

	public final int getShowType() {
		return showType;
	}

	public final void setShowType(int showType) {
		this.showType = showType;
	}

	public final long getShowTime() {
		return showTime;
	}

	public final void setShowTime(long showTime) {
		this.showTime = showTime;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public final int getClickCount() {
		return clickCount;
	}

	public final void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final int getShowCount() {
		return showCount;
	}

	public final void setShowCount(int showCount) {
		this.showCount = showCount;
	}
	
}
