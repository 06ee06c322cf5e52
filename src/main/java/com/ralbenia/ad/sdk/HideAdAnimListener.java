package com.ralbenia.ad.sdk;

import android.view.animation.Animation;

/**
 * The listener of animation of hiding ads.
 */
public final class HideAdAnimListener implements Animation.AnimationListener {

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
     * @param adViewController manager
     * @param view view
     */
    public HideAdAnimListener(AdViewController adViewController, AdContentView view) {
        this.manager = adViewController;
        this.view = view;
    }

    /**
     * Activation waits for the end of the animation; until then the view is shown but not active.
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
