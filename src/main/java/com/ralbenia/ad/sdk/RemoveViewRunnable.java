/*
 * Runs after a removal animation ends, posted through the ad view. It hides the animated view,
 * detaches it from the ad view and destroys it.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

/**
 * Removing Runnable.
 * 
 */
final class RemoveViewRunnable implements Runnable {
    /**
     * listener.
     */
    private RemoveViewAnimListener listener;

    /**
     * Construct.
     * 
     * @param listener
     */
    RemoveViewRunnable(RemoveViewAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // With a null view the runnable does nothing.
        if (listener.view != null) {
            listener.view.setVisibility(View.GONE);
            listener.manager.adView.removeView(listener.view);
            listener.view.destroy();
        }

    }

}
