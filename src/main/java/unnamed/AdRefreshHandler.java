/*
 * Drives an ad view from its handler: message 1 shows the next ad and re-posts itself after the
 * view's interval while the view is running, and message 2 asks the static ad manager to request
 * ads for the view's id.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.nd.diandong.AdView;
import com.nd.diandong.DianDongPlatform;

public final class AdRefreshHandler extends Handler {

    private AdView adView;

    public AdRefreshHandler(AdView adView) {
        super();
        this.adView = adView;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {

            case 1:
                //执行广告展示相关逻辑
                if (adView.running) {
                    adView.showNext();
                    // Re-posting only while running keeps the loop going; once running is false no
                    // new message 1 is queued and the chain stops.
                    sendMessageDelayed(obtainMessage(1), adView.mInterval);
                    adView.adtime_in = System.currentTimeMillis();
                }
                break;
            case 2:
                //执行广告请求相关逻辑
                DianDongPlatform.AD_MANAGER.requestAdvById(adView.getId());
                break;
            default:
                break;
        }
    }
}
