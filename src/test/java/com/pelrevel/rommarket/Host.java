package com.pelrevel.rommarket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import romserver.RomServer;

/**
 * What a device and the network give the app: the manifest's permissions
 * granted as an install grants them, and the ROM server replacement behind the HTTP proxy that
 * the app honours.
 */
public final class Host {
	/**
	 * One server serves the whole test run and is started on first use.
	 */
	private static RomServer server;

	/**
	 * Synchronized so two callers can't start two servers and leave the proxy pointing at only one
	 * of them.
	 */
	public static synchronized RomServer romServer() throws Exception {
		if (server == null) {
			// Port 0 lets the system pick a free port.
			server = RomServer.start(0);
			// Because of the proxy, host names such as rom-server.example never have to resolve.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
		return server;
	}

	public static void grantManifestPermissions() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(permissions);
	}

	/** With that in place, launches IndexActivity as the launcher launches it. */
	public static IndexActivity launch() throws Exception {
		romServer();
		grantManifestPermissions();
		return Robolectric.buildActivity(IndexActivity.class).setup().get();
	}

	/** Runs the main looper until done holds, as the app's worker threads post their results. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Gives up after 15 s with "timed out".
		long end = System.currentTimeMillis() + 15000;
		// Idles once before the first check, so a condition that already holds, such as () ->
		// true, still runs the looper exactly once.
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The sleep lets worker threads finish their requests before the looper runs again.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
