/*
 * Hosts a rotating series of web-view ads in a relative layout, one visible at a time. Only
 * AdvWebView children are added, and the first one starts a flip cycle driven by MSG_FLIP messages
 * on mHandler. In that cycle showNext slides the next ad in and the current one out, and sets
 * mInterval, the delay updateRunning uses for the next flip. Flipping is scheduled only while the
 * window is visible and flipping has started. Showing an ad flagged as last requests new ads. Once
 * that ad is hidden, the ads before the current one are removed and its display time is reported
 * through AdManager.
 */
package com.nd.diandong;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import unnamed.AdManager;
import unnamed.AdRefreshHandler;
import unnamed.ScreenState;

public class AdView extends RelativeLayout {

	private static final String TAG = "AdView";

	/**
	 * Shared by every added child, so all ads use one centred layout; the constructors add the
	 * CENTER_IN_PARENT rule to it.
	 */
	private final RelativeLayout.LayoutParams LAYOUT_PARAMS = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

	private TranslateAnimation mInAnim;
	private TranslateAnimation mOutAnim;

	/**
	 * Delay in ms before the next MSG_FLIP, starting at 0; showNext sets it to the new ad's time,
	 * or to the 1600 ms out-animation duration when no hidden next ad exists.
	 */
	public long mInterval;

	private int sizeNo = 0;

	private boolean mVisible = false;
	// 当前局域变量是否在运行
	public boolean running = false;
	private boolean mStart = false;
	/**
	 * Index of the visible child; -1 before any is shown, so the first showNext reveals child 0.
	 */
	private int mCurr = -1;
	/**
	 * Set when the ad just hidden was flagged last; removeTask acts only while it is true and then
	 * clears it.
	 */
	private boolean mIsTaskShowOver;

	// 进入和消失时间
	private String taskViewId;
	/**
	 * Start time for the show record; 0 means none, and getDisplayAdTime resets it to 0 after
	 * reporting.
	 */
	public long adtime_in = 0;
	private long adtime_out = 0;
	/**
	 * Set on detach so removeTask stops reporting display time.
	 */
	private boolean adExitFlag = false;
	private int showtype = 0;
	private int resWidth = 0;
	private final String NAME_SPACE = "http://schemas.android.com/apk/res/android";

	private boolean checkSdkConfigFlag = true;

	private final int MSG_FLIP = 1;
	private final int MSG_FIRST = 2;

	private final Handler mHandler = new AdRefreshHandler(this);

	protected int getResWidth() {
		return resWidth;
	}

