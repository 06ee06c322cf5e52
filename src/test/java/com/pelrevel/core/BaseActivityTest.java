/*
 * Checks BaseActivity's session storage and network checks through AppHelpAct, one of its
 * subclasses. Values stored by one screen are read back by a second screen built afterwards, which
 * shows they live in the preferences file named Const.KEY_APP_ID_PREFERENCE and not in the
 * activity. The network checks follow whatever ConnectivityManager reports as the active network,
 * including none.
 */
package com.pelrevel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelrevel.rommarket.view.AppHelpAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void sessionValuesAreKeptInTheSharedPreferences() throws Exception {
		BaseActivity screen = Robolectric.buildActivity(AppHelpAct.class).setup().get();
		// A missing string reads as "" or as the given default, and a missing int reads as 0.
		assertEquals("", screen.getSessionValue("user"));
		assertEquals("guest", screen.getSessionValue("user", "guest"));
		assertEquals(Integer.valueOf(0), screen.getIntSessionValue("count"));

		screen.storeSessionValue("user", "alice");
		screen.storeSessionValue("wifiOnly", Boolean.TRUE);
		screen.storeSessionValue("count", Integer.valueOf(3));
		// A null key must be accepted without an exception.
		screen.storeSessionValue((String) null, "ignored");

		BaseActivity other = Robolectric.buildActivity(AppHelpAct.class).setup().get();
		assertEquals("alice", other.getSessionValue("user", "guest"));
		assertTrue(other.getBooleanSessionValue("wifiOnly", false));
		assertEquals(Integer.valueOf(3), other.getIntSessionValue("count"));
		// Reading the preferences file directly shows where the value was written.
		assertEquals("alice", other.getSharedPreferences(Const.KEY_APP_ID_PREFERENCE, Context.MODE_PRIVATE)
				.getString("user", null));
	}

	@Test
	public void networkChecksFollowTheActiveNetwork() {
		BaseActivity screen = Robolectric.buildActivity(AppHelpAct.class).setup().get();
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Robolectric's default network has no type name; this one is named as a device names it.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// newInstance leaves the type name unset, so it is set here; getNetwork returns that name.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		connectivity.setActiveNetworkInfo(wifi);
		assertTrue(screen.checkNet());
		assertEquals("WIFI", screen.getNetwork());

		// With no active network, checkNet is false and getNetwork gives null.
		connectivity.setActiveNetworkInfo(null);
		assertFalse(screen.checkNet());
		assertNull(screen.getNetwork());
	}
}
