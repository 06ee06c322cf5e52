/*
 * Checks IndexActivity, the tab host, launched through Host.launch with the ROM server and
 * permissions in place. Each tab button starts a child activity in the LocalActivityManager.
 * shown() checks that the current child has the expected class and that its decor view is the only
 * view in the content ViewFlipper, so a tab switch must remove the previous screen's view.
 */
package com.pelrevel.rommarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.widget.ViewFlipper;

import com.pelrevel.rommarket.view.AppHelpAct;
import com.pelrevel.rommarket.view.AppListAct;
import com.pelrevel.rommarket.view.TypeGridAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
	private IndexActivity index;

	@Before
	public void start() throws Exception {
		index = Host.launch();
	}

	/** The current tab's screen, checked to be the one view in the flipper. */
	private Activity shown(Class<?> screen) {
		Activity current = index.getLocalActivityManager().getCurrentActivity();
		assertEquals(screen, current.getClass());
		ViewFlipper flipper = index.findViewById(R.id.content);
		assertEquals(1, flipper.getChildCount());
		// The flipper must show the current child's own decor view, not a leftover one.
		assertSame(current.getWindow().getDecorView(), flipper.getCurrentView());
		return current;
	}

	@Test
	public void startsOnTheTypeGrid() {
		Activity grid = shown(TypeGridAct.class);
		// The home tab opens on the gba type code.
		assertEquals("gba", grid.getIntent().getStringExtra("KEY_ROM_TYPE_CODE"));
	}

	@Test
	public void eachTabButtonPutsItsScreenInTheFlipper() {
		index.findViewById(R.id.btn_rank).performClick();
		Intent rank = shown(AppListAct.class).getIntent();
		// The rank tab asks for the "downNum" order within gba and sets its title through a string
		// resource id.
		assertEquals("downNum", rank.getStringExtra("order"));
		assertEquals("gba", rank.getStringExtra("KEY_ROM_TYPE_CODE"));
		assertEquals(R.string.app_rank_list, rank.getIntExtra("KEY_TITLE_NAME_ID", 0));

		index.findViewById(R.id.btn_query_game).performClick();
		Intent query = shown(AppListAct.class).getIntent();
		// The query tab passes neither an order nor a type code.
		assertNull(query.getStringExtra("order"));
		assertNull(query.getStringExtra("KEY_ROM_TYPE_CODE"));
		assertEquals(R.string.label_game_query, query.getIntExtra("KEY_TITLE_NAME_ID", 0));

		index.findViewById(R.id.btn_help).performClick();
		shown(AppHelpAct.class);

		index.findViewById(R.id.btn_home).performClick();
		shown(TypeGridAct.class);
	}
}
