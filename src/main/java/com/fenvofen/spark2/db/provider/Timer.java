/*
 * Static helpers that read and write timer rows through a ContentResolver, always against
 * DbContentProviderUri.TIMER_URI. Query methods return a Cursor filtered by mode and/or
 * jump_current_state, and the write methods insert, update or delete rows. Row data is mapped in
 * both directions to DBL_Timer_Infor: insertInfo and setInfo pack seven day flags into one
 * jump_week_select integer, and getInfoByCursor unpacks it. Selections are built by joining int
 * values into the SQL string, with no selection arguments. Most methods log and return null or -1
 * when the resolver is null or an SQLException is thrown, but query, insert, delete and update do
 * neither.
 */
package com.fenvofen.spark2.db.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.db.common.DbContentProviderUri;
import com.fenvofen.spark2.db.timer.DbTimerCommon.DBL_Timer_Infor;

public class Timer {
    /**
     * Log tag shared by every LogPrint call in this class.
     */
    private static final String TAG = "content resolver Timer";

    /**
     * Returns every row with all columns in the provider's default order. Returns null if the
     * resolver is null or the query throws SQLException. The cursor is not moved or closed here,
     * so the caller must position it and close it.
     */
    public static Cursor getAllInfo(ContentResolver resolver) {
        Cursor cursor = null;
        if (resolver == null) {
            LogPrint.e(TAG, "getAllInfo resolver is null ...........");
        } else {
            try {
                cursor = resolver.query(DbContentProviderUri.TIMER_URI,
                        null, null, null, null);

            } catch (SQLException e) {
                LogPrint.e(TAG, e.toString());
                cursor = null;
            }
        }
        return cursor;
    }

    /**
     * Selects rows whose jump_mode equals mode. For example, mode 2 gives the selection
     * "jump_mode=2". Returns null on a null resolver or an SQLException.
     */
    public static Cursor getAllInfoByMode(ContentResolver resolver, int mode) {
        Cursor cursor = null;
        if (resolver == null) {

            LogPrint.e(TAG, "getAllInfoByMode resolver is null ...........");
        } else {
            try {
                cursor = resolver.query(DbContentProviderUri.TIMER_URI,
                        null,
                        "jump_mode="
                                + mode, null, null);
            } catch (SQLException e) {
                LogPrint.e(TAG, e.toString());
                cursor = null;
            }
        }
        return cursor;
    }

    /**
     * The flag picks "=" or "!=" for the state test. For example, mode 1, state 1 and false give
     * "jump_mode=1 AND jump_current_state!=1", which matches every timer of mode 1 that is not in
     * state 1.
     */
    public static Cursor getAllInfoByModeAndState(ContentResolver resolver, int mode, int state, boolean shouldEqualToState) {
        Cursor cursor = null;
        if (resolver == null) {
            LogPrint.e(TAG, "getAllInfoByMode resolver is null ...........");
        } else {

            try {
                String where = null;
                if (shouldEqualToState) {
                    where = "jump_mode=" + mode + " AND jump_current_state=" + state;
                } else {
                    where = "jump_mode=" + mode + " AND jump_current_state!=" + state;
                }
                cursor = resolver.query(DbContentProviderUri.TIMER_URI, null, where, null, null);
            } catch (SQLException e) {
                LogPrint.e(TAG, e.toString());
                cursor = null;
            }
        }

        return cursor;

    }

    /**
     * Matches rows in any mode whose state is TIMER_CURRENT_STATE_RUN, so the selection is
     * "jump_current_state = 1".
     */
    public static Cursor getAllRunTimer(ContentResolver resolver) {
        Cursor cursor = null;
        if (resolver == null) {
            LogPrint.e(TAG, "getAllInfoByMode resolver is null ...........");
        } else {
            try {
                String where = "jump_current_state = " + TIMER_CURRENT_STATE_RUN;
                cursor = resolver.query(DbContentProviderUri.TIMER_URI, null, where, null, null);
            } catch (SQLException e) {
                LogPrint.e(TAG, e.toString());
                cursor = null;
            }
        }

        return cursor;
    }

    /**
     * The reverse of getAllRunTimer within one mode: it matches wait, pause, stop and any other
     * state value except 1.
     */
    public static Cursor getAllNotRunTimerByMode(ContentResolver resolver, int mode) {
        Cursor cursor = null;
        if (resolver == null) {

            LogPrint.e(TAG, "getAllInfoByMode resolver is null ...........");
        } else {
            try {
                String where = "jump_mode="
                        + mode + " AND jump_current_state!=" + TIMER_CURRENT_STATE_RUN;
                cursor = resolver.query(DbContentProviderUri.TIMER_URI,
                        null,
                        where, null, null);
            } catch (SQLException e) {
                LogPrint.e(TAG, e.toString());
                cursor = null;
            }
        }
        return cursor;
    }

