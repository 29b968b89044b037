/*
 * Deletes and looks up EPG event rows held in two content-provider tables, now/next and schedule.
 * Deletes that cover both tables add the two row counts. The per-program deletes first look up the
 * program's transport number and service id through DbContentProg, then match events on
 * event_tp_no and event_service_id. A null resolver, a program that cannot be looked up, or an
 * exception before any delete finishes gives -1.
 */
package com.fenvofen.spark2.db.provider;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.SQLException;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.db.common.DbContentProviderUri;

public class DbContentEpg {
	private static final String TAG = "DbContentEpg";
	
	public static int deleteAll(ContentResolver resolver){
		if(resolver == null)
		{
			LogPrint.d(TAG, "deleteAll resolver is null");
			return -1;
		}
		int ret = -1;
		try{
			ret = resolver.delete(DbContentProviderUri.EPG_NOWNEXT_URI, null, null);
			// If the second delete throws after the first succeeded, ret keeps only the first
			// count. Otherwise, for example, 5 now/next rows and 40 schedule rows return 45.
			ret += resolver.delete(DbContentProviderUri.EPG_SCHEDULE_URI, null, null);
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		LogPrint.d(TAG, "delete all epg info");
		return ret;
	}

	public static int deleteByTpNo(ContentResolver resolver, int nTpNo) {
        if(resolver == null){
            LogPrint.e(TAG, "deleteByTpNo resolver is null ....");
            return -1;
        }
        int ret = -1;
		// Only the transport number is matched, so events of every service on that transport are
		// removed from both tables.
		String strWhere = "event_tp_no=" + nTpNo;
		try{
			ret = resolver.delete(DbContentProviderUri.EPG_SCHEDULE_URI, strWhere, null);
			ret += resolver.delete(DbContentProviderUri.EPG_NOWNEXT_URI, strWhere, null);
		}catch (SQLException e){
            LogPrint.e(TAG, e.toString());
        }
        return ret;
		
	}

    public static int deleteByServiceTpNo(ContentResolver resolver, int serviceId, int tpNo) {
        if( resolver==null ) {
            LogPrint.e(TAG, "deleteByServiceTpNo resolver is null ....");
            return -1;
        }
        int ret = -1;
        // Both keys must match, so only the events of one service on one transport are removed;
        // the two counts are added.
        String strWhere = "event_service_id="+serviceId+" AND "+ "event_tp_no="+tpNo;
        try{
            ret = resolver.delete(DbContentProviderUri.EPG_NOWNEXT_URI, strWhere, null);
            ret += resolver.delete(DbContentProviderUri.EPG_SCHEDULE_URI, strWhere, null);
        }catch (SQLException e){
            LogPrint.e(TAG, e.toString());
        }
        return ret;
    }
	
	//删除NowNext表所有信息
	public static int deleteNowNextAll(ContentResolver resolver){
		if(resolver == null)
		{
			LogPrint.d(TAG, "deleteNowNextAll resolver is null");
			return -1;
		}
		int result = -1;
		try{
			result = resolver.delete(DbContentProviderUri.EPG_NOWNEXT_URI, null, null);
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return result;
	}
	
	public static int deleteNowNextByProgNo(ContentResolver resolver, int progNo){
		if(resolver == null)
		{
			LogPrint.d(TAG, "deleteNowNextAll resolver is null");
			return -1;
		}
		int result = -1;
		// These are two separate provider lookups. If either gives a negative value, no delete is
		// attempted and -1 is returned.
		int tpNo = DbContentProg.getProgTpNoByNo(resolver, progNo);
		int serviceId = DbContentProg.getProgServiceIdByNo(resolver, progNo);
		if(tpNo >=0 && serviceId >= 0)
		{
			String strWhere = "event_tp_no" + " = " + tpNo + " AND " + "event_service_id" + " = " + serviceId;
			try{
				result = resolver.delete(DbContentProviderUri.EPG_NOWNEXT_URI, strWhere, null);
			}catch (SQLException e){
				LogPrint.e(TAG, e.toString());
			}
		}
		return result;
	}
	
	//删除节目表信息
	public static int deleteScheduleByProgNo(ContentResolver resolver, int progNo){
		if(resolver == null)
		{
			LogPrint.d(TAG, "deleteNowNextAll resolver is null");
			return -1;
		}
		int result = -1;
		int tpNo = DbContentProg.getProgTpNoByNo(resolver, progNo);
		int serviceId = DbContentProg.getProgServiceIdByNo(resolver, progNo);
		// The same lookup and guard as deleteNowNextByProgNo, but only schedule rows are removed.
		if(tpNo >=0 && serviceId >= 0)
		{
			String strWhere = "event_tp_no" + " = " + tpNo + " AND " + "event_service_id" + " = " + serviceId;
			try{
				result = resolver.delete(DbContentProviderUri.EPG_SCHEDULE_URI, strWhere, null);
			}catch (SQLException e){
				LogPrint.e(TAG, e.toString());
			}
		}
		return result;
	}		
	
	public static int deleteScheduleAll(ContentResolver resolver){
		if(resolver == null)
		{
			LogPrint.d(TAG, "deleteScheduleAll resolver is null");
			return -1;
		}
		int result = -1;
		try{
			result = resolver.delete(DbContentProviderUri.EPG_SCHEDULE_URI, null, null);
		}catch (SQLException e){
			LogPrint.e(TAG, e.toString());
		}
		return result;
	}
	
	//按事件来搜索事件信息
	public static Cursor getEpgInfoByProgNoAndEventId(ContentResolver resolver, int tpno, int servcieid, int eventId)
	{
		// There is no null check on the resolver here; a null resolver throws inside the try and
		// the broad catch returns null.
		Cursor cursor;
		String strWhere = "event_tp_no" + " = " + tpno + " AND " + "event_service_id" + " = " + servcieid + " AND " + "event_event_id" + " = " + eventId;
		try{
			// The cursor is not moved to its first row, and the caller must close it.
			cursor = resolver.query(DbContentProviderUri.EPG_SCHEDULE_URI, null, strWhere, null, null);
		}catch(Exception e){
			cursor = null;
		}
		return cursor;
	}
}
