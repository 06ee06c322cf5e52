/*
 * A RelativeLayout ad view that builds its request parameters from an app key and hands them to an
 * AdViewController. The key comes from the manifest meta-data on first use, or from AppConfig
 * afterwards. The key is decoded and must split into exactly four pipe-separated fields, otherwise
 * construction throws IllegalArgumentException. Attaching to a window or gaining focus starts
 * requests, and detaching or losing focus cancels them. setVisibility keeps the controller's
 * visible flag in step with the view, except for three custom codes that change only the view.
 */
package com.ralbenia.a3.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralbenia.ad.sdk.AdLog;
import com.ralbenia.ad.sdk.AppConfig;
import com.ralbenia.ad.sdk.AdViewController;
import com.ralbenia.ad.sdk.ScreenInfo;
import com.ralbenia.ad.sdk.AdUtils;
import com.ralbenia.ad.sdk.AdParams;
import com.ralbenia.a3.sdk.base.AdListener;

/**
 * 广告专用类
 * 
 */
public class AdView extends RelativeLayout {
	/**
	 * 广告请求参数设置
	 */
	private AdParams adParams = new AdParams();
	
	/**
	 * 广告高度
	 */
	private int adHeight;
	
	/**
	 * 广告宽度
	 */
	private int adWidth;
	
	/**
	 * 广告主要控制逻辑
	 */
	private AdViewController adController = null;

	/**
	 * Constructor for creating the view in code.
	 */
	public AdView(Activity context) {
		super(context);
		init(context);
	}

	/**
	 * Constructor used when the view is inflated from XML.
	 */
	public AdView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The context is cast to Activity, so inflating with any other kind of context throws
	 * ClassCastException.
	 */
	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init((Activity)context);
	}
	
	/**
	 * Runs from every constructor path. adController is set only at its end, and the hasAd,
	 * lifecycle and listener methods rely on it being non-null.
	 */
	private void init(Activity context) {
		
		// 1.AppKey是唯一的应用标识
		String appKey = null;
		boolean test_mode = false;
		
		// 2.使用本地的appkey
		if (!AppConfig.isConfigured()) {
			// 2.1.从清单文件的meta-data中读取应用ID
			try {
				// Runs only while AppConfig is not configured. The values read here are saved, so
				// later views take the else branch.
				PackageManager packageManager = context.getPackageManager();
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				
				// When there is no meta-data, appKey stays null and the isEmpty check below
				// throws.
				if (applicationInfo.metaData != null) {
					appKey = applicationInfo.metaData.getString("AppKey");
					test_mode = applicationInfo.metaData.getBoolean("TestMode",false);
					boolean use_cache = applicationInfo.metaData.getBoolean("UseCache",true);
					AppConfig.saveConfig(appKey, test_mode, use_cache);
					AppConfig.setServer(applicationInfo.metaData.getString("HttpHost"), applicationInfo.metaData.getString("AD_DB"));
				}
			} catch (Exception e) {
				// Any failure in the lookup or in saving is reported as this single missing-ID
				// error.
				throw new IllegalArgumentException("AdnroidManifest.xml文件中没有设置应用ID！");
			}
		} else {
			// 2.2.从本地直接加载
			appKey = AppConfig.getAppKey();
			test_mode = AppConfig.isTestMode();
			// 2.3.更新配置信息
			AppConfig.loadFromPrefs();
		}
		
		// 3.检查appkey是否合法
		if(AdUtils.isEmpty(appKey)) throw new IllegalArgumentException("AdnroidManifest.xml文件中没有设置应用ID！");
		// A null result means the key could not be decoded.
		appKey = AdUtils.decodeContent(appKey);
		if(appKey == null) throw new IllegalArgumentException("应用ID不合法！");
		// The split is on a literal pipe. For example, "a|b|c|d" gives app id "a", app key "b" and
		// source "c".
		String[] params = appKey.split("\\|");
		if(params.length != 4) throw new IllegalArgumentException("应用ID不合法！");

		// 4.设置app的appkey
		adParams.setAppId(params[0]);
		adParams.setAppKey(params[1]);
		adParams.setSource(params[2]);
		adParams.setFormat("1");
		
		//测试模式
		if(test_mode){
			// The debug flag is sent as the string "1" or "0".
			adParams.setDebug("1");
		}else{
			adParams.setDebug("0");
		}
		
		// 5.获取广告的长宽
		ScreenInfo screen = ScreenInfo.of(context);
		//屏幕的高度
		adHeight = screen.getHeight();
		//屏幕的宽度
		adWidth = screen.getWidth();
		//设置广告的宽高等于屏幕的宽高
		setLayoutParams(new LayoutParams(adWidth, adHeight));
		
		// 6.创建控制器
		adController = new AdViewController(context, adParams, this);
		// Passing the current standard visibility through the override copies it into the
		// controller's visible flag before the view is hidden.
		setVisibility(getVisibility());
		// 20 为自定义值，只隐藏视图，不改变控制器的可见状态
		setVisibility(20);
	}

	/**
	 * Returns the screen height captured in init, not the measured height.
	 */
	public final int getAdHeight() {
		return adHeight;
	}

	public final int getAdWidth() {
		return adWidth;
	}

	public boolean hasAd() {
		return adController.hasCurrentView();
	}

	/**
	 * A request is made each time the view is attached.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		adController.requestAd();
	}

	/**
	 * Requests are cancelled before the view is detached.
	 */
	@Override
	protected void onDetachedFromWindow() {
		adController.cancelRequest();
		super.onDetachedFromWindow();
	}

	// 当前Activity窗口放到后台或者获取焦点时，由系统调用的方法
	@Override
	public final void onWindowFocusChanged(boolean hasWindowFocus) {
		// Gaining focus schedules a request, and losing focus cancels the pending one.
		if (hasWindowFocus) {
			AdLog.log(AdView.class.getSimpleName(),"Adview got focus, start to request AD.");
			adController.scheduleRequest();
		} else {
			AdLog.log(AdView.class.getSimpleName(),"Adview lost focus, cancel to request AD.");
			adController.cancelRequest();
		}
	}

	/**
	 * 设置广告显示和隐藏的监听
	 * @param adListener
	 */
	public void setAdListener(AdListener adListener) {
			// The listener is written straight to the controller's field.
			adController.adListener = adListener;
	}

	// 16、12、20 为自定义值，只改变视图本身的可见性；其它值同时更新控制器的可见状态
	@Override
	public void setVisibility(int visibility) {
		// For example, 16 makes the view INVISIBLE, but the controller's visible flag keeps its
		// old value.
		if (visibility == 16) {
			super.setVisibility(View.INVISIBLE);
			
		} else if (visibility == 12) {
			super.setVisibility(View.VISIBLE);
			
		} else if (visibility == 20) {
			super.setVisibility(View.GONE);
			
		} else {
			super.setVisibility(visibility);
			
			// Any standard value other than VISIBLE, such as INVISIBLE or GONE, clears the flag.
			// For example, setVisibility(View.GONE) hides the view and sets visible to false.
			if (visibility == View.VISIBLE) {
				adController.visible = true;
			} else {
				adController.visible = false;
			}
		}
	}
	
}
