/*
 * Wipes the receiver's channel database through its content provider and removes duplicate
 * transponders per satellite. start deletes every listed table and then notifies the listener.
 * removeInvalidTp runs as its own pass. It reads the satellite numbers, loads each satellite's
 * transponders with tp_auto_disqc 0, and folds near-identical transponders into the first one
 * seen. Programmes are repointed to the kept row before the duplicate row is deleted.
 */
package com.fenvofen.spark2.db.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.db.common.DbContentProviderUri;
import com.fenvofen.spark2.db.common.DbStructorMembers;

import java.util.ArrayList;
import java.util.Iterator;

public class DbReset {
	private static final String TAG = "DbReset";

	/**
	 * Callback fired once start has finished its delete attempts, whether they succeeded or threw
	 * SQLException.
	 */
	public interface deleteEndListener {
		void onEnd();
	}

	/**
	 * Issues nine unconditional deletes, one per content URI. A null context or null resolver
	 * returns without calling the listener. Only SQLException is caught, so any other exception
	 * leaves the listener uncalled.
	 */
	public static void start(Context context, deleteEndListener listener) {
		if (context == null)
			return;
		try {
			ContentResolver resolver = context.getContentResolver();
			if (resolver == null){
				return ;
			}
			resolver.delete(DbContentProviderUri.CA_CONTENT_URI, null, null);
			resolver.delete(DbContentProviderUri.FAVFEATURE_URI, null, null);
			resolver.delete(DbContentProviderUri.FAV_CONTENT_URI, null, null);
			resolver.delete(DbContentProviderUri.PER_CONTENT_URI, null, null);
			resolver.delete(DbContentProviderUri.PROG_CONTENT_URI, null, null);
			resolver.delete(DbContentProviderUri.PROVIDER_CONTENT_URI, null, null);
			resolver.delete(DbContentProviderUri.TP_CONTENT_URI, null, null);
			resolver.delete(DbContentProviderUri.SAT_CONTENT_URI, null, null);
			resolver.delete(DbContentProviderUri.TUNER_CONTENT_URI, null, null);
			if (listener != null)
				listener.onEnd();
		} catch (SQLException e) {
			// The listener is still notified after a failed delete, so callers waiting on it are
			// released. Tables after the failing one are left untouched.
			LogPrint.d(TAG, e.toString());
			if (listener != null)
				listener.onEnd();
		}
	}
	
