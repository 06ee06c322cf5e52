/*
 * Mutable holder pairing a database row's columns and ContentValues with ad task fields.
 */
package unnamed;

import android.content.ContentValues;

public final class AdDbRecord {
	public String[] columns;
	public ContentValues values;
	public int showType;
	public String tid;
	public int rowId;
	public int state;
	public long startTime;
	public long endTime;
}
