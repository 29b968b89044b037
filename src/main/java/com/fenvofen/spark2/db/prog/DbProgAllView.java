package com.fenvofen.spark2.db.prog;

import android.database.Cursor;

import com.fenvofen.spark2.db.common.DbStructorMembers;
import com.fenvofen.spark2.db.common.DbTableName;

/**
 * Reads rows of the all_view view (programme, TP and satellite) directly through DbManage.
 */
public class DbProgAllView {

	private static int getInt(Cursor cursor, String column) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(column));
	}

	/**
	 * Returns the fields of the programme's view row that its callers read, or null when there is none.
	 */
	public static DbStructorMembers.YWDBL_ViewInfo_T getViewInforByProgNo(int progNo) {
		DbStructorMembers.YWDBL_ViewInfo_T info = null;
		Cursor cursor = DbManage.getDatabase().query(DbTableName.VIEW_TABLE, null, "prog_no=?",
				new String[]{String.valueOf(progNo)}, null, null, null);
		if (cursor.moveToFirst()) {
			info = new DbStructorMembers.YWDBL_ViewInfo_T();
			info.iLongitute = getInt(cursor, "sat_longitute");
			info.iFreq = getInt(cursor, "tp_freq");
			info.iTsId = getInt(cursor, "tp_tsid");
			info.iOriginId = getInt(cursor, "tp_nid");
			info.iPmtPid = getInt(cursor, "prog_pmt_pid");
		}
		cursor.close();
		return info;
	}
}