    /**
     * Unlike the helpers above, this does not check the resolver for null and does not catch
     * SQLException. Projection, selection and sort order are passed through unchanged. The result
     * of moveToFirst is ignored, so on an empty result the cursor is not on a row and callers
     * should check getCount.
     */
    public static Cursor query(ContentResolver resolver, String selection, String[] projection, String sortString) {
        Cursor cursor = resolver.query(
                DbContentProviderUri.TIMER_URI,
                projection,
                selection,
                null,
                sortString);
        // Puts a non-null cursor on its first row, so the caller can read that row directly or
        // pass it to getInfoByCursor.
        if (cursor != null) cursor.moveToFirst();
        return cursor;
    }

    /**
     * Writes 18 columns from timerInfo; _id is not written. Returns the id parsed from the Uri the
     * provider returns, or -1 if timerInfo is null, the provider returns no Uri, or SQLException
     * is thrown. The resolver is not checked for null.
     */
    public static long insertInfo(ContentResolver resolver, DBL_Timer_Infor timerInfo) {
        long id = -1;
        if (timerInfo == null) {
            LogPrint.d(TAG, "timerinfo is null ........");
        } else {
            try {
                ContentValues values = new ContentValues();
                values.put("jump_prog_no", timerInfo.iProgNo);
                values.put("jump_prog_type", timerInfo.iprogType);
                values.put("jump_tp_no", timerInfo.iTpNo);
                values.put("jump_start_time", timerInfo.iStartTime);
                values.put("jump_start_clock", timerInfo.iStartClock);
                values.put("jump_end_time", timerInfo.iEndTime);
                values.put("jump_end_clock", timerInfo.iEndClock);
                values.put("jump_event_id", timerInfo.iEventId);
                values.put("jump_event_name", timerInfo.sEventName);
                values.put("jump_mode", timerInfo.timerMode);
                values.put("jump_task_is_repeat", timerInfo.isRepeat);
                // Packs the day flags into bits: Sunday is bit 6 and Saturday is bit 0. For
                // example, sun=1, wed=1 and sat=1 give 64+8+1=73. The bits are combined by
                // addition, so each flag must be 0 or 1 to stay in its own bit. getInfoByCursor
                // unpacks the same layout.
                values.put("jump_week_select", (timerInfo.sunSelect << 6) +
                        (timerInfo.monSelect << 5) +
                        (timerInfo.tueSelect << 4) +
                        (timerInfo.wedSelect << 3) +
                        (timerInfo.thuSelect << 2) +
                        (timerInfo.friSelect << 1) +
                        timerInfo.satSelect);
                // Stored from a boolean and read back in getInfoByCursor as an int, where any
                // nonzero value means true.
                values.put("jump_is_epg", timerInfo.bHaveEpg);
                values.put("jump_ext_endtime", timerInfo.iExtEndTime);
                values.put("jump_disp_extime", timerInfo.iExtTime);
                values.put("jump_tuner_no", timerInfo.iTunerNo);
                values.put("jump_current_state", timerInfo.iCurrentState);
                values.put("jump_start_now", timerInfo.iStartNow);
                id = insert(resolver, values);
            } catch (SQLException e) {
                LogPrint.e(TAG, e.toString());
                id = -1;
            }
        }
        return id;
    }

    /**
     * A null Uri from the provider becomes -1. Otherwise ContentUris.parseId reads the row id from
     * the last path segment.
     */
    public static long insert(ContentResolver resolver, ContentValues values) {
        Uri uri = resolver.insert(DbContentProviderUri.TIMER_URI, values);
        if (uri == null) return -1;
        return ContentUris.parseId(uri);
    }


    /**
     * A null selection deletes every timer row. Returns the number of rows removed, or -1 on a
     * null resolver or an SQLException.
     */
    public static int deleteAll(ContentResolver resolver) {
        int num = -1;
        if (resolver == null) {
            LogPrint.e(TAG, "Resolver is null");
        } else {
            try {
                num = resolver.delete(DbContentProviderUri.TIMER_URI,
                        null, null);
            } catch (SQLException e) {
                LogPrint.e(TAG, e.toString());
            }
        }
        return num;
    }

    /**
     * The raw where string goes straight to the provider. There is no null check and no exception
     * handling, and a null where deletes all rows.
     */
    public static int delete(ContentResolver resolver, String where) {
        return resolver.delete(DbContentProviderUri.TIMER_URI, where, null);
    }


