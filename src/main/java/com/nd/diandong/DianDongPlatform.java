/*
 * Attaches ad containers to an Activity's window and fills them with ad pages shown in web views.
 * Each public static method works on the single shared AD_MANAGER, and initAd must run first
 * because it stores the Activity, binds the content frame, starts AdManager and caches its size
 * map of size number to "width,height" strings. addAd turns a size number into FrameLayout params,
 * creates an AdView, records it by layout id and attaches it to the decor view. openAdView then
 * makes it visible and registers it in mAdViewList, which is the only list requestAdvById serves.
 * requestAdvById picks a size, asks AdManager for an ad item, reuses or creates a web view for
 * that id and loads the page; when no item comes back it schedules another attempt one second
 * later through handleMessage.
 */
package com.nd.diandong;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.PermissionChecker;
import unnamed.AdItem;
import unnamed.AdManager;
import unnamed.AdSettings;

/**
 * 广告接入平台类 
 *
 */
public class DianDongPlatform implements Handler.Callback {

	private static final String TAG = "DianDongPlatform";
	/**
	 * Shared instance that holds the Activity and every map; the static API reads and writes its
	 * fields, so state carries over between calls.
	 */
	public static final DianDongPlatform AD_MANAGER = new DianDongPlatform();
	
	/**
	 * 广告所在的Activity.
	 */
	protected Activity mActivity;
	// 广告视图的列表.
	final SparseArray mAdViewList = new SparseArray();
	// 包含广告的时间列表.
	final SparseArray mTimeList = new SparseArray();

	// 定义广告回调接口.
	private AdListener adListener;
	/**
	 * 广告应用权限检查.
	 * */
	private static PermissionChecker permisJudge = new PermissionChecker();
	
	/**
	 * Set only when the window's content view is a FrameLayout; the size 5 and 6 branches of addAd
	 * attach to this view.
	 */
	private FrameLayout mRootView;
	private boolean advIntoFlag;
	public static final int AD_FILL_PARENT = 1000;// 广告尺寸:填满屏幕
	
	// 兼容旧版接口.
	public static final int AD_SIZE_240_38 = 1101;// 广告尺寸:240X38
	public static final int AD_SIZE_240_320 = 1201;// 广告尺寸:240X320
	public static final int AD_SIZE_320_240 = 1202;// 广告尺寸:320X240
	public static final int AD_SIZE_480_800 = 1301;// 广告尺寸:480X800
	public static final int AD_SIZE_800_480 = 1302;// 广告尺寸:800X480
	public static final int AD_SIZE_320_50 = 2101;// 广告尺寸:320X50
	public static final int AD_SIZE_480_320 = 2102;// 广告尺寸:480X320
	public static final int AD_SIZE_320_480 = 2103;// 广告尺寸:320X480
	public static final int AD_SIZE_1024_768 = 2302;// 广告尺寸:1024X768
	public static final int AD_SIZE_768_1024 = 2303;// 广告尺寸:768X1024
	public static final int AD_SIZE_468_60 = 8102;// 广告尺寸:468X60
	// end.
	
	private static HashMap sdkConfigMap;
	/**
	 * Sent in Message.arg1 to mark a delayed retry, while Message.what carries the ad id.
	 */
	private static final int TRYREQUEST = 1;
	/**
	 * Passed to AdManager.requestAd as the show type for every request.
	 */
	private static final int SHOWTYPEQR = 8;
	private static final int AD_INTO_FULL_SCREEN = 5;
	private static final int AD_EXIT_FULL_SCREEN = 6;
	/**
	 * These gravity combinations are both the layout gravity and the case labels in addAd that
	 * decide which margins apply.
	 */
	public static final int Top_Left = Gravity.TOP|Gravity.LEFT;
	public static final int Top_Banner = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
	public static final int Top_Right = Gravity.TOP|Gravity.RIGHT;
	public static final int Middle_Banner = Gravity.CENTER;
	public static final int Bottom_Left = Gravity.BOTTOM|Gravity.LEFT;
	public static final int Bottom_Banner = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
	public static final int Bottom_Right = Gravity.BOTTOM|Gravity.RIGHT;
	
