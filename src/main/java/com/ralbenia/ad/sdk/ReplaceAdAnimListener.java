package com.ralbenia.ad.sdk;

import android.view.animation.Animation;

/**
 * The animation listener of replacing view.
 */
public final class ReplaceAdAnimListener implements Animation.AnimationListener {

    /**
     * manager.
     */
    final AdViewController manager;
    /**
     * view.
     */
    final AdContentView view;
    /**
     * next view
     */
    final AdContentView nextView;

    /**
     * constructor.
     * @param adViewController manager
     * @param view view
     * @param nextView next view
     */
    public ReplaceAdAnimListener(AdViewController adViewController, AdContentView view,
            AdContentView nextView) {
        this.manager = adViewController;
        this.view = view;
        this.nextView = nextView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // do nothing

    }

    /**
     * Deferred to the ad view's handler, so the hierarchy is changed outside the animation
     * callback.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Post our runnable to the handler of the ad view
        manager.adView.post(new ReplaceAdRunnable(this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Do nothing

    }

}
