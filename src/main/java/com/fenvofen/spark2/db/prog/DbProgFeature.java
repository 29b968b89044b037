package com.fenvofen.spark2.db.prog;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenvofen.spark2.db.common.DbTableName;

/**
 * The feature row of the database, read and written directly through DbManage. The table holds
 * one row, so no selection is needed.
 */
public class DbProgFeature {

	private static int getInt(String column) {
		int value = 0;
		Cursor cursor = DbManage.getDatabase().query(DbTableName.PROGFEATURE_TABLE, new String[]{column},
				null, null, null, null, null);
		if (cursor.moveToFirst()) {
			value = cursor.getInt(0);
		}
		cursor.close();
		return value;
	}

	private static int setInt(String column, int value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		return DbManage.getDatabase().update(DbTableName.PROGFEATURE_TABLE, values, null, null);
	}

	public static int getSatNums() {
		return getInt("sat_nums");
	}

	public static int getTpNums() {
		return getInt("tp_nums");
	}

	public static int getTerPosition() {
		return getInt("ter_position");
	}

	public static int setSatNums(int num) {
		return setInt("sat_nums", num);
	}

	public static int setTpNums(int num) {
		return setInt("tp_nums", num);
	}
}