    /**
     * Values stored in jump_current_state. RUN (1) is the only one the queries in this class test
     * against.
     */
    public static final int TIMER_CURRENT_STATE_WAIT = 0;
    public static final int TIMER_CURRENT_STATE_RUN = 1;
    public static final int TIMER_CURRENT_STATE_PAUSE = 2;
    public static final int TIMRE_CURRENT_STATE_STOP = 3;

    /**
     * @param timerInfo the information will be set
     * @return the number of rows updated, or -1 if timerInfo is null
     * or an exception occurs.
     */
    public static int setInfo(ContentResolver resolver,
                              DBL_Timer_Infor timerInfo) {
        // Overwrites the same 18 columns as insertInfo on the row whose _id equals iTimeId. Every
        // column is replaced, so fields left unset in timerInfo overwrite the stored values.
        // Returns 0 if no row has that id.
        int num = -1;
        if (timerInfo == null) {
            LogPrint.e(TAG, "TimerInfo is null .....");
        } else {
            LogPrint.d(TAG, "setinfo");
            String whereString = "_id=" + timerInfo.iTimeId;

            try {
                ContentValues values = new ContentValues();
                values.put("jump_prog_no", timerInfo.iProgNo);
                values.put("jump_prog_type", timerInfo.iprogType);
                values.put("jump_tp_no", timerInfo.iTpNo);
                values.put("jump_start_time", timerInfo.iStartTime);
                values.put("jump_start_clock", timerInfo.iStartClock);
                values.put("jump_end_time", timerInfo.iEndTime);
                values.put("jump_end_clock", timerInfo.iEndClock);
                values.put("jump_event_id", timerInfo.iEventId);
                values.put("jump_event_name", timerInfo.sEventName);
                values.put("jump_mode", timerInfo.timerMode);
                values.put("jump_task_is_repeat", timerInfo.isRepeat);
                // Must use the same bit layout as insertInfo and getInfoByCursor, or the day flags
                // are read back on the wrong days.
                values.put("jump_week_select", (timerInfo.sunSelect << 6) +
                        (timerInfo.monSelect << 5) +
                        (timerInfo.tueSelect << 4) +
                        (timerInfo.wedSelect << 3) +
                        (timerInfo.thuSelect << 2) +
                        (timerInfo.friSelect << 1) +
                        timerInfo.satSelect);
                values.put("jump_is_epg", timerInfo.bHaveEpg);
                values.put("jump_ext_endtime", timerInfo.iExtEndTime);
                values.put("jump_disp_extime", timerInfo.iExtTime);
                values.put("jump_tuner_no", timerInfo.iTunerNo);
                values.put("jump_current_state", timerInfo.iCurrentState);
                values.put("jump_start_now", timerInfo.iStartNow);
                num = update(resolver, values, whereString);
            } catch (SQLException e) {
                LogPrint.e(TAG, e.toString());
            }
        }
        return num;
    }

    /**
     * Passes the where string through and returns the provider's updated-row count. It does not
     * check the resolver and does not catch exceptions.
     */
    public static int update(ContentResolver resolver, ContentValues values, String where) {
        LogPrint.d(TAG, "update");
        return resolver.update(DbContentProviderUri.TIMER_URI, values, where, null);
    }


    /**
     * Changes only jump_current_state and leaves every other column as it is. Returns the
     * updated-row count, or -1 for a null resolver. An SQLException from the provider is not
     * caught here.
     */
    public static int setTimerState(ContentResolver resolver, int timerId, int state) {
        if (resolver == null) {
            LogPrint.e(TAG, "setTimerState resolver is null ...........");
            return -1;
        }
        String whereString = "_id=" + timerId;
        ContentValues values = new ContentValues();
        values.put("jump_current_state", state);

        return resolver.update(DbContentProviderUri.TIMER_URI, values, whereString, null);
    }


    /**
     * Returns null if the resolver is null, no row has this id, or the query throws. Unlike the
     * cursor-returning methods, this closes its own cursor.
     */
    public static DBL_Timer_Infor getInfoById(ContentResolver resolver,
                                              int id) {
        DBL_Timer_Infor timerInfo = null;
        Cursor cursor = null;
        if (resolver == null) {
            LogPrint.e(TAG, "getInfoById resolver is null ..........");
            return null;
        }
        String whereString = "_id=" + id;
        try {
            cursor = resolver.query(DbContentProviderUri.TIMER_URI,
                    null, whereString, null, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // getInfoByCursor reads the current row without moving the cursor, so it has
                    // to be placed on the first row here.
                    cursor.moveToFirst();
                    timerInfo = getInfoByCursor(cursor);
                }
                cursor.close();
            }

        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return timerInfo;
    }