	/**
	 * layoutMap, adviewMap and activityMap are all keyed by the layoutId given to addAd and filled
	 * together there; openAdView and closeAdView return early when the id has no Activity.
	 */
	private HashMap layoutMap=new HashMap();
	private HashMap adviewMap=new HashMap();
	private HashMap activityMap=new HashMap();
	/**
	 * Maps each ad id to its own HashMap of cached AdvWebViews, keyed by the web view's hashCode;
	 * initAd clears it.
	 */
	HashMap webViewMap=new HashMap();
	
	private static void checkPermission() {
		// Reads AD_MANAGER.mActivity, so initAd assigns the Activity before calling this.
		permisJudge.setContext(AD_MANAGER.mActivity);
		permisJudge.startCheck();
	}

	// 供内部类调用的getContext的方法.
	protected Context getContextFromActivity() {
		// Requires initAd to have run, since mActivity is dereferenced directly.
		return AD_MANAGER.mActivity.getApplicationContext();
	}

	// 设置广告回调接口.
	public static void setAdListener(AdListener listener) {
		AD_MANAGER.adListener = listener;
	}

	/**
	 * 初始化方法.
	 * */
	public static void initAd(Activity mActivity, String apiKey) {
		// Clearing here drops the web views cached for the previous Activity, so each id builds
		// fresh ones after a new init.
		AD_MANAGER.webViewMap.clear();
		AD_MANAGER.mActivity = mActivity;
		checkPermission();
		// 绑定mRootView.
		View contentView = mActivity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
		if (contentView instanceof FrameLayout) {
			AD_MANAGER.mRootView = (FrameLayout) contentView;
		}
		// end.
		AdManager.init(mActivity.getApplicationContext(), apiKey);
		AdManager.getInstance().refreshAds();
		// Cached after init and refresh; callers refetch it lazily whenever it is still null.
		sdkConfigMap = AdManager.getSizeMap();
	}

