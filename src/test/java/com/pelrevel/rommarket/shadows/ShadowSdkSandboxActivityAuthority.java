package com.pelrevel.rommarket.shadows;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under SDK 35 LocalActivityManager's launch asks this class, which reads
 * ActivityThread's system context, null in Robolectric. No intent here is an SDK sandbox one.
 */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// false sends every launch down the ordinary path, so the null system context is never
		// read.
		return false;
	}
}
