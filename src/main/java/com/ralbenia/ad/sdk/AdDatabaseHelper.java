/*
 * Opens the SQLite file that caches ad rows. It creates the single ad table on first use and
 * rebuilds it whenever DATABASE_VERSION rises above the stored version.
 */
package com.ralbenia.ad.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper oject.
 * 
 */
public final class AdDatabaseHelper extends SQLiteOpenHelper {
    /**
     * database name.
     */
    private static final String DATABASE_NAME = "allyes_db.db";
    /**
     * database version
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Constructor
     * 
     * @param context
     *            the application context.
     */
    public AdDatabaseHelper(Context context) {
        // The version passed here is compared with the one stored in the file; raising
        // DATABASE_VERSION makes onUpgrade run, which discards every cached row.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The _id column is the row key and the one queryAds returns. ad holds the raw fetched
        // text, and created and modified hold millisecond timestamps that AdUtils.insertAd fills
        // in.
        db.execSQL("CREATE TABLE ad (_id INTEGER PRIMARY KEY,ad TEXT,created INTEGER,modified INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AdLog.warn(
                "DatabaseHelper",
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Drops the ad table, so that onCreate makes it anew.
        db.execSQL("DROP TABLE IF EXISTS ad");
        onCreate(db);
    }
}
