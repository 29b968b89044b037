package com.fenvofen.spark2.db.provider;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.SQLException;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.db.common.DbContentProviderUri;

/**
 * Reads the TV's current state from the info row at INFO_DB_URI; only the first row is read.
 */
public class DbContentInfo {
	private static final String TAG = "DbContentInfo";

	/**
	 * Returns the first group of the current programme list (7 is the radio list), or 0 when the
	 * resolver is null, there is no row or the query throws SQLException.
	 */
	public static int getCurrentFirstGroup(ContentResolver resolver){
		if(resolver == null) return 0;
		int result = 0;
		try{
			Cursor cursor = resolver.query(DbContentProviderUri.INFO_DB_URI, new String[]{"current_first_group"}, null, null, null);
			if(cursor != null){
				if(cursor.moveToFirst()){
					result = cursor.getInt(cursor.getColumnIndex("current_first_group"));
				}
				cursor.close();
			}
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return result;
	}
}
