package com.pelrevel.rommarket.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.pelrevel.core.Const;
import com.pelrevel.rommarket.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridScreensTest {

	private static String tileName(Activity screen, int position) {
		GridView grid = screen.findViewById(R.id.gridView);
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_name)).getText().toString();
	}

	/** Clicks the tile at position and returns the intent it started. */
	private static Intent clickTile(Activity screen, int position) {
		GridView grid = screen.findViewById(R.id.gridView);
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.Img_logo).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void typeTilesOpenTheGbaListOfTheirType() {
		TypeGridAct grid = Robolectric.buildActivity(TypeGridAct.class).setup().get();
		int[] names = { R.string.type_shoot, R.string.type_chess, R.string.type_teach,
				R.string.type_role, R.string.type_athletics, R.string.type_action };
		assertEquals(6, ((GridView) grid.findViewById(R.id.gridView)).getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			assertEquals(grid.getString(names[i]), tileName(grid, i));
			Intent list = clickTile(grid, i);
			assertEquals(AppListAct.class.getName(), list.getComponent().getClassName());
			assertEquals(String.valueOf(i + 1), list.getStringExtra("KEY_GAME_TYPE_ID"));
			assertEquals("gba", list.getStringExtra("KEY_ROM_TYPE_CODE"));
			assertEquals(names[i], list.getIntExtra("KEY_TITLE_NAME_ID", 0));
		}
	}

	@Test
	public void openingTheTypeGridCopiesTheGbaBiosOnce() throws Exception {
		File bios = new File(Const.FILE_PATH, Const.FILE_GBA_BIOS_BIN);
		bios.delete();
		TypeGridAct grid = Robolectric.buildActivity(TypeGridAct.class).setup().get();
		byte[] raw;
		try (InputStream in = grid.getResources().openRawResource(R.raw.gba_bios)) {
			raw = in.readAllBytes();
		}
		assertArrayEquals(raw, Files.readAllBytes(bios.toPath()));

		// An existing file is kept.
		Files.write(bios.toPath(), new byte[] { 1, 2, 3 });
		Robolectric.buildActivity(TypeGridAct.class).setup();
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(bios.toPath()));
	}

	@Test
	public void rankTilesOpenEachPlatformsListByDownloads() {
		RankGridAct rank = Robolectric.buildActivity(RankGridAct.class).setup().get();
		assertEquals(rank.getString(R.string.app_name), ((TextView) rank.findViewById(R.id.title)).getText().toString());
		String[] platforms = { "gba", "psx" };
		int[] names = { R.string.emu_gba, R.string.emu_psx };
		for (int i = 0; i < 2; i++) {
			assertEquals(rank.getString(names[i]), tileName(rank, i));
			Intent list = clickTile(rank, i);
			assertEquals(AppListAct.class.getName(), list.getComponent().getClassName());
			assertEquals(platforms[i], list.getStringExtra("KEY_ROM_TYPE_CODE"));
			assertEquals("downNum", list.getStringExtra("order"));
		}
	}

	@Test
	public void mainGridOpensWithItsTitleAndNoTiles() {
		Intent intent = new Intent().putExtra("title", R.string.app_help);
		MainGridAct main = Robolectric.buildActivity(MainGridAct.class, intent).setup().get();
		assertEquals(main.getString(R.string.app_help), ((TextView) main.findViewById(R.id.title)).getText().toString());
		assertEquals(0, ((GridView) main.findViewById(R.id.gridView)).getAdapter().getCount());
	}
}