	/**
	 * Returns the sat_no of each satellite whose sat_type is 0 through 4. Returns null when no row
	 * matches or the query fails.
	 */
	private static ArrayList<Integer> getSatNoList(ContentResolver resolver){
		ArrayList<Integer> ret = null;
		if (resolver == null)
			return ret;
		String condition = "sat_type=" + String.valueOf(0) + 
		" OR sat_type=" + String.valueOf(3) +
		" OR sat_type=" + String.valueOf(2) + 
		" OR sat_type=" +  String.valueOf(4) +
		" OR sat_type=" + String.valueOf(1);
		String []projection = {"sat_no"};
		int sateNums = 0;
		Cursor cursor = null;
		try {
			cursor = resolver.query(DbContentProviderUri.SAT_CONTENT_URI, projection, condition, null, null);
			// moveToFirst guards the loop, so a non-null list always holds at least one entry.
			// That lets the log line below read element 0 safely.
			if (cursor != null && cursor.moveToFirst()){
				sateNums = cursor.getCount();
				ret = new ArrayList<Integer>(sateNums);
				do {
					ret.add(cursor.getInt(cursor.getColumnIndex("sat_no")));
				}while(cursor.moveToNext());
			}
		} catch (SQLException e) {
			LogPrint.e(TAG,e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		LogPrint.d(TAG, "get satNum: " + sateNums + " first sat no: " + String.valueOf(ret != null ? ret.get(0) : null));
		return ret;
	}
	
	/**
	 * Builds one TpInfo per transponder of satNo whose tp_auto_disqc is 0, copying every tp_
	 * column. Returns null rather than an empty list when nothing matches.
	 */
	private static ArrayList<DbStructorMembers.YWDBL_TpInfo_T> getAllTpInfoExDiseqcTp(ContentResolver resolver, int satNo){
		String condition = "tp_sat_no=" + String.valueOf(satNo) + 
		" AND tp_auto_disqc=" + String.valueOf(0);
		ArrayList<DbStructorMembers.YWDBL_TpInfo_T> list = null;
		if (resolver != null){
			Cursor cursor = null;
			try {
				cursor = resolver.query(DbContentProviderUri.TP_CONTENT_URI, null, condition, null, null);
				if (cursor != null && cursor.moveToFirst()){
					if (cursor.getCount() > 0){
						list = new ArrayList<DbStructorMembers.YWDBL_TpInfo_T>();
						do {
							DbStructorMembers.YWDBL_TpInfo_T tpInfo = new DbStructorMembers.YWDBL_TpInfo_T();
							tpInfo.iTpNo = cursor.getInt(cursor.getColumnIndex("tp_no"));
							tpInfo.iNetId = cursor.getInt(cursor.getColumnIndex("tp_nid"));
							tpInfo.iSateNo = cursor.getInt(cursor.getColumnIndex("tp_sat_no"));
							tpInfo.iFreq = cursor.getInt(cursor.getColumnIndex("tp_freq"));
							tpInfo.iSysm = cursor.getInt(cursor.getColumnIndex("tp_symbol"));
							tpInfo.iTpModu = cursor.getInt(cursor.getColumnIndex("tp_modulation_mode"));
							tpInfo.iBandMode = cursor.getInt(cursor.getColumnIndex("tp_band_mode"));
							tpInfo.iChannelNo = cursor.getInt(cursor.getColumnIndex("tp_channel_no"));
							tpInfo.iFec = cursor.getInt(cursor.getColumnIndex("tp_fec"));
							tpInfo.iTpType = cursor.getInt(cursor.getColumnIndex("tp_type"));
							tpInfo.iTsId = cursor.getInt(cursor.getColumnIndex("tp_tsid"));
							tpInfo.iPol = cursor.getInt(cursor.getColumnIndex("tp_pol_mode"));
							tpInfo.iAutodiseqc = cursor.getInt(cursor.getColumnIndex("tp_auto_disqc"));
							list.add(tpInfo);
						}while(cursor.moveToNext());
					}
				}
			}catch(SQLException e){
				LogPrint.e(TAG, e.toString());
			}finally{
				if (cursor != null)
					cursor.close();
			}
		}
		return list;
	}
	
	
	// Returns the number of a TP in the list with the same polarisation and a close
	// frequency (and symbol rate when isCheckSym), or -1 if there is none.
	private static int isTpExist(DbStructorMembers.YWDBL_TpInfo_T newTp,
			ArrayList<DbStructorMembers.YWDBL_TpInfo_T> tpList,
			boolean isCheckSym) {
		boolean isTpExist = false;
		DbStructorMembers.YWDBL_TpInfo_T tmp = null;
		int ret = -1;
		if (newTp != null && tpList != null) {
			Iterator<DbStructorMembers.YWDBL_TpInfo_T> ite = tpList.iterator();
			while (ite.hasNext()) {
				int symSub = 0;
				int freSub = 0;
				tmp = ite.next();
				if (newTp.iPol == tmp.iPol) {
					if (isCheckSym) {
						if (newTp.iFreq > tmp.iFreq) {
							freSub = newTp.iFreq - tmp.iFreq;
						} else {
							freSub = tmp.iFreq - newTp.iFreq;
						}
						if (newTp.iSysm > tmp.iSysm) {
							symSub = newTp.iSysm - tmp.iSysm;
						} else {
							symSub = tmp.iSysm - newTp.iSysm;
						}
						// The symbol tolerance is 0.5% of the stored rate, in integer arithmetic.
						// For iSysm 27500 it is 27500*5/1000 = 137, so a difference of 136 matches
						// and 137 does not. The frequency must be within 3.
						if ((freSub <= 3) && (symSub < (tmp.iSysm * 5 / 1000))) {
							isTpExist = true;
							// Writes the new transponder's network and TS ids onto the matched
							// list entry in place.
							tmp.iNetId = newTp.iNetId;
							tmp.iTsId = newTp.iTsId;
							break;
						}
					} else {
						if (newTp.iFreq > tmp.iFreq) {
							freSub = newTp.iFreq - tmp.iFreq;
						} else {
							freSub = tmp.iFreq - newTp.iFreq;
						}
						if (freSub <= 3) {
							isTpExist = true;
							tmp.iNetId = newTp.iNetId;
							tmp.iTsId = newTp.iTsId;
							break;
						}
					}
				}
			}
			if (isTpExist) {
				// tmp is the matched entry, because the loop breaks as soon as a match is found.
				ret = tmp.iTpNo;
				LogPrint.d(TAG, "find old tp: " + tmp.iTpNo + " new tp: " + newTp.iTpNo);
			}
		}
		return ret;
	}

	
	/**
	 * Keeps the first transponder of each near-duplicate group in validTpList. Later matches are
	 * merged into it, so the scan order decides which transponder number survives.
	 */
	private static void checkSatTp(ContentResolver resolver, int satNo){
		if (resolver != null){
			int retTpNo = -1;
			ArrayList<DbStructorMembers.YWDBL_TpInfo_T> validTpList = new ArrayList<DbStructorMembers.YWDBL_TpInfo_T>();
			ArrayList<DbStructorMembers.YWDBL_TpInfo_T> exDisqcTp = getAllTpInfoExDiseqcTp(resolver, satNo);
			if (exDisqcTp == null)
				return;
			Iterator<DbStructorMembers.YWDBL_TpInfo_T> ite = exDisqcTp.iterator();
			while (ite.hasNext()){
				DbStructorMembers.YWDBL_TpInfo_T item = ite.next();
				retTpNo = isTpExist(item, validTpList, true);
				if (-1 == retTpNo){
					validTpList.add(item);
				}else{
					// Programmes are updated with the kept number and the duplicate's number
					// before the duplicate transponder row is removed.
					DbContentProg.updateProgTpNo(resolver, retTpNo, item.iTpNo);
					DbContentTp.deleteTpByNo(resolver, item.iTpNo);
				}
			}
		}
	}
	
	
	/**
	 * Runs checkSatTp for each satellite returned by getSatNoList. It does nothing when there are
	 * no satellites or the query fails.
	 */
	public static void removeInvalidTp(ContentResolver resolver){
		if (resolver != null){
			ArrayList<Integer> satList = getSatNoList(resolver);
			if (satList == null)
				return;
			int num = satList.size();
			for (int ii=0;ii<num;ii++){
				checkSatTp(resolver, satList.get(ii));
			}
		}
	}
}
