package com.ralbenia.ad.sdk;

import android.view.animation.Animation;

/**
 * The listener of animation of flipping ad.
 * 
 */
public final class FlipAdAnimListener implements Animation.AnimationListener {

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
     * @param manager
     *            manager
     * @param view
     *            view
     */
    public FlipAdAnimListener(AdViewController manager, AdContentView view) {
        this.manager = manager;
        this.view = view;
    }

    /**
     * The flipped-in view is marked shown and made active only once the animation has finished.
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
