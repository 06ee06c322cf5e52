package com.ralbenia.ad.sdk;

import android.view.animation.Animation;

/**
 * The listener of animation of swap ads.
 * 
 */
public final class SwapAdAnimListener implements Animation.AnimationListener {

    /**
     * manager.
     */
    private AdViewController manager;
    /**
     * view.
     */
    private AdContentView view;

    /**
     * constructor.
     * 
     * @param adViewController
     *            manager
     * @param view
     *            view
     */
    public SwapAdAnimListener(AdViewController adViewController, AdContentView view) {
        this.manager = adViewController;
        this.view = view;
    }

    /**
     * The view becomes active only after its entry animation ends, so it does not count as shown
     * mid-transition.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        view.onShown();
        // Now that it's shown, make it active
        AdViewController.setAdViewActive(view, true);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Do nothing

    }

}
