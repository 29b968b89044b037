/*
 * Manages favorite-list rows in the FAV content-provider table. Each row ties a list number,
 * fav_no, either to a program (fav_prog_no above zero) or to a named mark (fav_prog_no 0, with a
 * mark name and mark number). Rows are ordered by fav_sort_index. The two-argument insertProg
 * keeps a per-list count in DbContentFavFeature and uses it as the next sort index. insertMark
 * draws mark numbers from a counter in DbContentProgFeature. Both counters are read before the
 * insert and written after it.
 */
package com.fenvofen.spark2.db.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.db.common.DbContentProviderUri;

public class DbContentFav {
	private static final String TAG = "DbContentFav";
	
	public static Uri insertProg(ContentResolver resolver, int favNo, int nProgNo, int nSortIndex){
		if(resolver == null) return null;
		// List and program numbers start at 1 and the sort index at 0; anything lower returns null
		// without calling the provider. This overload leaves the stored list count alone, so the
		// caller controls the sort order.
		if(nProgNo < 1 || favNo < 1 || nSortIndex < 0) return null;
		Uri value = null;
		try{
			ContentValues values = new ContentValues();
			values.put("fav_no", favNo);
			values.put("fav_mark_name", "");
			values.put("fav_prog_no", nProgNo);
			values.put("fav_mark_no", 0);
			values.put("fav_sort_index", nSortIndex);
			value = resolver.insert(DbContentProviderUri.FAV_CONTENT_URI, values);
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return value;
	}
	
	public static Uri insertProg(ContentResolver resolver, int favNo, int nProgNo){
		if(resolver == null) return null;
		if(favNo < 1 || nProgNo < 1) return null;
		
		// The row is appended at the end. A list whose stored count is 3 gets sort index 4, and
		// the count becomes 4 only if the insert returns a Uri.
		int nNum = DbContentFavFeature.getFavNumsByNo(resolver, favNo) + 1;
        Uri value = null;
		
		try{
			ContentValues values = new ContentValues();
			values.put("fav_no", favNo);
			values.put("fav_mark_name", "");
			values.put("fav_prog_no", nProgNo);
			values.put("fav_mark_no", 0);
			values.put("fav_sort_index", nNum);
			value = resolver.insert(DbContentProviderUri.FAV_CONTENT_URI, values);
			if(value != null)
			{
				DbContentFavFeature.setFavNumsByNo(resolver, favNo, nNum);
			}
			
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return value;
	}
	
	public static Uri insertMark(ContentResolver resolver, int favNo, int nSortIndex, String strMark){
		if(resolver == null) return null;
		if(favNo < 1) return null;
		if(strMark == null || strMark.equals("")) return null;
		Uri value = null;
		// If the counter reads 7, the mark gets number 8. The finally block writes 8 back even
		// when the insert threw, so a failed insert still uses up that number.
		int nNum = DbContentProgFeature.getMarkNum(resolver);
		try{
			nNum += 1;
			ContentValues values = new ContentValues();
			values.put("fav_no", favNo);
			values.put("fav_mark_name", strMark);
			// fav_prog_no 0 is what marks the row as a mark; getFavInfoByNo relies on this to
			// leave marks out.
			values.put("fav_prog_no", 0);
			values.put("fav_mark_no", nNum);
			values.put("fav_sort_index", nSortIndex);
			value = resolver.insert(DbContentProviderUri.FAV_CONTENT_URI, values);
			
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}finally{
			DbContentProgFeature.setMarkNum(resolver, nNum);
		}
		return value;
	}

	public static int deleteAll(ContentResolver resolver){
		if(resolver == null) return -1;
		int result = -1;
		try{
			result = resolver.delete(DbContentProviderUri.FAV_CONTENT_URI, null, null);
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return result;
	}

	/**
	 * Removes every row of the list, marks included; the stored list count in DbContentFavFeature
	 * is not changed here.
	 */
	public static int deleteByFavNo(ContentResolver resolver, int favNo){
		if(resolver == null) return -1;
		int result = -1;
		try{
			String strWhere = "fav_no" + "=" + String.valueOf(favNo);
			result = resolver.delete(DbContentProviderUri.FAV_CONTENT_URI, strWhere, null);
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return result;
	}

	public static int deleteByProgNo(ContentResolver resolver, int progNo){
		if(resolver == null) return -1;
		int result = -1;
		try{
			// Matching only fav_prog_no removes the program from every favorite list at once.
			String strWhere = "fav_prog_no" + "=" + String.valueOf(progNo);
			result = resolver.delete(DbContentProviderUri.FAV_CONTENT_URI, strWhere, null);
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return result;
	}
    
    public static int deleteByFavProgNo(ContentResolver resolver, int favNo, int progNo){
    	// A list number below 1 returns -1 without calling the provider; progNo is not
    	// range-checked.
    	if(resolver == null || favNo < 1) return -1;
		int result = -1;
		try{
			String strWhere = "fav_no" + "=" + String.valueOf(favNo) + " AND" +
	      		" " + "fav_prog_no" + "=" + String.valueOf(progNo);
			result = resolver.delete(DbContentProviderUri.FAV_CONTENT_URI, strWhere, null);
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return result;
	}
	
	public static Cursor getFavInfoByNo(ContentResolver resolver, int favNo, boolean bNeedMark){
		if(resolver == null) return null;
		Cursor fav_cursor = null;
		String strWhere = "fav_no" + "=" + String.valueOf(favNo);
		// With bNeedMark false, only rows with fav_prog_no above zero are kept, which drops the
		// marks.
		if(!bNeedMark)
	    {
	         strWhere = strWhere + " AND " + "fav_prog_no" + ">" + String.valueOf(0);
	    }
		try
		{
			// Rows come back sorted by fav_sort_index. The cursor is not moved, and the caller
			// must close it.
			fav_cursor = resolver.query(DbContentProviderUri.FAV_CONTENT_URI, null, strWhere, null, "fav_sort_index");
		}catch (SQLException ex)
		{
			LogPrint.e(TAG, ex.toString());
		}
		return fav_cursor;
	}

	
	/**
	 * favNo is matched against fav_no and progNo against fav_prog_no. A null resolver throws
	 * NullPointerException, which the SQLException catch does not handle.
	 */
	public static boolean isExistByNoFavNo(ContentResolver resolver, int favNo,int progNo) {
		boolean result = false;
        String strWhere = "fav_no" + "=" + String.valueOf(favNo) + 
        		" AND " + "fav_prog_no" + "=" +String.valueOf(progNo);
        try
        {
	        Cursor cursor = resolver.query(DbContentProviderUri.FAV_CONTENT_URI, null, strWhere, null, null);
	        if(cursor!=null)
	        {
	        	// Only the row count is used, and the cursor is closed here.
	        	result = cursor.getCount()>0;
	        	cursor.close();
	        }
        }catch (SQLException ex)
		{
			LogPrint.e(TAG, ex.toString());
		}
        return result;
    } 
	
}
