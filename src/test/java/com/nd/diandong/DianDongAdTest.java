/*
 * Exercises the DianDong ad view and its helpers on a fresh Activity whose manifest permissions
 * are granted and whose platform is initialised in start. Ads come from ad(), which marks each one
 * as the last of its batch, so showNext can be seen to remove it. Other tests check how views
 * built without an id are numbered in the platform manager's list, how a configured size becomes
 * layout width and height, and that a video link starts an activity with its address untouched.
 */
package com.nd.diandong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelrevel.rommarket.Host;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdManager;

@RunWith(RobolectricTestRunner.class)
public class DianDongAdTest {
	private Activity activity;
	private FrameLayout content;

	@Before
	public void start() throws Exception {
		Host.grantManifestPermissions();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		content = activity.findViewById(android.R.id.content);
		// initAd runs after the activity is built because it is handed that activity.
		DianDongPlatform.initAd(activity, "YOUR_DIANDONG_APP_ID");
	}

	/** An ad that ends its batch. */
	private AdvWebView ad() {
		AdvWebView ad = new AdvWebView(activity);
		// Marking the ad as last is what lets the second showNext in the first test remove it and
		// leave the view empty.
		ad.setLast(true);
		return ad;
	}

	@Test
	public void anAdAddedAfterTheBatchEndedIsShownFirst() {
		AdView view = new AdView(activity, 7);
		view.addView(ad());
		// The first flip shows the only ad.
		view.showNext();
		// Hiding the batch's last ad empties the view.
		view.showNext();
		assertEquals(0, view.getChildCount());

		AdvWebView next = ad();
		view.addView(next);
		// After the view was emptied, the next flip must show the newly added ad.
		view.showNext();
		assertEquals(View.VISIBLE, next.getVisibility());
	}

	@Test
	public void closingTheScreenBeforeTheFirstFlipKeepsItsAds() {
		AdView view = new AdView(activity, 8);
		content.addView(view);
		view.addView(ad());

		// The view is detached before any showNext, and its one ad must still be a child
		// afterwards.
		content.removeView(view);
		assertEquals(1, view.getChildCount());
	}

	@Test
	public void aViewWithoutAnIdTakesOneNoLiveViewHolds() {
		// AD_MANAGER is reached through the class, so its list outlives single tests; clearing it
		// makes the ids below depend only on this test.
		DianDongPlatform.AD_MANAGER.mAdViewList.clear();
		AttributeSet attrs = Robolectric.buildAttributeSet().build();
		AdView first = new AdView(activity, attrs);
		content.addView(first);
		AdView second = new AdView(activity, attrs);
		// first is removed only after second has taken an id, so third must get an id that differs
		// from second's, and second must stay registered under its own id.
		content.removeView(first);

		AdView third = new AdView(activity, attrs);
		assertNotEquals(second.getId(), third.getId());
		assertSame(second, DianDongPlatform.AD_MANAGER.mAdViewList.get(second.getId()));
	}

	@Test
	public void aConfiguredSizeGetsItsOwnWidthAndHeight() {
		// A size the network configured beside the built-in ones.
		HashMap sizes = AdManager.getSizeMap();
		// The size map is shared, so the extra entry is removed in finally and later tests see the
		// map unchanged even if addAd throws.
		sizes.put(3001, "300,100");
		try {
			// 55 is the id the added view gets; the test then finds it in the decor view and reads
			// its layout params.
			DianDongPlatform.addAd(55, 3001, DianDongPlatform.Top_Banner, 0, 0);
		} finally {
			sizes.remove(3001);
		}
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.getWindow().getDecorView()
				.findViewById(55).getLayoutParams();
		assertEquals(300, params.width);
		assertEquals(100, params.height);
	}

	@Test
	public void aVideoLinkOpensWithItsAddressUnchanged() {
		new MyWebViewClient().shouldOverrideUrlLoading(null, "video:http://Media.example:8080/Clips/Intro.mp4");

		Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("http://Media.example:8080/Clips/Intro.mp4", video.getDataString());
		assertEquals("video/*", video.getType());
	}
}
