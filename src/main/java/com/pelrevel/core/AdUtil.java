/*
 * Builds banner ad views for an activity and fills a given layout with one of them. fillRandomAd
 * picks at random between a view from the DianDong platform and a RelativeLayout wrapping the
 * AdView shown in this document. Both choices are added full width and wrap-content high.
 */
package com.pelrevel.core;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralbenia.a3.sdk.widget.AdView;
import com.nd.diandong.DianDongPlatform;

public class AdUtil {
	/**
	 * Wraps the AdView in a RelativeLayout so it is placed full width and wrap-content high.
	 */
	public static View create_ad_allyes(final Activity ctx) {
		RelativeLayout rl = new RelativeLayout(ctx);

		AdView adView = new AdView(ctx);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,

		RelativeLayout.LayoutParams.WRAP_CONTENT);

		rl.addView(adView, p);

		return rl;
	}

	public static View create_ad_91_DianDong(final Activity ctx) {
		com.nd.diandong.AdView adView = new com.nd.diandong.AdView(ctx, 100);
		DianDongPlatform.openAllAdView();
		return adView;
	}

	/**
	 * Always returns true; the activity argument is not read.
	 */
	public static boolean canVisible(Activity ctx) {

		return true;

	}

	/**
	 * Math.random() * 10 lies in [0, 10), so about 3 calls in 10 take the DianDong branch. For
	 * example, 0.25 gives 2.5, which is below 3.
	 */
	public static void fillRandomAd(Activity ctx, LinearLayout ad_layout) {
		// 根据概率显示广告
		if (Math.random() * 10 < 3) {
			DianDongPlatform.initAd(ctx, "YOUR_DIANDONG_APP_ID");
			DianDongPlatform.openAllAdView();
			ad_layout.addView(create_ad_91_DianDong(ctx),
					new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
		} else {
			// The other 7 in 10 calls get the wrapped AdView.
			ad_layout.addView(create_ad_allyes(ctx),
					new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
	}
}
