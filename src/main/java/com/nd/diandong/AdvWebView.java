/*
 * A WebView that carries per-ad data for AdView: its display time, whether it ends a batch, an id
 * used in show records, a show type, and a size AdView adopts.
 */
package com.nd.diandong;

import android.content.Context;
import android.webkit.WebView;

public class AdvWebView extends WebView {

	/**
	 * True marks the batch's last ad, which makes AdView request new ads and later remove shown
	 * ones.
	 */
	private boolean last;
	/**
	 * Milliseconds AdView waits after revealing this ad before flipping again.
	 */
	private long time;
	private String tid;
	private int showType;
	private int resWidth;
	private int resHeight;
	
	public AdvWebView(Context context) {
		super(context);
	}
	
    public void setTransparent(boolean toTransparent){
    }
    
	public final boolean isLast() {
		return last;
	}

	public void setLast(boolean last) {
		this.last = last;
	}

	public final long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public final int getResWidth() {
		return resWidth;
	}

	public void setResWidth(int resWidth) {
		this.resWidth = resWidth;
	}

	public final int getResHeight() {
		return resHeight;
	}

	public void setResHeight(int resHeight) {
		this.resHeight = resHeight;
	}

	public final String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public final int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

}
