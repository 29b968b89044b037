package com.fenvofen.spark2.db.provider;

import android.content.ContentResolver;
import android.database.SQLException;
import android.net.Uri;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.db.common.DbContentProviderUri;
import com.fenvofen.spark2.db.common.DbStructorMembers;
import com.fenvofen.spark2.db.prog.DbProgSatellite;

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
			value = resolver.insert(DbContentProviderUri.SAT_CONTENT_URI, DbProgSatellite.getValues(satInfo));
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return value;
	}
}
