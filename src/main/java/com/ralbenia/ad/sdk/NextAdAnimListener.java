package com.ralbenia.ad.sdk;

import android.view.animation.Animation;

/**
 * The listener of animation of showing next ads.
 * 
 */
public final class NextAdAnimListener implements Animation.AnimationListener {

    
    /**
     * manager.
     */
    final AdViewController manager;
    /**
     * view.
     */
    final AdContentView view;
    /**
     * next view.
     */
    final AdContentView nextView;

    
    /**
     * constructor.
     * @param adViewController manager
     * @param view view
     * @param nextView next view
     */
    public NextAdAnimListener(AdViewController adViewController, AdContentView view,
            AdContentView nextView) {
        this.manager = adViewController;
        this.view = view;
        this.nextView = nextView;
    }

    /**
     * Do nothing.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        // do nothing

    }

    /**
     * The old view is removed and the next one rotated in on a later pass of the ad view's message
     * queue, not inside the animation callback.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Post our runnable to the handler of the ad view
        manager.adView.post(new NextAdRunnable(this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

}
