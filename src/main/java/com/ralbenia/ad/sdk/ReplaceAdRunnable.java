package com.ralbenia.ad.sdk;

import android.view.View;

/**
 * Runnable for the replace ad.
 * 
 */
final class ReplaceAdRunnable implements Runnable {
    
    /**
     * listener
     */
    private ReplaceAdAnimListener listener;

    /**
     * constructor.
     * @param listener
     */
    ReplaceAdRunnable(ReplaceAdAnimListener listener) {
        this.listener = listener;
    }

    /**
     * The next view is faded in even when there was no old view to remove.
     */
    @Override
    public final void run() {
        // Disable the view, and remove it from the view hierarchy
        if (listener.view != null) {
            listener.view.setVisibility(View.GONE);
            listener.manager.adView.removeView(listener.view);
            listener.view.destroy();
        }

        // Fade in the next view
        listener.manager.fadeIn(listener.nextView);
    }

}
