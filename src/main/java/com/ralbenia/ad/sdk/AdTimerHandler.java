package com.ralbenia.ad.sdk;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for ad timer events.
 * 
 */
public final class AdTimerHandler extends Handler {
    /**
     * AdViewController instance
     */
    private AdViewController manager;

    /**
     * Constructor.
     * 
     * @param manager
     *            The AdViewConroller instance
     */
    public AdTimerHandler(AdViewController manager) {
        this.manager = manager;
    }

    /**
     * Message codes: 95 clears pending flags, 96 checks refresh state, 97 displays, 98 re-arms a
     * 30-second timer while visible, 99 requests a new ad. A break falls through to displayAd.
     */
    @Override
    public final void handleMessage(Message msg) {
        // Cases that break out of the switch end by displaying the ad
        switch (msg.what) {
        case 95:
            if (manager.needRequestInfo) {
                manager.needRequestInfo = false;
                manager.needRefresh = false;
            }
            break;
        case 96:
            if (manager.needRequestInfo && manager.needRefresh) {
                manager.needRequestInfo = false;
                // With an error code set, a fresh request replaces the display.
                if (manager.errorCode != null) {
                    manager.requestAd();
                    return;
                }
                manager.needRefresh = false;
                break;
            }
            if (manager.needRefresh) {
                // First we wait again
                manager.handler.removeMessages(98);
                // Removing pending 98 messages first keeps at most one 30-second timer queued.
                manager.handler.sendEmptyMessageDelayed(98, 30000L);
                // We did it, reset the flag
                manager.needRefresh = false;
                break;
            }
            // Shows an ad only when none is on screen yet.
            if (!manager.hasCurrentView()) {
                break;
            }
            return;
        case 97:
            manager.displayAd();
            return;
        case 98:
            // While hidden, the timer is not re-armed, so the 30-second cycle stops until
            // something sends 98 again.
            if (manager.visible) {
                // Now, we want to request the new ad
                manager.handler.sendEmptyMessageDelayed(98, 30000L);
                break;
            }
            return;
        case 99:
            manager.requestAd();
            return;
        default:
            // Do nothing
            return;
        }
        manager.displayAd();
    }
}
