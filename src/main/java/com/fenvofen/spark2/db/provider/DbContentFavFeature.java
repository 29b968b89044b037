package com.fenvofen.spark2.db.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.db.common.DbContentProviderUri;

/**
 * The stored programme count of each favourite group under FAVFEATURE_URI, one row per fav_no.
 */
public class DbContentFavFeature {
	private static final String TAG = "DbContentFavFeature";

	/**
	 * Returns fav_nums of the group, or 0 when the resolver is null, the group has no row yet or
	 * the query throws SQLException.
	 */
	public static int getFavNumsByNo(ContentResolver resolver, int favNo){
		if(resolver == null) return 0;
		int result = 0;
		try{
			Cursor cursor = resolver.query(DbContentProviderUri.FAVFEATURE_URI, new String[]{"fav_nums"},
					"fav_no=?", new String[]{String.valueOf(favNo)}, null);
			if(cursor != null){
				if(cursor.moveToFirst()){
					result = cursor.getInt(cursor.getColumnIndex("fav_nums"));
				}
				cursor.close();
			}
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return result;
	}

	/**
	 * Writes fav_nums of the group, adding the group's row when it has none (DbReset removes them
	 * all). Returns the count of rows written, or -1 on a null resolver or SQLException.
	 */
	public static int setFavNumsByNo(ContentResolver resolver, int favNo, int nums){
		if(resolver == null) return -1;
		int result = -1;
		try{
			ContentValues values = new ContentValues();
			values.put("fav_nums", nums);
			result = resolver.update(DbContentProviderUri.FAVFEATURE_URI, values, "fav_no=?",
					new String[]{String.valueOf(favNo)});
			if(result == 0){
				values.put("fav_no", favNo);
				result = resolver.insert(DbContentProviderUri.FAVFEATURE_URI, values) != null ? 1 : 0;
			}
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return result;
	}
}
