/* Stand-in for the banner ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package com.ralbenia.ad.sdk;

import android.app.Activity;
import android.content.Context;

import com.ralbenia.a3.sdk.base.AdListener;
import com.ralbenia.a3.sdk.base.ErrorCode;
import com.ralbenia.a3.sdk.widget.AdView;

/**
 * The banner view's controller. Asking it for an ad ends at once with no fill: no request leaves
 * the app and no ad view is ever shown.
 */
public final class AdViewController {
    public final AdView adView;
    public final AdTimerHandler handler;
    public boolean needRequestInfo;
    public boolean needRefresh;
    public ErrorCode errorCode;
    public boolean visible;
    public AdListener adListener;

    public AdViewController(Activity context, AdParams params, AdView adView) {
        this.adView = adView;
        this.handler = new AdTimerHandler(this);
    }

    /** No ad server is reached: the request ends with no fill. */
    public void requestAd() {
        errorCode = ErrorCode.NO_FILL;
    }

    public void cancelRequest() {
    }

    public void scheduleRequest() {
    }

    public boolean hasCurrentView() {
        return false;
    }

    public void displayAd() {
    }

    public void rotateIn(AdContentView view) {
    }

    public void fadeIn(AdContentView view) {
    }

    public static void setAdViewActive(AdContentView view, boolean active) {
    }

    /** Nothing is downloaded: no path is returned. */
    public static String downloadResource(Context context, String url, String adId, boolean cache) {
        return null;
    }
}
