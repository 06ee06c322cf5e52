/*
 * Checks AppHelpAct's two buttons. The install button copies the raw gba resource to
 * Const.FILE_GBA_APK under Const.FILE_PATH unless a file is already there, then starts an
 * installer intent on it. When ShadowFullStorage makes the resource stream fail after ten bytes,
 * no file remains and no intent is started. The set button starts the emulator's main activity,
 * or, when no activity resolves, writes msg_no_emu_found into the title.
 */
package com.pelrevel.rommarket.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.pelrevel.core.Const;
import com.pelrevel.rommarket.R;
import com.pelrevel.rommarket.shadows.ShadowFullStorage;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppHelpActTest {

	@Test
	public void installCopiesTheBundledEmulatorOnceAndOpensTheInstaller() throws Exception {
		File apk = new File(Const.FILE_PATH, Const.FILE_GBA_APK);
		// The file is deleted first so that the click has to copy it.
		apk.delete();
		AppHelpAct help = Robolectric.buildActivity(AppHelpAct.class).setup().get();

		help.findViewById(R.id.btn_install_emu).performClick();
		byte[] raw;
		// The resource is read through the same Resources, giving the bytes the copy must match.
		try (InputStream in = help.getResources().openRawResource(R.raw.gba)) {
			raw = in.readAllBytes();
		}
		assertArrayEquals(raw, Files.readAllBytes(apk.toPath()));
		Intent installer = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(Uri.fromFile(apk), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());

		// An existing file is kept.
		Files.write(apk.toPath(), new byte[] { 7 });
		// The one-byte file is already there, so the click must leave it as it is and still start
		// the installer on the same Uri.
		help.findViewById(R.id.btn_install_emu).performClick();
		assertArrayEquals(new byte[] { 7 }, Files.readAllBytes(apk.toPath()));
		assertEquals(Uri.fromFile(apk), shadowOf(help).getNextStartedActivity().getData());
	}

	@Test
	@Config(shadows = ShadowFullStorage.class)
	public void aCopyThatFailsPartWayLeavesNoFileAndOpensNoInstaller() throws Exception {
		File apk = new File(Const.FILE_PATH, Const.FILE_GBA_APK);
		apk.delete();
		AppHelpAct help = Robolectric.buildActivity(AppHelpAct.class).setup().get();

		help.findViewById(R.id.btn_install_emu).performClick();
		// The copy failed after ten bytes, so no file may be left.
		assertFalse(apk.exists());
		assertNull(shadowOf(help).getNextStartedActivity());
	}

	@Test
	public void setStartsTheEmulatorOrSaysItIsMissing() {
		AppHelpAct help = Robolectric.buildActivity(AppHelpAct.class).setup().get();
		TextView title = help.findViewById(R.id.tv_title);
		assertEquals(help.getString(R.string.app_help), title.getText().toString());

		help.findViewById(R.id.btn_set_emu).performClick();
		assertEquals(new ComponentName("com.androidemu.gba", "com.androidemu.gba.MainActivity"),
				shadowOf(help).getNextStartedActivity().getComponent());

		// With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
		// activity resolves. Here the screen must start nothing and show msg_no_emu_found in its
		// title.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		help.findViewById(R.id.btn_set_emu).performClick();
		assertNull(shadowOf(help).getNextStartedActivity());
		assertEquals(help.getString(R.string.msg_no_emu_found), title.getText().toString());
	}
}
