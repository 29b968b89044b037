package com.fenvofen.spark2.db.prog;

import android.content.ContentValues;

import com.fenvofen.spark2.db.common.DbStructorMembers;
import com.fenvofen.spark2.db.common.DbTableName;

/**
 * Satellite rows, written directly through DbManage.
 */
public class DbProgSatellite {

	/**
	 * The database numbers the new satellite (iSatNo is not written). Returns that sat_no, or -1
	 * when the insert fails.
	 */
	public static long insertSateInfo(DbStructorMembers.YWDBL_SatInfo_T satInfo) {
		return DbManage.getDatabase().insert(DbTableName.SATELLITE_TABLE, null, getValues(satInfo));
	}

	/**
	 * The satellite's columns, sat_no left to the database, as both the database and the service
	 * store them.
	 */
	public static ContentValues getValues(DbStructorMembers.YWDBL_SatInfo_T satInfo) {
		ContentValues values = new ContentValues();
		values.put("sat_index", satInfo.iIndex);
		values.put("sat_longitute", satInfo.iLongitute);
		values.put("sat_type", satInfo.iSatType);
		values.put("sat_type_index", satInfo.iSatTypeIndex);
		values.put("sat_name", satInfo.sSatName);
		values.put("sat_sort_index", satInfo.iSatSortIndex);
		values.put("sat_sort_index_2", satInfo.iSatSortIndex_2);
		values.put("sat_sort_index_3", satInfo.iSatSortIndex_3);
		return values;
	}
}
