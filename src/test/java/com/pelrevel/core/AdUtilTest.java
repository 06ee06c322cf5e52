/*
 * Checks the screens' ad helpers with the ROM server behind the proxy and all manifest permissions
 * granted. The list and detail screens each carry one ad view in ad_layout, the banner stays
 * hidden and reports no ad while none is served, and the DianDong view asks for the size that best
 * fits a 320 px screen. A denied permission brings up a dialog naming only that permission, and
 * the banner database empties its table on upgrade. detail() builds the detail screen from a
 * RomInfo in the intent's "romInfo" extra, and awaitPermissionCheck waits for the worker thread's
 * check to post back.
 */
package com.pelrevel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.diandong.DianDongPlatform;
import com.pelrevel.rommarket.Host;
import com.pelrevel.rommarket.R;
import com.pelrevel.rommarket.model.RomInfo;
import com.pelrevel.rommarket.view.AppDetailAct;
import com.pelrevel.rommarket.view.AppListAct;
import com.ralbenia.a3.sdk.widget.AdView;
import com.ralbenia.ad.sdk.AdDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdSettings;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {

	@Before
	public void host() throws Exception {
		Host.romServer();
		Host.grantManifestPermissions();
	}

	private static AppDetailAct detail() {
		// Only the fields set here are filled; romUrl points at a file on the ROM server.
		RomInfo rom = new RomInfo();
		rom.romId = "3";
		rom.name = "Pocket Shogi";
		rom.gameTypeId = "2";
		rom.romUrl = "http://rom-server.example/roms/files/3.zip";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailAct.class).putExtra("romInfo", rom);
		return Robolectric.buildActivity(AppDetailAct.class, intent).setup().get();
	}

	/** The permission check runs on a worker thread that posts to the main looper. */
	private static void awaitPermissionCheck() throws Exception {
		// The sleep gives the worker thread time to post. idleUntil idles the main looper once
		// before it tests its condition, so an always-true condition still runs what was posted.
		Thread.sleep(300);
		Host.idleUntil(() -> true);
	}

	private static boolean isAdView(View view) {
		// An ad view is either the DianDong view itself or a RelativeLayout whose first child is
		// the banner AdView from the imported SDK.
		return view instanceof com.nd.diandong.AdView
				|| view instanceof RelativeLayout && ((RelativeLayout) view).getChildAt(0) instanceof AdView;
	}

	@Test
	public void listAndDetailScreensOpenWithOneAdAndNoDialog() throws Exception {
		AppListAct list = Robolectric.buildActivity(AppListAct.class).setup().get();
		LinearLayout listAds = list.findViewById(R.id.ad_layout);
		assertEquals(1, listAds.getChildCount());
		assertTrue(isAdView(listAds.getChildAt(0)));

		AppDetailAct detail = detail();
		LinearLayout detailAds = detail.findViewById(R.id.ad_layout);
		assertEquals(1, detailAds.getChildCount());
		assertTrue(isAdView(detailAds.getChildAt(0)));
		awaitPermissionCheck();
		// Every permission was granted in host(), so the check must show no dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void theBannerStaysHiddenWithNoAdServed() throws Exception {
		AppDetailAct detail = detail();
		View wrapper = AdUtil.create_ad_allyes(detail);
		AdView banner = (AdView) ((RelativeLayout) wrapper).getChildAt(0);
		((LinearLayout) detail.findViewById(R.id.ad_layout)).addView(wrapper);
		// Adding the wrapper to ad_layout attaches the banner, and idling lets the work it queued
		// run before the checks.
		Host.idleUntil(() -> true);

		assertTrue(banner.isAttachedToWindow());
		assertEquals(View.GONE, banner.getVisibility());
		assertFalse(banner.hasAd());
		// The banner asks for an ad as wide as the screen in pixels.
		assertEquals(detail.getResources().getDisplayMetrics().widthPixels, banner.getAdWidth());
	}

	@Test
	public void theDianDongViewAsksForTheBestFittingSizeAndGetsNoAd() throws Exception {
		AppDetailAct detail = detail();
		DianDongPlatform.initAd(detail, "YOUR_DIANDONG_APP_ID");
		AdSettings settings = AdSettings.getInstance();
		// After initAd, the settings hold 11 sizes, and key 2101 maps to "320,50".
		assertEquals(11, settings.getSizeMap().size());
		assertEquals("320,50", settings.getSizeMap().get(2101));

		com.nd.diandong.AdView ad = (com.nd.diandong.AdView) AdUtil.create_ad_91_DianDong(detail);
		// The requested sizes appear only once the view has made its request, so the wait ends
		// there.
		Host.idleUntil(() -> settings.getRequestedSizes() != null);
		assertEquals(100, ad.getId());
		// A 320 px wide screen fits 320x50 best.
		assertEquals(320, detail.getResources().getDisplayMetrics().widthPixels);
		assertTrue(settings.getRequestedSizes().containsKey(2101));
		assertEquals(0, ad.getChildCount());
	}

	@Test
	public void aDeniedPermissionGetsTheClosingDialog() throws Exception {
		// host() granted every permission, and this denies just one again. The message must name
		// it and not INTERNET, which stays granted.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_PHONE_STATE");
		detail();
		awaitPermissionCheck();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
		// The message is also the assertion text, so a failure shows what the dialog said.
		assertTrue(message, message.contains("android.permission.READ_PHONE_STATE"));
		assertFalse(message, message.contains("android.permission.INTERNET"));
	}

	@Test
	public void anAppUpdateRecreatesTheBannerAdTable() {
		AdDatabaseHelper helper = new AdDatabaseHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues ad = new ContentValues();
		ad.put("ad", "{}");
		// One row goes into table "ad" so the upgrade has something to drop.
		db.insert("ad", null, ad);

		helper.onUpgrade(db, 1, 2);
		// A query on a missing table would throw, so a count of 0 shows the table was recreated
		// empty.
		assertEquals(0, db.query("ad", null, null, null, null, null, null).getCount());
		helper.close();
	}
}
