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
	 * Returns the view row of the programme, or null when there is none.
	 */
	public static DbStructorMembers.YWDBL_ViewInfo_T getViewInforByProgNo(int progNo) {
		DbStructorMembers.YWDBL_ViewInfo_T info = null;
		Cursor cursor = DbManage.getDatabase().query(DbTableName.VIEW_TABLE, null, "prog_no=?",
				new String[]{String.valueOf(progNo)}, null, null, null);
		if (cursor.moveToFirst()) {
			info = new DbStructorMembers.YWDBL_ViewInfo_T();
			info.iSatNo = getInt(cursor, "sat_no");
			info.iProviderNo = getInt(cursor, "prog_provider_no");
			info.iTpNo = getInt(cursor, "tp_no");
			info.iServiceId = getInt(cursor, "prog_service_id");
			info.iOriginId = getInt(cursor, "tp_nid");
			info.iProgNo = getInt(cursor, "prog_no");
			info.sProgName = cursor.getString(cursor.getColumnIndexOrThrow("prog_name"));
			info.iChanneNo = getInt(cursor, "prog_channel_no");
			info.bSkip = getInt(cursor, "prog_skip") != 0;
			info.bHd = getInt(cursor, "prog_hd") != 0;
			info.bNvod = getInt(cursor, "prog_nvod") != 0;
			info.iProgType = getInt(cursor, "prog_type");
			info.sSatName = cursor.getString(cursor.getColumnIndexOrThrow("sat_name"));
			info.iPmtPid = getInt(cursor, "prog_pmt_pid");
			info.iVidPid = getInt(cursor, "prog_vid_pid");
			info.bEncrypt = getInt(cursor, "prog_encrypt") != 0;
			info.iVinType = getInt(cursor, "prog_vin_type");
			info.bFav = getInt(cursor, "prog_fav") != 0;
			info.bParentLock = getInt(cursor, "prog_parent_lock") != 0;
			info.iLongitute = getInt(cursor, "sat_longitute");
			info.iFreq = getInt(cursor, "tp_freq");
			info.iPol = getInt(cursor, "tp_pol_mode");
			info.iSym = getInt(cursor, "tp_symbol");
			info.iLcn = getInt(cursor, "prog_lcn");
			info.iAudPid = getInt(cursor, "prog_aud_pid");
			info.iAudCompType = getInt(cursor, "prog_aud_comp_type");
			info.iAudLang = getInt(cursor, "prog_aud_lang");
			info.iPcrPid = getInt(cursor, "prog_pcr_pid");
			info.iTsId = getInt(cursor, "tp_tsid");
			info.iTunerTypeIndex = getInt(cursor, "prog_tuner_type_index");
			info.iTunerType = getInt(cursor, "prog_tuner_type");
			info.iAoutMode = getInt(cursor, "prog_aout_mode");
		}
		cursor.close();
		return info;
	}
}
