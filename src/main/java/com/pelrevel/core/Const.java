/*
 * Shared constants used across the app. They cover intent-extra keys, the shared-preferences file
 * name, server command paths, category and emulator codes, page size, and file names under the
 * external-storage directory.
 */
package com.pelrevel.core;

import android.os.Environment;

/***
 * 常量表
 * 
 * 
 */
public final class Const {

	//root下的文件目录
	public static final String FILE_PATH = Environment
			.getExternalStorageDirectory().toString() + "/a_roms";

	/**
	 * Key strings for tab selection. Each value equals its constant name.
	 */
	public static final String KEY_TAB_0 = "KEY_TAB_0";
	public static final String KEY_TAB_1 = "KEY_TAB_1";
	public static final String KEY_TAB_2 = "KEY_TAB_2";
	public static final String KEY_TAB_ID = "KEY_TAB_ID";
	// key-排序类型
	public static final String KEY_ORDER_BY = "order";
	// 辅助标题栏名称
	public static final String KEY_TITLE_NAME_ID = "KEY_TITLE_NAME_ID";
	// ROM的类别代码
	public static final String KEY_ROM_TYPE_CODE = "KEY_ROM_TYPE_CODE";

	//GAME的类别代码
	public static final String KEY_GAME_TYPE_ID = "KEY_GAME_TYPE_ID";
	
	//SHARE_PREFERENCE 键
	public static final  String KEY_APP_ID_PREFERENCE="account_id_pref";
	
	// key name of version number at shared preferences
	public static final String KEY_VERSION_NUM_ON_SERVER = "versionNum";

	// command to download apk details
	public static final String CMD_TO_DOWNLOAD = "/rom/toDownload";

	// 启动模拟器的地址
	public static final String KEY_EMU_URL = "KEY_EMU_URL";

	// 远程服务器地址
	public final static String URL_base = "http://roms-server.example/roms/index.php/";

	/**
	 * This field is not final, unlike CMD_TO_DOWNLOAD, so it can be reassigned at run time.
	 */
	public static String CMD_APP_LIST = "/rom/load/";

	// 类别常量

	public final static String VALUE_TYPE_SHOOT = "1";
	/**
	 * Category codes are strings holding 1 to 6, so compare them with equals, not as numbers.
	 */
	public final static String VALUE_TYPE_CHESS = "2";
	public final static String VALUE_TYPE_TEACH = "3";
	public final static String VALUE_TYPE_ROLE = "4";
	public final static String VALUE_TYPE_athletics = "5";
	public final static String VALUE_TYPE_ACTION = "6";

	// 增加一页的行数
	public final static Integer PAGE_ROWS = 5;

	/**
	 * These are bare file names with no directory part. copyFile_to_sd_roms joins such a name onto
	 * FILE_PATH.
	 */
	public final static String FILE_GBA_BIOS_BIN = "gba_bios.bin";
	public final static String FILE_GBA_APK = "gba.apk";

	// EMU类型
	public final static String VALUE_EMU_GBA = "gba";
	/**
	 * Emulator type values. Each is a short lowercase tag.
	 */
	public final static String VALUE_EMU_SNES_SFC = "snes_sfc";
	public final static String VALUE_EMU_NES_FC = "nes_fc";
	public final static String VALUE_EMU_PSX = "psx";

}
