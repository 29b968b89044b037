package com.fenvofen.spark2.db.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.SQLException;
import android.net.Uri;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.db.common.DbContentProviderUri;
import com.fenvofen.spark2.db.common.DbStructorMembers;

/**
 * Static helpers for satellite rows under SAT_CONTENT_URI.
 */
public class DbContentSat {
	private static final String TAG = "DbContentSat";

	/**
	 * The service numbers the new satellite (iSatNo is not written); the number is the id at the
	 * end of the returned uri. Returns null when the resolver is null or the insert fails.
	 */
	public static Uri insertSate(ContentResolver resolver, DbStructorMembers.YWDBL_SatInfo_T satInfo){
		if(resolver == null) return null;
		Uri value = null;
		try{
			ContentValues values = new ContentValues();
			values.put("sat_index", satInfo.iIndex);
			values.put("sat_longitute", satInfo.iLongitute);
			values.put("sat_type", satInfo.iSatType);
			values.put("sat_type_index", satInfo.iSatTypeIndex);
			values.put("sat_name", satInfo.sSatName);
			values.put("sat_sort_index", satInfo.iSatSortIndex);
			values.put("sat_sort_index_2", satInfo.iSatSortIndex_2);
			values.put("sat_sort_index_3", satInfo.iSatSortIndex_3);
			value = resolver.insert(DbContentProviderUri.SAT_CONTENT_URI, values);
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return value;
	}
}
