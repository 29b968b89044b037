package com.fenvofen.spark2.db.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.db.common.DbContentProviderUri;

/**
 * Static helpers for programme rows under PROG_CONTENT_URI, keyed by prog_no.
 */
public class DbContentProg {
	private static final String TAG = "DbContentProg";

	/**
	 * Returns the column of the programme's row, or -1 when the resolver is null, there is no
	 * such programme or the query throws SQLException.
	 */
	private static int getIntByNo(ContentResolver resolver, int progNo, String column){
		if(resolver == null) return -1;
		int result = -1;
		try{
			Cursor cursor = resolver.query(DbContentProviderUri.PROG_CONTENT_URI, new String[]{column},
					"prog_no=?", new String[]{String.valueOf(progNo)}, null);
			if(cursor != null){
				if(cursor.moveToFirst()){
					result = cursor.getInt(cursor.getColumnIndex(column));
				}
				cursor.close();
			}
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return result;
	}

	public static int getProgTpNoByNo(ContentResolver resolver, int progNo){
		return getIntByNo(resolver, progNo, "prog_tp_no");
	}

	public static int getProgServiceIdByNo(ContentResolver resolver, int progNo){
		return getIntByNo(resolver, progNo, "prog_service_id");
	}

	/**
	 * Moves every programme of TP oldTpNo to TP newTpNo. Returns the count moved, or -1 when the
	 * resolver is null or the update throws SQLException.
	 */
	public static int updateProgTpNo(ContentResolver resolver, int newTpNo, int oldTpNo){
		if(resolver == null) return -1;
		int result = -1;
		try{
			ContentValues values = new ContentValues();
			values.put("prog_tp_no", newTpNo);
			result = resolver.update(DbContentProviderUri.PROG_CONTENT_URI, values, "prog_tp_no=?",
					new String[]{String.valueOf(oldTpNo)});
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return result;
	}
}
