/*
 * Serializable bean for one ad: its tid, title and content text, width and height, click and show
 * counts, show type, resource path and position. It only stores values through getters and
 * setters. Nothing is checked, so any value a setter receives is kept as given.
 */
package unnamed;

import java.io.Serializable;

/**
 * 
 * 广告实体
 * 
 */
public final class AdConfig implements Serializable  {

	/**
	 * Keeps the serialized form stable: old serialized instances still load after compatible field
	 * changes, but changing this number makes them fail to deserialize.
	 */
	private static final long serialVersionUID = -7727785477571024655L;

	private String tid;

	private String title;

	private String content;

	private int width;

	private int height;

	private int clickCount;

	private int showType;
	
	private String resPath;
	
	private int showCount;
	
	private int position;

	public final int getPosition() {
		return position;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final String getResPath() {
		return resPath;
	}

	public final void setResPath(String resPath) {
		this.resPath = resPath;
	}

	public final int getShowCount() {
		return showCount;
	}

	public final void setShowCount(int showCount) {
		this.showCount = showCount;
	}

	public final int getClickCount() {
		return clickCount;
	}

	public final void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}


	public final void setReserved(int reserved) {
	}

	public final String getTid() {
		return tid;
	}

	public final void setTid(String tid) {
		this.tid = tid;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final int getWidth() {
		return width;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final int getHeight() {
		return height;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final int getShowType() {
		return showType;
	}

	public final void setShowType(int showType) {
		this.showType = showType;
	}

}
