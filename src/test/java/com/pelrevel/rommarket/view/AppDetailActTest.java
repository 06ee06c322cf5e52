/*
 * Follows a ROM from the rank tab's list to its detail screen and through its download button. The
 * row's click starts AppDetailAct, and the captured intent is used to build that screen with
 * Robolectric. Its fields are compared with the server's data for ROM id 7. The download click
 * must raise the server's download count for that ROM by one and start an ACTION_VIEW intent on
 * the ROM's URL; the return button finishes the screen.
 */
package com.pelrevel.rommarket.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevel.rommarket.Host;
import com.pelrevel.rommarket.IndexActivity;
import com.pelrevel.rommarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import romserver.RomServer;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActTest {

	private static String text(AppDetailAct detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void aRowOpensItsDetailsAndTheDownloadIsCountedAndHandedToTheBrowser() throws Exception {
		IndexActivity index = Host.launch();
		RomServer server = Host.romServer();
		index.findViewById(R.id.btn_rank).performClick();
		AppListAct rank = (AppListAct) index.getLocalActivityManager().getCurrentActivity();
		ListView list = rank.findViewById(R.id.listview);
		// Rows arrive from a worker thread, so the test waits until the list has any.
		Host.idleUntil(() -> list.getCount() > 0);

		// The second row: 幻想传说, a role-playing gba ROM.
		list.getAdapter().getView(1, null, list).performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		AppDetailAct detail = Robolectric.buildActivity(AppDetailAct.class, opened).setup().get();

		assertEquals(detail.getString(R.string.title_game_detail), text(detail, R.id.tv_title));
		assertEquals("幻想传说", text(detail, R.id.tv_rom_name));
		assertEquals("gba", text(detail, R.id.tv_romTypeCode));
		assertEquals(detail.getString(R.string.type_role), text(detail, R.id.tv_typeName));
		assertEquals("12.0", text(detail, R.id.tv_rom_length));
		// The download count is read from the server instead of being fixed, because downloads
		// change it.
		assertEquals(String.valueOf(server.downNum("7")), text(detail, R.id.tv_downNum));
		assertEquals("中文角色扮演", text(detail, R.id.tv_remark));

		// The count is taken just before the click so the increase can be checked.
		int before = server.downNum("7");
		detail.findViewById(R.id.btn_download).performClick();
		// The count update and the browser launch both come asynchronously; waiting on both means
		// neither is checked before it happened.
		Host.idleUntil(() -> server.downNum("7") == before + 1
				&& shadowOf(detail).peekNextStartedActivity() != null);
		Intent browser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("http://rom-server.example/roms/files/7.zip"), browser.getData());

		detail.findViewById(R.id.btn_return).performClick();
		assertTrue(detail.isFinishing());
	}
}