    /**
     * @return the number of rows deleted, or -1 if the resolver is null,
     * the id is negative or an exception occurs
     */
    public static int deleteById(ContentResolver resolver,
                                 int id) {
        // Negative ids are rejected before the provider is called.
        int num = -1;
        if (resolver == null || id < 0) {
            LogPrint.e(TAG, "Resolver is null or timer is below 0 TimerId:" + id);
            return -1;
        }
        String whereString = "_id=" + id;
        try {
            num = resolver.delete(DbContentProviderUri.TIMER_URI,
                    whereString, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return num;
    }

    /**
     * Deletes every timer with this program number, which can be more than one row. Returns the
     * count, or -1 on a null resolver or an SQLException.
     */
    public static int deleteByProgNo(ContentResolver resolver, int progNo) {
        if (resolver == null) {
            LogPrint.e(TAG, "..... Resolver is null........");
            return -1;
        }
        String whereString = "jump_prog_no=" + progNo;
        int num = -1;
        try {
            num = resolver.delete(DbContentProviderUri.TIMER_URI, whereString, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return num;

    }


    /**
     * Change one info from cursor to DBL_Timer_Infor,Do not support batch conversion!!!!!
     */
    public static DBL_Timer_Infor getInfoByCursor(Cursor cursor) {
        DBL_Timer_Infor timerInfo = null;
        if (cursor == null || cursor.getCount() < 1) {
            LogPrint.e(TAG, "cursor is null or count is 0 ....");

        } else {
            timerInfo = new DBL_Timer_Infor();
            try {
                timerInfo.iTimeId = cursor.getInt(cursor.getColumnIndex("_id"));
                timerInfo.iEventId = cursor.getInt(cursor.getColumnIndex("jump_event_id"));
                timerInfo.iExtEndTime = cursor.getInt(cursor.getColumnIndex("jump_ext_endtime"));
                timerInfo.iExtTime = cursor.getInt(cursor.getColumnIndex("jump_disp_extime"));
                timerInfo.iProgNo = cursor.getInt(cursor.getColumnIndex("jump_prog_no"));
                timerInfo.iStartTime = cursor.getInt(cursor.getColumnIndex("jump_start_time"));
                timerInfo.iStartClock = cursor.getInt(cursor.getColumnIndex("jump_start_clock"));
                timerInfo.iEndClock = cursor.getInt(cursor.getColumnIndex("jump_end_clock"));
                timerInfo.iEndTime = cursor.getInt(cursor.getColumnIndex("jump_end_time"));
                timerInfo.iTpNo = cursor.getInt(cursor.getColumnIndex("jump_tp_no"));
                timerInfo.iTunerNo = cursor.getInt(cursor.getColumnIndex("jump_tuner_no"));
                timerInfo.sEventName =  cursor.getString(cursor.getColumnIndex("jump_event_name"));
                timerInfo.timerMode = cursor.getInt(cursor.getColumnIndex("jump_mode"));
                timerInfo.isRepeat = cursor.getInt(cursor.getColumnIndex("jump_task_is_repeat"));
                // Reverses the packing in insertInfo. For example, 73 gives sun=(73>>6)&1=1,
                // wed=(73>>3)&1=(9&1)=1, sat=73&1=1, and every other day is 0.
                int week_Select = cursor.getInt(cursor.getColumnIndex("jump_week_select"));
                timerInfo.sunSelect = (week_Select >> 6) & 1;
                timerInfo.monSelect = (week_Select >> 5) & 1;
                timerInfo.tueSelect = (week_Select >> 4) & 1;
                timerInfo.wedSelect = (week_Select >> 3) & 1;
                timerInfo.thuSelect = (week_Select >> 2) & 1;
                timerInfo.friSelect = (week_Select >> 1) & 1;
                timerInfo.satSelect = (week_Select >> 0) & 1;
                timerInfo.iCurrentState = cursor.getInt(cursor.getColumnIndex("jump_current_state"));
                timerInfo.iStartNow = cursor.getInt(cursor.getColumnIndex("jump_start_now"));
                timerInfo.iprogType = cursor.getInt(cursor.getColumnIndex("jump_prog_type"));
                if (cursor.getInt(cursor.getColumnIndex("jump_is_epg")) == 0) {
                    timerInfo.bHaveEpg = false;
                } else {
                    timerInfo.bHaveEpg = true;
                }
            } catch (SQLException e) {
                LogPrint.e(TAG, e.toString());
                timerInfo = null;
            }


        }
        return timerInfo;
    }

}