	/**
	 * 根据屏幕宽度, 返回配置中宽度不超过屏幕宽度且高度不超过200的最接近的广告尺寸编号.
	 */
	private static int getSizeNo(int width) {
		// Keeps the configured size with the smallest width gap that fits the screen width and has
		// height at most 200, and returns 0 when the map is missing or nothing fits.
		int sizeNo = 0;
		int widthVs = width;
		int equalWidth = width;
		if (sdkConfigMap == null) {
			sdkConfigMap = AdManager.getSizeMap();
			if (sdkConfigMap == null)
				return sizeNo;
		}
		for (Iterator Iterator_sdkConfigMap = sdkConfigMap.entrySet()
				.iterator(); Iterator_sdkConfigMap.hasNext();) {
			Map.Entry mapEntry = (Map.Entry) Iterator_sdkConfigMap.next();
			String[] sdkConfig_value = ((String) mapEntry.getValue())
					.split(",");
			equalWidth = Integer.parseInt(sdkConfig_value[0]);
			int equalHeight = Integer.parseInt(sdkConfig_value[1]);
			// Example with width 480 and entries "320,50" and "468,60": the first gives gap 160
			// and is kept, the second gives gap 12 and replaces it, so its key is returned.
			// Because the comparison is strict, the first entry reached wins a tie, and HashMap
			// order decides which that is.
			if (width >= equalWidth && 200 >= equalHeight
					&& widthVs > (width - equalWidth)) {
				widthVs = width - equalWidth;
				sizeNo = (Integer) mapEntry.getKey();
			}
		}
		return sizeNo;
	}
	/**
	 * Converts dip to pixels, rounding to the nearest integer: density 1.5 and 240 give 360,
	 * density 2.0 and 38 give 76.5, which truncates to 76.
	 */
	public static int changeDipToPx(float scale) {
		return (int) ((double) AD_MANAGER.mActivity.getResources().getDisplayMetrics().density * scale + 0.5);
	}
	/**
	 * 检查全屏.屏幕高度处理
	 */
	private static int checkFullScreen(Activity activity){
		// Returns 0, 25 or 50. It adds 25 only when the window flags equal that exact value as a
		// whole, and another 25 when the window has a title.
		int height = 0;
		WindowManager.LayoutParams params = null;
		params = activity.getWindow().getAttributes();
		if(params.flags==66816){
			height +=25;
		}
		CharSequence title = params.getTitle();
		if(title!=null){
			height +=25;
		}
		return height;
	}
	/**
	 * 添加广告, 可兼容旧版接口. 支持传入 Gravity 参数.
	 * */
	public static void addAd(int layoutId, int sizeNo/* 尺寸 */, int layoutGravity,
			int screenMargin_x, int screenMargin_y) {
		FrameLayout.LayoutParams layoutParams = null;// 广告容器布局参数
		boolean isWideScreen = false;
		
		// Above 320 pixels of width, the legacy fixed sizes are scaled by screen density; at 320
		// or less they are used as raw pixels.
		if (AD_MANAGER.mActivity.getWindowManager().getDefaultDisplay().getWidth() > 320) {
			isWideScreen = true;
		}
		checkFullScreen(AD_MANAGER.mActivity);
		switch (sizeNo) {
		case AD_FILL_PARENT: {
			int screenWidth = AD_MANAGER.mActivity.getWindowManager().getDefaultDisplay().getWidth();
			// 获取屏幕分辨率尺寸对应的配置文件中的转换后的尺寸.
			sizeNo = getSizeNo(screenWidth);
			layoutParams = new FrameLayout.LayoutParams(screenWidth,
					FrameLayout.LayoutParams.WRAP_CONTENT);
		}
			break;
		// Each legacy case builds params from its fixed width and height and keeps the legacy code
		// as sizeNo, which requestAdvById later passes to AdManager unchanged.
		case AD_SIZE_240_38:/* =============== 兼容原始版本接口. ===============*/ 
			if (isWideScreen) {
				int scale_width = changeDipToPx(Float.valueOf("240"));
				int scale_height = changeDipToPx(Float.valueOf("38"));
				layoutParams = new FrameLayout.LayoutParams(scale_width, scale_height);
			} else {
				layoutParams = new FrameLayout.LayoutParams(240,38);
			}
			break;
			case AD_SIZE_240_320:
				if (isWideScreen) {
					int scale_width = changeDipToPx(Float.valueOf("240"));
					int scale_height = changeDipToPx(Float.valueOf("320"));
					layoutParams = new FrameLayout.LayoutParams(scale_width, scale_height);
				} else {
					layoutParams = new FrameLayout.LayoutParams(240,320);
				}
				break;
			case AD_SIZE_320_240:
				if (isWideScreen) {
					int scale_width = changeDipToPx(Float.valueOf("320"));
					int scale_height = changeDipToPx(Float.valueOf("240"));
					layoutParams = new FrameLayout.LayoutParams(scale_width, scale_height);
				} else {
					layoutParams = new FrameLayout.LayoutParams(320,240);
				}
				break;
			case AD_SIZE_480_800:
				if (isWideScreen) {
					int scale_width = changeDipToPx(Float.valueOf("480"));
					int scale_height = changeDipToPx(Float.valueOf("800"));
					layoutParams = new FrameLayout.LayoutParams(scale_width, scale_height);
				} else {
					layoutParams = new FrameLayout.LayoutParams(480,800);
				}
				break;
			case AD_SIZE_800_480:
				if (isWideScreen) {
					int scale_width = changeDipToPx(Float.valueOf("800"));
					int scale_height = changeDipToPx(Float.valueOf("480"));
					layoutParams = new FrameLayout.LayoutParams(scale_width, scale_height);
				} else {
					layoutParams = new FrameLayout.LayoutParams(800,480);
				}
				break;
			case AD_SIZE_320_50:
				if (isWideScreen) {
					int scale_width = changeDipToPx(Float.valueOf("320"));
					int scale_height = changeDipToPx(Float.valueOf("50"));
					layoutParams = new FrameLayout.LayoutParams(scale_width, scale_height);
				} else {
					layoutParams = new FrameLayout.LayoutParams(320,50);
				}
				break;
			case AD_SIZE_480_320:
				if (isWideScreen) {
					int scale_width = changeDipToPx(Float.valueOf("480"));
					int scale_height = changeDipToPx(Float.valueOf("320"));
					layoutParams = new FrameLayout.LayoutParams(scale_width, scale_height);
				} else {
					layoutParams = new FrameLayout.LayoutParams(480,320);
				}
				break;
			case AD_SIZE_320_480:
				if (isWideScreen) {
					int scale_width = changeDipToPx(Float.valueOf("320"));
					int scale_height = changeDipToPx(Float.valueOf("480"));
					 layoutParams = new FrameLayout.LayoutParams(scale_width, scale_height);
				} else {
					 layoutParams = new FrameLayout.LayoutParams(320,480);
				}
				break;
			case AD_SIZE_1024_768:
				if (isWideScreen) {
					int scale_width = changeDipToPx(Float.valueOf("1024"));
					int scale_height = changeDipToPx(Float.valueOf("768"));
					layoutParams = new FrameLayout.LayoutParams(scale_width, scale_height);
				} else {
					layoutParams = new FrameLayout.LayoutParams(1024,768);
				}
				break;
			case AD_SIZE_768_1024:
				if (isWideScreen) {
					int scale_width = changeDipToPx(Float.valueOf("768"));
					int scale_height = changeDipToPx(Float.valueOf("1024"));
					layoutParams = new FrameLayout.LayoutParams(scale_width, scale_height);
				} else {
					layoutParams = new FrameLayout.LayoutParams(768,1024);
				}
				break;
			case AD_SIZE_468_60:
				if (isWideScreen) {
					int scale_width = changeDipToPx(Float.valueOf("468"));
					int scale_height = changeDipToPx(Float.valueOf("60"));
					layoutParams = new FrameLayout.LayoutParams(scale_width, scale_height);
				} else {
					layoutParams = new FrameLayout.LayoutParams(468,60);
				}
				break;
				// Any other size number is looked up in the AdManager size map. If it is not a
				// key, layoutParams stays null and the AdView built below is never attached or
				// recorded.
				default:{
					if(sdkConfigMap==null){
						sdkConfigMap = AdManager.getSizeMap();
					}
					if(sdkConfigMap!=null){
						if(sdkConfigMap.get(sizeNo)!=null){
							int width=0;
							int height=0;
							for (Iterator Iterator_sdkConfigMap = sdkConfigMap.entrySet().iterator(); Iterator_sdkConfigMap.hasNext();) {
								Map.Entry mapEntry = (Map.Entry) Iterator_sdkConfigMap.next();
								if (!mapEntry.getKey().equals(sizeNo))
									continue;
								String[] sdkConfig_value = ((String) mapEntry.getValue()).split(",");
								width = Integer.parseInt(sdkConfig_value[0]);
								height = Integer.parseInt(sdkConfig_value[1]);
							}
							// width and height come from the matching entry's "width,height"
							// string.
							layoutParams = new FrameLayout.LayoutParams(width,height);
						}
					}else{
						sdkConfigMap = AdManager.getSizeMap();
						if (sdkConfigMap != null){
							int width=0;
							int height=0;
							for (Iterator Iterator_sdkConfigMap = sdkConfigMap.entrySet().iterator(); Iterator_sdkConfigMap.hasNext();) {
								Map.Entry mapEntry = (Map.Entry) Iterator_sdkConfigMap.next();
								if (!mapEntry.getKey().equals(sizeNo))
									continue;
								String[] sdkConfig_value = ((String) mapEntry.getValue()).split(",");
								width = Integer.parseInt(sdkConfig_value[0]);
								height = Integer.parseInt(sdkConfig_value[1]);
							}
							layoutParams = new FrameLayout.LayoutParams(width,height);
						}
					}
				}
				break;
			
		}
		// Created for every call, though only added to a view when layoutParams was built.
		AdView adView = new AdView(AD_MANAGER.mActivity, layoutId);
		
		if (layoutParams != null) {
			// Size numbers 5 and 6 skip gravity, margins and map recording; they only set
			// advIntoFlag and attach to the content frame.
			if(sizeNo!=AD_INTO_FULL_SCREEN && sizeNo!=AD_EXIT_FULL_SCREEN){
				layoutParams.gravity = layoutGravity;
				
				adView.setSizeNo(sizeNo);
				
				// 解决原始版本接口的广告位置的问题.
				switch (layoutGravity) {
				// Margins are applied only on the edges the gravity anchors to. Middle_Banner and
				// any gravity value not listed here get no margins.
				case Top_Left:
					layoutParams.leftMargin = screenMargin_x;
					layoutParams.topMargin = screenMargin_y;
					break;
				case Top_Banner:	// 自适应.
					layoutParams.topMargin = screenMargin_y;
					break;
				case Top_Right:
					layoutParams.rightMargin = screenMargin_x;
					layoutParams.topMargin = screenMargin_y;
					break;
				case Middle_Banner:
					break;
				case Bottom_Left:
					layoutParams.leftMargin = screenMargin_x;
					layoutParams.bottomMargin = screenMargin_y;
					break;
				case Bottom_Banner:
					layoutParams.bottomMargin = screenMargin_y;
					break;
				case Bottom_Right:
					layoutParams.rightMargin = screenMargin_x;
					layoutParams.bottomMargin = screenMargin_y;
					break;
				}
				// end.

				FrameLayout rootView = (FrameLayout) AD_MANAGER.mActivity.getWindow().getDecorView();
				// Recording these three maps is what lets openAdView and closeAdView find this
				// view later by its layout id.
				AD_MANAGER.adviewMap.put(layoutId, adView);
				AD_MANAGER.layoutMap.put(layoutId, layoutParams);
				AD_MANAGER.activityMap.put(layoutId, AD_MANAGER.mActivity);
				rootView.addView(adView, layoutParams);
			} else if(sizeNo==AD_INTO_FULL_SCREEN){
				// advIntoFlag is set here and cleared in the next branch.
				AD_MANAGER.advIntoFlag=true;
				AD_MANAGER.mRootView.addView(adView, layoutParams);
			} else if(sizeNo==AD_EXIT_FULL_SCREEN){
				AD_MANAGER.advIntoFlag=false;
				AD_MANAGER.mRootView.addView(adView, layoutParams);
			}
		}
	}


