package com.ralbenia.ad.sdk;

import android.view.animation.Animation;

/**
 * Removing view animation listener.
 * 
 */
public final class RemoveViewAnimListener implements Animation.AnimationListener {

    /**
     * manager.
     */
    final AdViewController manager;
    /**
     * view.
     */
    final AdContentView view;

    /**
     * construct.
     * 
     * @param manager
     * @param view
     */
    public RemoveViewAnimListener(AdViewController manager, AdContentView view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // do nothing

    }

    /**
     * Removal is posted rather than done here, so the view is not detached from its parent while
     * the animation callback is still running.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Post our runnable to the handler of the ad view
        manager.adView.post(new RemoveViewRunnable(this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // do nothing

    }

}