	private int resHeight = 0;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnim(context);
		LAYOUT_PARAMS.addRule(RelativeLayout.CENTER_IN_PARENT);
		setAdViewSize(attrs);
		// A view inflated without an id gets the registry size plus one, or the
		// next id above it that no registered view holds. For example, with two views registered
		// as 1 and 2 the new id is 3, and with only 2 left registered it is 3 too.
		if (getId() == View.NO_ID) {
			int id = DianDongPlatform.AD_MANAGER.mAdViewList.size() + 1;
			while (DianDongPlatform.AD_MANAGER.mAdViewList.get(id) != null)
				id++;
			setId(id);
		}
		// onDetachedFromWindow removes the view under this same key.
		DianDongPlatform.AD_MANAGER.mAdViewList.put(getId(), AdView.this);
		// 在xml嵌入时没有设置id的情况下，按照添加顺序设置id
		if (context instanceof Activity) {
			// Only a view inflated under an Activity sends the first message, while the id
			// constructor sends it unconditionally.
			mHandler.sendMessage(mHandler.obtainMessage(MSG_FIRST));
		}
	}

	private void setAdViewSize(AttributeSet attrs) {
		// A missing or unparseable attribute gives 0.
		resWidth = covertUnit(attrs.getAttributeValue(NAME_SPACE, "layout_width"));
		resHeight = covertUnit(attrs.getAttributeValue(NAME_SPACE, "layout_height"));
	}

	/*
	 * 使用指定的id创建，并往handle发送首次消息
	 */
	public AdView(Context context, int id) {
		super(context);
		initAnim(context);
		LAYOUT_PARAMS.addRule(RelativeLayout.CENTER_IN_PARENT);
		setId(id);
		DianDongPlatform.AD_MANAGER.mAdViewList.put(id, AdView.this);
		mHandler.sendMessage(mHandler.obtainMessage(MSG_FIRST));
	}

	@SuppressWarnings("unused")
	private void checkScreenRotate(Context context) {
		// 判断当前横竖屏
		int newScOrien = context.getResources().getConfiguration().orientation;
		if (DianDongPlatform.AD_MANAGER.mTimeList.get(this.getId()) != null) {
			ScreenState ts = (ScreenState) DianDongPlatform.AD_MANAGER.mTimeList
					.get(this.getId());
			int ascreen = ts.orientation;
			long currentTime = System.currentTimeMillis();
			// 如果是同一个屏幕下的请求则不重写请求
			if (ascreen == newScOrien) {
				// The orientation is unchanged.
			} else {
				long dTime = currentTime - ts.timestamp;
				// 3秒内切换只更新屏幕状态
				if (dTime < 3000) {
					ts.orientation = newScOrien;
					DianDongPlatform.AD_MANAGER.mTimeList.remove(this.getId());
					DianDongPlatform.AD_MANAGER.mTimeList.put(this.getId(), ts);
					return;
				}
			}
			// 记录时间戳和屏幕状态
			ts.timestamp = System.currentTimeMillis();
			ts.orientation = newScOrien;
			DianDongPlatform.AD_MANAGER.mTimeList.remove(this.getId());
			DianDongPlatform.AD_MANAGER.mTimeList.put(this.getId(), ts);
		} else {
			ScreenState ts = new ScreenState(this);
			ts.timestamp = System.currentTimeMillis();
			ts.orientation = newScOrien;
			DianDongPlatform.AD_MANAGER.mTimeList.put(this.getId(), ts);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		try {
			// Any other child is dropped without being added, and any exception here is swallowed.
			if (!(child instanceof AdvWebView)) {
				// Not an ad: left out.
			} else {
				// The first ad starts flipping; every ad stays GONE until showNext reveals it.
				if (getChildCount() == 0)
					this.startFlipping();

				AdvWebView v = (AdvWebView) child;
				showtype = v.getShowType();
				v.setVisibility(View.GONE);
				// The view adopts the size of the latest added ad, which onMeasure uses for its
				// height.
				resWidth = ((AdvWebView) child).getResWidth();
				resHeight = ((AdvWebView) child).getResHeight();
				super.addView(v, index, LAYOUT_PARAMS);
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Width comes from the parent's spec; height is resHeight, passed through changeDipToPx at
		// density 1.0 and 1.5 and used as-is at any other density.
		int widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
		double densityDpi = DianDongPlatform.AD_MANAGER.mActivity
				.getResources().getDisplayMetrics().density;

		// 低分辨率图片自适应屏幕
		if (densityDpi == 1.0) {
			setMeasuredDimension(widthMeasure,
					DianDongPlatform.changeDipToPx(getResHeight()));
		} else if (densityDpi == 1.5) {// 中分辨率
			setMeasuredDimension(widthMeasure, getResHeight());
			setMeasuredDimension(widthMeasure,
					DianDongPlatform.changeDipToPx(getResHeight()));
		} else {// 高分辨率图片自适应屏幕
			setMeasuredDimension(widthMeasure, getResHeight());
		}

	}

	private void initAnim(Context context) {
		// Slides in from one parent height above its place, while the out animation slides down by
		// one parent height; each takes 1600 ms.
		mInAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				-1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		mInAnim.setDuration(1600);

		mOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
		mOutAnim.setDuration(1600);
	}

	private void startFlipping() {
		mStart = true;
		updateRunning();
	}

	private void stopFlipping() {
		mStart = false;
		updateRunning();
	}

	/**
	 * 此方法在屏幕不可见时让handle停止，避免资源浪费
	 */
	private void updateRunning() {
		// Hiding the window or stopping clears pending flips, so the cycle pauses until both flags
		// are true again.
		running = mVisible && mStart;
		if (running) {
			Message msg = mHandler.obtainMessage(MSG_FLIP);
			mHandler.sendMessageDelayed(msg, mInterval);
		} else {
			mHandler.removeMessages(MSG_FLIP);
		}
	}

	/*
	 * getTime 为广告展示的频率时间
	 */
	public void showNext() {
		if (getChildCount() == 0) {
			return;
		}
		// 让下个广告显示
		AdvWebView childTask = (AdvWebView) getChildAt(mCurr + 1);
		// A missing or already visible next child leaves nothing to reveal, and the interval falls
		// back to 1600 ms.
		if ((childTask == null) || (childTask.getVisibility() == View.VISIBLE)) {
			mInterval = mOutAnim.getDuration();// 毫秒 站位动画的时间
		} else {
			mInterval = childTask.getTime();
			childTask.setVisibility(View.VISIBLE);
			childTask.startAnimation(mInAnim);
			// Showing the last ad of a batch asks the manager for new ads for this view's id.
			if (childTask.isLast()) {
				DianDongPlatform.AD_MANAGER.requestAdvById(AdView.this.getId());
			}

		}

		// 让当前广告隐藏
		AdvWebView preTask = (AdvWebView) getChildAt(mCurr);
		if ((preTask != null) && (preTask.getVisibility() == View.VISIBLE)) {

			taskViewId = preTask.getTid();
			preTask.startAnimation(mOutAnim);
			preTask.setVisibility(View.INVISIBLE);
			// 记录广告已经完成
			mIsTaskShowOver = preTask.isLast();
		}
		// Example: with children A, B, C, A at mCurr 0 and flagged last, B is shown and A hidden,
		// mCurr becomes 1, removeTask removes A, B moves to index 0 and mCurr becomes 0.
		mCurr++;
		removeTask();
	}

	private void removeTask() {
		if ((getChildCount() == 0) || (!mIsTaskShowOver)) {
			return;
		}

		// Removes every child before mCurr, so the current ad moves to index 0. mCurr is -1 when
		// no ad has been shown yet, and then nothing is removed.
		super.removeViews(0, Math.max(mCurr, 0));

		// With every ad gone, flipping stops so no flip runs on an empty view.
		if (getChildCount() == 0) {
			stopFlipping();
			mCurr = -1;
		}
		// The current ad, if any, is now at index 0; -1 stays, so the next flip shows index 0.
		mCurr = Math.min(mCurr, 0);
		mIsTaskShowOver = false;

		if (!this.adExitFlag) {
			getDisplayAdTime();
		}
	}

	private void getDisplayAdTime() {
		try {
			// 界面展示时间计算
			if (taskViewId == null || adtime_in == 0) {
				// No shown ad to record.
			} else {
				adtime_out = System.currentTimeMillis();

				// Reported only when an ad id was recorded and adtime_in was set; both times then
				// return to 0, so one start time is reported once.
				AdManager.recordShow(adtime_in, adtime_out,
						taskViewId, showtype);
				// 计算完成后在初始化时间
				adtime_in = 0;
				adtime_out = 0;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		DianDongPlatform.AD_MANAGER.mAdViewList.remove(AdView.this.getId());
		// Forces removeTask to run, while adExitFlag keeps it from reporting a display time.
		mIsTaskShowOver = true;
		adExitFlag = true;
		removeTask();
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		mVisible = (visibility == View.VISIBLE);
		updateRunning();
	}

	/**
	 * Reads the leading integer of a size such as "50dip" or "48.5px", giving 50 and 48; units are
	 * checked in px, sp, dip order, and any other text, null or parse failure gives 0.
	 */
	private int covertUnit(String str) {
		int value = 0;
		try {
			String dataStr = null;
			if (str.contains("px")) {
				dataStr = str.substring(0, str.indexOf("px"));
			} else if (str.contains("sp")) {
				dataStr = str.substring(0, str.indexOf("sp"));
			} else if (str.contains("dip")) {
				dataStr = str.substring(0, str.indexOf("dip"));
			}
			if (dataStr != null){
				if (dataStr.contains(".")) {
					dataStr = str.substring(0, str.indexOf("."));
				}
				dataStr = dataStr.trim();
				value = Integer.parseInt(dataStr);
			}

		} catch (Exception e) {
		}
		return value;

	}

	public long getAdtime_in() {
		return adtime_in;
	}

	protected void setAdtime_in(long adtime_in) {
		this.adtime_in = adtime_in;
	}

	protected void setAdtime_out(long adtime_out) {
		this.adtime_out = adtime_out;
	}

	protected int getShowtype() {
		return showtype;
	}

	protected void setShowtype(int showtype) {
		this.showtype = showtype;
	}

	protected boolean isCheckSdkConfigFlag() {
		return checkSdkConfigFlag;
	}

	protected void setCheckSdkConfigFlag(boolean checkSdkConfigFlag) {
		this.checkSdkConfigFlag = checkSdkConfigFlag;
	}

	protected void setResWidth(int resWidth) {
		this.resWidth = resWidth;
	}

	protected int getResHeight() {
		return resHeight;
	}

	protected void setResHeight(int resHeight) {
		this.resHeight = resHeight;
	}

	protected int getSizeNo() {
		return sizeNo;
	}

	protected void setSizeNo(int sizeNo) {
		this.sizeNo = sizeNo;
	}

}