	/**
	 * 销毁广告.
	 * */
	public static void destoryAd() {
		// Marks the ad settings stopped and stops AdManager; attached views and the id maps are
		// left as they are.
		AdSettings.getInstance().setStopped(true);
		AdManager.stopAds();
	}
	/**
	 * 打开所有广告.
	 */
	public static void openAllAdView() {
		// Walks only ids already registered by openAdView, so views that were added but never
		// opened are skipped.
		for (int i = 0; i < AD_MANAGER.mAdViewList.size(); i++) {
			openAdView(AD_MANAGER.mAdViewList.keyAt(i));
		}
	}
	/**
	 * open ADView.
	 */
	public static void openAdView(int id){
		
		// Without an Activity recorded for the id, which addAd stores, nothing happens.
		Activity activity = (Activity)AD_MANAGER.activityMap.get(id);
		if (activity == null) {
			return;
		}
		try {
			// The id also needs stored layout params; any exception below is swallowed, so a
			// failure leaves the view in its previous state.
			if (AD_MANAGER.layoutMap.get(id)==null) {
				return;
			}
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)AD_MANAGER.layoutMap.get(id);
			AdView adView = (AdView) AD_MANAGER.adviewMap.get(id);
			if (AD_MANAGER.adviewMap.containsKey(id) == false) {
				AD_MANAGER.adviewMap.put(id, adView);
			}
			if(AD_MANAGER.layoutMap.containsKey(id) == false){
				AD_MANAGER.layoutMap.put(id, lp);
			}
			if(AD_MANAGER.activityMap.containsKey(id) == false){
				AD_MANAGER.activityMap.put(id, AD_MANAGER.mActivity);
			}
			// Showing the view and then putting it in mAdViewList makes the id eligible for
			// requestAdvById and for the open-all and close-all loops.
			if(adView != null && lp!=null){
				activity.getWindow().getDecorView();
				try{
					adView.setVisibility(View.VISIBLE);
			    }catch(IllegalStateException ise){
			    }
				
				// Either branch leaves exactly one entry for the id that points at this adView.
				if(AD_MANAGER.mAdViewList.get(id)==null){
					AD_MANAGER.mAdViewList.put(id, adView);
				}else{
					AD_MANAGER.mAdViewList.remove(id);
					AD_MANAGER.mAdViewList.put(id, adView);
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * close adview.
	 * @param id
	 */
	public static void closeAdView(int id){
		
		// Hides the view with INVISIBLE, so it keeps its layout space and its mAdViewList entry,
		// and openAdView can show it again.
		Activity activity = (Activity)AD_MANAGER.activityMap.get(id);
		if (activity == null) {
			return;
		}
		try {
			FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
			if(AD_MANAGER.adviewMap.get(id)!=null && rootView!=null){
				((AdView)AD_MANAGER.adviewMap.get(id)).setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * 关闭所有广告.
	 */
	public static void closeAllAdView() {
		try {
			// Exceptions from any id end the loop silently, so later ids stay visible.
			for (int i = 0; i < AD_MANAGER.mAdViewList.size(); i++) {
				closeAdView(AD_MANAGER.mAdViewList.keyAt(i));
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Serves only ids present in mAdViewList, which means ids opened through openAdView, and
	 * swallows every exception.
	 */
	public void requestAdvById(int id) {
		
		try {
			if(sdkConfigMap==null){
				sdkConfigMap = AdManager.getSizeMap();
			}
			AdView adView = (AdView) mAdViewList.get(id);
			if (adView != null) {
				int sizeNo=0;
				// A stored size of 0 means no size has been chosen yet, so one is derived from the
				// view's resource width, or from the screen width when that is 0, using the same
				// rule as getSizeNo.
				if(adView.getSizeNo()==0){
					int width = adView.getResWidth();
					adView.getResHeight();
					if(width==0){
						width = AD_MANAGER.mActivity.getWindowManager().getDefaultDisplay().getWidth();
					}
					//获取屏幕分辨率尺寸对应的配置文件中的转换后的尺寸.
					int widthVs = width;
					int equalWidth = width;
					int equalHeight = 200;
					if(sdkConfigMap!=null){
						Iterator Iterator_sdkConfigMap = sdkConfigMap.entrySet()
								.iterator();
						while (Iterator_sdkConfigMap.hasNext()) {
							Map.Entry mapEntry = (Map.Entry) Iterator_sdkConfigMap.next();
							String[] sdkConfig_value = ((String) mapEntry.getValue()).split(",");
							equalWidth = Integer.parseInt(sdkConfig_value[0]);
							equalHeight = Integer.parseInt(sdkConfig_value[1]);
							if(width>=equalWidth && 200 >= equalHeight && widthVs>(width-equalWidth)){
								widthVs = width-equalWidth;
								sizeNo = (Integer) mapEntry.getKey();
							}
						}
					}else {
						sdkConfigMap = AdManager.getSizeMap();
					}
					// The chosen size is stored on the view, so later calls reuse it. A 0 result,
					// for example when the map was still null, is stored too and selection runs
					// again on the next call.
					adView.setSizeNo(sizeNo);
				}else{
					sizeNo = adView.getSizeNo();
				}
				
				// Stops here with no request and no retry, so a view that never gets a size is not
				// served.
				if(sizeNo==0){		//防止传入错误参数.
					return;
				}
				// A non-null item carries the page path, size, show type, display time and texts
				// used below.
				AdItem item=AdManager.requestAd(sizeNo, SHOWTYPEQR);
				if(item != null){
					AdvWebView advWebView_one=null;		// 缓存.
					HashMap webViewMap_one = null;
					if(AD_MANAGER.webViewMap==null){
						AD_MANAGER.webViewMap = new HashMap();
					}
					if(AD_MANAGER.webViewMap.get(id)!=null){
						webViewMap_one=(HashMap)AD_MANAGER.webViewMap.get(id);
						// Removes every hidden cached web view from the container and keeps the
						// last one found, in HashMap order, for reuse. A new view is added to the
						// cache only when none was hidden.
						int key_backup_flag=0;
						// 移除不可见的WebView, 复用最后一个.
						//===start===
						for (Iterator iterator_webViewMap_one=webViewMap_one.entrySet().iterator(); iterator_webViewMap_one.hasNext();) {
							Map.Entry entry = (Map.Entry) iterator_webViewMap_one.next();
							
							AdvWebView cachedWebView=(AdvWebView)entry.getValue();
							if(View.INVISIBLE==cachedWebView.getVisibility() || View.GONE==cachedWebView.getVisibility()){
								adView.removeView(cachedWebView);
								key_backup_flag=(Integer) entry.getKey();
								advWebView_one=cachedWebView;
							}
						}
						// ===end===
						
						if(advWebView_one==null){
							advWebView_one = new AdvWebView(AD_MANAGER.mActivity);
							advWebView_one.setBackgroundColor(Color.TRANSPARENT);
						}
						if(key_backup_flag==0){
							webViewMap_one.put(advWebView_one.hashCode(), advWebView_one);
							AD_MANAGER.webViewMap.put(id, webViewMap_one);
						}else{
							AD_MANAGER.webViewMap.put(id, webViewMap_one);
						}
					}else{
						webViewMap_one=new HashMap();
						advWebView_one = new AdvWebView(AD_MANAGER.mActivity);
						advWebView_one.setBackgroundColor(Color.TRANSPARENT);
						webViewMap_one.put(advWebView_one.hashCode(), advWebView_one);
						AD_MANAGER.webViewMap.put(id, webViewMap_one);
					}
					// The web view takes the ad item's exact width and height.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item.width,item.height);
					advWebView_one.setLayoutParams(lp);
					// An item time of 0 falls back to 15 * 1000 = 15000 ms.
					if(item.time==0){
						advWebView_one.setTime(15*1000L);
					}else{
						advWebView_one.setTime(item.time);
					}				
					advWebView_one.setTid(item.tid);
					advWebView_one.setShowType(item.showType);
					advWebView_one.setResWidth(item.width);
					advWebView_one.setResHeight(item.height);
					WebSettings advSetting=advWebView_one.getSettings();
					advSetting.setJavaScriptEnabled(true);	
					advWebView_one.setVerticalScrollBarEnabled(false);
					advWebView_one.setHorizontalScrollBarEnabled(false); 
					EsScreen esScreen = EsScreen.getInstance();
					esScreen.setHeight(item.height);
					esScreen.setWidth(item.width);
					// The app targets an old API level, so the page sees every public method of the
					// bridge object; before Android 5.0 that includes getClass, and through it any Java
					// class. The downloaded ad gets the bridge only where getClass is blocked.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
						advWebView_one.addJavascriptInterface(esScreen, "es");
					MyWebViewClient myWebViewClient = new MyWebViewClient();
					myWebViewClient.setTid(item.tid);
					myWebViewClient.setResTitle(item.resTitle);
					myWebViewClient.setResContent(item.resContent);
					myWebViewClient.setShowtype(item.showType); 
					advWebView_one.setWebViewClient(myWebViewClient);
					advWebView_one.loadUrl("file://"+item.url);
					
					// Index -1 appends the web view after the container's existing children.
					adView.addView(advWebView_one,-1,null);
					advWebView_one.setLast(true);
					// Removing and appending again keeps a single entry for the id, pointing at
					// this container.
					mAdViewList.remove(id);
					mAdViewList.append(id,adView);
					if(AD_MANAGER.adListener != null){
						// Success is reported only once the container has two or more children;
						// the failure path below always reports.
						if(adView.getChildCount()>=2){
							AD_MANAGER.adListener.receiveSucceed(adView);
						}
					}
				} else {
					if(AD_MANAGER.adListener != null){
						AD_MANAGER.adListener.receiveFailed(adView);
					}
					// 实例化一个Handler, 稍后重试.
					Handler handler = new Handler(Looper.getMainLooper(),this);
					// The id travels in Message.what and TRYREQUEST in arg1, and the main-looper
					// handler calls back into handleMessage after 1000 ms. This repeats every
					// second while AdManager returns no item.
					Message message=Message.obtain(handler, id);
					message.arg1=TRYREQUEST;
					handler.sendMessageDelayed(message, 1000);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only TRYREQUEST leads to another request; other arg1 values are ignored.
		switch(msg.arg1){
		case TRYREQUEST:
			requestAdvById(msg.what);
			break;
		default:
			break;
		}
		// Returning true marks the message as handled whatever arg1 held.
		return true;
	}
	
}
