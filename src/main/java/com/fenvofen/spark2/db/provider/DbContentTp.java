package com.fenvofen.spark2.db.provider;

import android.content.ContentResolver;
import android.database.SQLException;
import android.net.Uri;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.db.common.DbContentProviderUri;
import com.fenvofen.spark2.db.common.DbStructorMembers;
import com.fenvofen.spark2.db.prog.DbProgTp;

/**
 * Static helpers for TP rows under TP_CONTENT_URI, keyed by tp_no.
 */
public class DbContentTp {
	private static final String TAG = "DbContentTp";

	/**
	 * Writes all 13 columns, tp_no included. Returns the new row's uri, or null when the resolver
	 * is null or the insert fails.
	 */
	public static Uri insertTpData(ContentResolver resolver, DbStructorMembers.YWDBL_TpInfo_T tpInfo){
		if(resolver == null) return null;
		Uri value = null;
		try{
			value = resolver.insert(DbContentProviderUri.TP_CONTENT_URI, DbProgTp.getValues(tpInfo));
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return value;
	}

	public static int deleteTpByNo(ContentResolver resolver, int tpNo){
		if(resolver == null) return -1;
		int result = -1;
		try{
			result = resolver.delete(DbContentProviderUri.TP_CONTENT_URI, "tp_no=?", new String[]{String.valueOf(tpNo)});
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return result;
	}
}
