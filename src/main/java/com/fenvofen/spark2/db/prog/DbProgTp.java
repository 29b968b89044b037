package com.fenvofen.spark2.db.prog;

import android.content.ContentValues;

import com.fenvofen.spark2.db.common.DbStructorMembers;
import com.fenvofen.spark2.db.common.DbTableName;

/**
 * TP rows, written directly through DbManage.
 */
public class DbProgTp {

	/**
	 * Inserts the TP under its own iTpNo. Returns the row's tp_no, or -1 when the insert fails
	 * (for example when the number is taken).
	 */
	public static long insertTpInfo(DbStructorMembers.YWDBL_TpInfo_T tpInfo) {
		return DbManage.getDatabase().insert(DbTableName.TP_TABLE, null, getValues(tpInfo));
	}

	/**
	 * The TP's 13 columns, tp_no included, as both the database and the service store them.
	 */
	public static ContentValues getValues(DbStructorMembers.YWDBL_TpInfo_T tpInfo) {
		ContentValues values = new ContentValues();
		values.put("tp_no", tpInfo.iTpNo);
		values.put("tp_sat_no", tpInfo.iSateNo);
		values.put("tp_nid", tpInfo.iNetId);
		values.put("tp_tsid", tpInfo.iTsId);
		values.put("tp_freq", tpInfo.iFreq);
		values.put("tp_symbol", tpInfo.iSysm);
		values.put("tp_fec", tpInfo.iFec);
		values.put("tp_modulation_mode", tpInfo.iTpModu);
		values.put("tp_band_mode", tpInfo.iBandMode);
		values.put("tp_pol_mode", tpInfo.iPol);
		values.put("tp_channel_no", tpInfo.iChannelNo);
		values.put("tp_type", tpInfo.iTpType);
		values.put("tp_auto_disqc", tpInfo.iAutodiseqc);
		return values;
	}
}
