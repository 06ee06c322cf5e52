package com.ralbenia.ad.sdk;

import android.view.View;

/**
 * Runnable for showing next ad.
 * 
 */
final class NextAdRunnable implements Runnable {
    /**
     * listener
     */
    private NextAdAnimListener listener;

    
    /**
     * constructor.
     * @param listener
     */
    NextAdRunnable(NextAdAnimListener listener) {
        this.listener = listener;
    }

    /**
     * The next view is rotated in even when there was no previous view to remove.
     */
    @Override
    public final void run() {
        // Disable the view, and remove it from the view hierarchy
        if (listener.view != null) {
            listener.view.setVisibility(View.GONE);
            listener.manager.adView.removeView(listener.view);
            listener.view.destroy();
        }

        // Rotate in the next view
        listener.manager.rotateIn(listener.nextView);
    }

}
