/*
 * Drives AppListAct, the list screen of the rank and query tabs, against the ROM server through
 * the tab host launched in start. tab() clicks a tab button and returns the new child activity.
 * awaitReply idles until the visible message no longer starts with "loadding", by which point rows
 * or another message have arrived. names() reads the RomInfo behind each position so results can
 * be compared in order, and dragToEnd scrolls with touch events to trigger paging. NATIVE graphics
 * give bitmaps real pixels, so icon colours can be read.
 */
package com.pelrevel.rommarket.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelrevel.core.Const;
import com.pelrevel.rommarket.Host;
import com.pelrevel.rommarket.IndexActivity;
import com.pelrevel.rommarket.R;
import com.pelrevel.rommarket.model.RomInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppListActTest {
	private IndexActivity index;

	@Before
	public void start() throws Exception {
		index = Host.launch();
	}

	private AppListAct tab(int button) {
		index.findViewById(button).performClick();
		// The cast works only because the click has already made the new screen the current child.
		return (AppListAct) index.getLocalActivityManager().getCurrentActivity();
	}

	private static ListView list(AppListAct screen) {
		return screen.findViewById(R.id.listview);
	}

	private static List<String> names(AppListAct screen) {
		List<String> names = new ArrayList<String>();
		ListView list = list(screen);
		for (int i = 0; i < list.getCount(); i++) {
			// The adapter's items are RomInfo objects.
			names.add(((RomInfo) list.getItemAtPosition(i)).name);
		}
		return names;
	}

	private static String message(AppListAct screen) {
		TextView msg = screen.findViewById(R.id.tv_msg);
		// A hidden message view counts as "", so old text left in it is ignored.
		return msg.getVisibility() == View.VISIBLE ? msg.getText().toString() : "";
	}

	/** Waits for the reply: the loading message goes, and either rows or another message come. */
	private static void awaitReply(AppListAct screen) throws Exception {
		// The loading message must already be showing when this is called; otherwise the wait ends
		// at once.
		Host.idleUntil(() -> !message(screen).startsWith("loadding"));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The colour at the middle of a row's icon. */
	private static int iconColour(View row) {
		BitmapDrawable icon = (BitmapDrawable) ((ImageView) row.findViewById(R.id.imgHead)).getDrawable();
		// The pixel is read from the middle of the bitmap, away from its edges.
		return icon.getBitmap().getPixel(icon.getBitmap().getWidth() / 2, icon.getBitmap().getHeight() / 2);
	}

	/** Drags the list up as a finger would, holding still before letting go, until its end shows. */
	private static void dragToEnd(ListView list) throws Exception {
		// A drag may stop short of the end, so up to five are made.
		int tries = 0;
		do {
			drag(list);
			Host.idleUntil(() -> true);
		} while (++tries < 5 && list.getLastVisiblePosition() < list.getCount() - 1);
	}

	private static void drag(ListView list) {
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		// The drag starts 5 px above the bottom, and ten moves of a tenth of that distance reach
		// 0. For a height of 405, the finger goes from 400 through 360, 320 and so on to 0.
		float from = list.getHeight() - 5;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, from - i * from / 10, 0));
		}
		// The last step was at t+500; the finger stays at 0 until t+900 and lifts at t+1000.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, x, 0, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 0, 0));
	}

	@Test
	public void rankTabFillsTheFirstPageMostDownloadedFirst() throws Exception {
		AppListAct rank = tab(R.id.btn_rank);
		awaitReply(rank);

		// The first page holds five rows, most downloaded first.
		assertEquals(Arrays.asList("Crystal Legend", "幻想传说", "Ninja Run", "Star Blaster Advance", "星际战机"), names(rank));
		View row = list(rank).getAdapter().getView(0, null, list(rank));
		assertEquals("Crystal Legend", text(row, R.id.tv_appName));
		assertEquals(5f, ((RatingBar) row.findViewById(R.id.ratingBar)).getRating(), 0f);
		assertEquals(String.valueOf(Host.romServer().downNum("6")), text(row, R.id.tv_downNum));
		// The size is shown with one decimal and " m" after it.
		assertEquals("16.0 m", text(row, R.id.tv_length));
		assertEquals("Turn-based role-playing epic", text(row, R.id.tv_remark));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageUntilTheTotal() throws Exception {
		AppListAct rank = tab(R.id.btn_rank);
		awaitReply(rank);
		assertEquals(5, list(rank).getCount());

		dragToEnd(list(rank));
		awaitReply(rank);
		// The second page adds four rows after the first five, in the same order.
		assertEquals(Arrays.asList("Crystal Legend", "幻想传说", "Ninja Run", "Star Blaster Advance", "星际战机",
				"Turbo Soccer", "Pocket Shogi", "象棋大师", "Word Quest"), names(rank));

		dragToEnd(list(rank));
		// The third drag loads nothing; msg_no_more_data_found appears and the count stays 9.
		Host.idleUntil(() -> !message(rank).isEmpty());
		assertEquals(rank.getString(R.string.msg_no_more_data_found), message(rank));
		assertEquals(9, list(rank).getCount());
	}

	@Test
	public void queryByNameAndLanguageRestartsAtPageOne() throws Exception {
		AppListAct query = tab(R.id.btn_query_game);
		awaitReply(query);
		assertEquals(5, list(query).getCount());

		((EditText) query.findViewById(R.id.et_name)).setText("crystal");
		query.findViewById(R.id.btn_query).performClick();
		awaitReply(query);
		// "crystal" matches both names whatever their letter case.
		assertEquals(Arrays.asList("Crystal Legend", "Legend of Crystal Tower"), names(query));

		((EditText) query.findViewById(R.id.et_name)).setText("");
		query.findViewById(R.id.btn_zh).performClick();
		awaitReply(query);
		assertEquals(Arrays.asList("星际战机", "象棋大师", "幻想传说"), names(query));

		query.findViewById(R.id.btn_jp).performClick();
		awaitReply(query);
		assertEquals(Arrays.asList("Pocket Shogi", "Crystal Legend", "Ninja Run", "Legend of Crystal Tower"), names(query));

		query.findViewById(R.id.btn_en).performClick();
		awaitReply(query);
		// The English filter fills a full page of five rows.
		assertEquals(5, list(query).getCount());
		assertEquals("Star Blaster Advance", names(query).get(0));

		query.findViewById(R.id.btn_all).performClick();
		awaitReply(query);
		// "all" returns to the unfiltered first page, in the server's order for a list with no
		// order extra.
		assertEquals(Arrays.asList("Star Blaster Advance", "星际战机", "Pocket Shogi", "象棋大师", "Word Quest"), names(query));
	}

	@Test
	public void scrollingWhileANewFilterLoadsKeepsTheScreen() throws Exception {
		AppListAct query = tab(R.id.btn_query_game);
		awaitReply(query);
		assertEquals(5, list(query).getCount());

		query.findViewById(R.id.btn_zh).performClick();
		// The drag comes while the zh request is still loading, and the screen must still end up
		// with the zh rows alone.
		drag(list(query));
		awaitReply(query);
		assertEquals(Arrays.asList("星际战机", "象棋大师", "幻想传说"), names(query));
	}

	@Test
	public void aQueryWithNoMatchSaysSo() throws Exception {
		AppListAct query = tab(R.id.btn_query_game);
		awaitReply(query);
		((EditText) query.findViewById(R.id.et_name)).setText("crystal");
		// The name "crystal" stays set, and together with English it matches nothing.
		query.findViewById(R.id.btn_en).performClick();
		awaitReply(query);

		assertEquals(0, list(query).getCount());
		assertEquals(query.getString(R.string.msg_no_data_found), message(query));
	}

	@Test
	public void aFailedRequestSaysSo() throws Exception {
		// The server knows no "name" order, and answers success:false.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppListAct.class).putExtra("order", "name");
		// The screen is built on its own, outside the tab host.
		AppListAct list = Robolectric.buildActivity(AppListAct.class, intent).setup().get();
		awaitReply(list);

		assertEquals(0, list(list).getCount());
		assertEquals("request failed!", message(list));
	}

	@Test
	public void aTypeTileListsOnlyThatTypesGbaRoms() throws Exception {
		TypeGridAct grid = (TypeGridAct) index.getLocalActivityManager().getCurrentActivity();
		android.widget.GridView tiles = grid.findViewById(R.id.gridView);
		// Tile 3's logo starts the list for the role type, and the intent is captured and built.
		tiles.getAdapter().getView(3, null, tiles).findViewById(R.id.Img_logo).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		AppListAct role = Robolectric.buildActivity(AppListAct.class, intent).setup().get();
		awaitReply(role);

		assertEquals(Arrays.asList("Crystal Legend", "幻想传说"), names(role));
		assertEquals(role.getString(R.string.type_role), ((TextView) role.findViewById(R.id.tv_title)).getText().toString());

		role.findViewById(R.id.btn_return).performClick();
		assertTrue(role.isFinishing());
	}

	@Test
	public void rowIconsAreDownloadedIntoTheRomFolderOrReadFromIt() throws Exception {
		File rpg = new File(Const.FILE_PATH, "rpg.png");
		// rpg.png is deleted so that the first row's icon has to be downloaded.
		rpg.delete();
		// A file already in the folder is shown as it is: here it holds another icon's picture.
		File action = new File(Const.FILE_PATH, "action.png");
		Files.copy(new File("stubs/romserver/icons/sports.png").toPath(), action.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);

		AppListAct rank = tab(R.id.btn_rank);
		awaitReply(rank);
		ListView list = list(rank);
		View first = list.getAdapter().getView(0, null, list);
		// The wait ends when the downloaded icon is shown; then the saved file must equal the
		// server's copy byte for byte.
		Host.idleUntil(() -> iconColour(first) == Color.rgb(123, 31, 162));
		assertArrayEquals(Files.readAllBytes(new File("stubs/romserver/icons/rpg.png").toPath()), Files.readAllBytes(rpg.toPath()));

		View ninja = list.getAdapter().getView(2, null, list);
		// This row is checked without waiting, so its picture must come from a file already in the
		// folder.
		assertEquals(Color.rgb(251, 140, 0), iconColour(ninja));

		// Word Quest has no icon: it keeps the default one.
		AppListAct query = tab(R.id.btn_query_game);
		awaitReply(query);
		((EditText) query.findViewById(R.id.et_name)).setText("word");
		query.findViewById(R.id.btn_query).performClick();
		awaitReply(query);
		View word = list(query).getAdapter().getView(0, null, list(query));
		// This grey is the default icon's colour.
		assertEquals(Color.rgb(158, 158, 158), iconColour(word));
	}
}
