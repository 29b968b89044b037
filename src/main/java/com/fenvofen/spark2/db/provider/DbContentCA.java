/*
 * Static helpers that add, remove and look up rows linking a program number to a CA id through the
 * ContentResolver at CA_CONTENT_URI. Each method checks the resolver first and catches
 * SQLException, logging it. A null resolver or a caught exception gives -1 for deletes and null
 * for the insert and the query; otherwise each method returns what the resolver gave.
 */
package com.fenvofen.spark2.db.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.db.common.DbContentProviderUri;

public class DbContentCA {
	private static final String TAG = "DbContentCA";
	
	public static Uri insert(ContentResolver resolver, int progNo, int caId){
		if(resolver == null) return null;
		Uri value = null;
		try{
			ContentValues values = new ContentValues();
			values.put("ca_id", caId);
			values.put("ca_prog_no", progNo);
			// The Uri names the new row; it stays null if the insert throws.
			value = resolver.insert(DbContentProviderUri.CA_CONTENT_URI, values);
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return value;
	}
	
	public static int deleteByProgNo(ContentResolver resolver, int progNo){
		if(resolver == null) return -1;
		int result = -1;
		try{
			// The number is concatenated into the selection instead of being bound, giving for
			// example ca_prog_no=12, which removes every CA entry for that program.
			String strWhere = "ca_prog_no=" + String.valueOf(progNo);
			result = resolver.delete(DbContentProviderUri.CA_CONTENT_URI, strWhere, null);
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return result;
	}
	
	public static int deleteByCaId(ContentResolver resolver, int caId){
		if(resolver == null) return -1;
		int result = -1;
		try{
			String strWhere = "ca_id=" + String.valueOf(caId);
			result = resolver.delete(DbContentProviderUri.CA_CONTENT_URI, strWhere, null);
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return result;
	}
	
	public static int deleteAll(ContentResolver resolver){
		if(resolver == null) return -1;
		int result = -1;
		try{
			// A null selection removes every row of the CA table; the result is the resolver's
			// count of deleted rows.
			result = resolver.delete(DbContentProviderUri.CA_CONTENT_URI, null, null);
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return result;
	}
	
	
	public static Cursor getInforByProgNo(ContentResolver resolver, int progNo){
		Cursor ca_cursor = null;
		if(resolver == null) return ca_cursor;
		String strWhere = "ca_prog_no=" + String.valueOf(progNo);
		try
		{
			ca_cursor = resolver.query(DbContentProviderUri.CA_CONTENT_URI, null, strWhere, null, null);
			// The cursor is moved to its first row only when it has rows, so an empty cursor comes
			// back unpositioned; the caller owns the cursor and must close it.
			if(ca_cursor != null && ca_cursor.getCount() > 0){
				ca_cursor.moveToFirst();
			}
		}catch (SQLException ex)
		{
			LogPrint.e(TAG, ex.toString());
		}
		return ca_cursor;
	}
	

}
