/*
 * Answers voice-search lookups by programme name against two content-provider views. The full view
 * carries each row's programme type. The temp view is used for the current group, and the type
 * comes from that group's radio/TV setting. Search terms become case-insensitive LIKE conditions,
 * with quotes doubled and a wildcard before the first digit. Matching rows are turned into
 * searchInfo entries, each with a programme number, a name and a built icon file path.
 */
package com.fenvofen.spark2.db.provider;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.db.common.DbConst;
import com.fenvofen.spark2.db.common.DbContentProviderUri;
import com.fenvofen.spark2.tv.common.TvConst;

import java.util.ArrayList;
import java.util.List;

public class DbVoiceSearch {

    public static class searchInfo {
        public int progNo;

        public String progName;

        public String iconPath;

    }

    private static final String TAG = "DbVoiceSearch";

    /**
     * Used with the full view. It includes prog_type, so getInfoByCursor can read the type per row
     * when given -1.
     */
    static final String[] projection = {"prog_no", "prog_name",
            "prog_type", "prog_service_id", "tp_freq",
            "tp_pol_mode", "sat_longitute"};

    /**
     * Used with the temp view. It has no prog_type column, so callers using it must pass a fixed
     * programme type.
     */
    static final String[] tempProject = {"prog_no", "prog_name",
            "prog_service_id", "tp_freq", "tp_pol_mode",
            "sat_longitute"};

    /**
     * Returns the index of the first ASCII digit, or -1 for null, empty or digit-free names. For
     * example, "CCTV5" gives 4.
     */
    public static int getDigitalIndex(String name) {
        if (name == null) {
            return -1;
        }
        int length = name.length();
        if (length < 1)
            return -1;
        char[] s = name.toCharArray();
        for (int ii = 0; ii < length; ii++) {
            char c = s[ii];
            if ((c <= '9' && c >= '0'))
                return ii;
        }
        return -1;
    }

    // Doubles single quotes so the value can be placed inside a SQL string literal.
    private static String escapeQuote(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * ORs together one LIKE clause per term. If the first digit sits past index 0, a % is inserted
     * before it, so "CCTV5" becomes '%CCTV%5%' and also matches "CCTV-5". The trailing " OR " (4
     * characters) is trimmed before " collate nocase" is appended. An empty array yields null.
     */
    private static String getCondition(String[] info) {
        String condition = null;
        for (String rawTemp : info) {
            String temp = escapeQuote(rawTemp);
            int index = getDigitalIndex(temp);
            if (index > 0) {
                String newTemp = temp.substring(0, index) + "%" + temp.substring(index);
                if (condition == null) {
                    condition = "prog_name like '%" + newTemp + "%' OR ";
                } else {
                    condition +=
                            "prog_name like '%" + newTemp + "%'" + " OR ";
                }
            } else {
                if (condition == null) {
                    condition = "prog_name like '%" + temp + "%' OR ";
                } else {
                    condition += "prog_name like '%" + temp + "%'" + " OR ";
                }
            }
        }
        if (condition != null && condition.length() >= 4) {
            condition = condition.substring(0, condition.length() - 4);
            condition += " collate nocase";
        }
        return condition;
    }

    /**
     * Returns null, not an empty array, when the cursor is null or empty. With progType -1 the
     * type is read from the prog_type column of each row.
     */
    private static searchInfo[] getInfoByCursor(Cursor cursor, int progType) throws Exception {
        List<searchInfo> ret = null;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                if (ret == null) {
                    ret = new ArrayList<searchInfo>();
                }
                searchInfo temp = new searchInfo();
                temp.progNo = cursor.getInt(cursor.getColumnIndex("prog_no"));
                temp.progName = cursor.getString(cursor.getColumnIndex("prog_name"));
                String iconPath = "0_0_";
                int type = progType;
                if (progType == -1) {
                    type =
                            cursor.getInt(cursor.getColumnIndex("prog_type"));
                }

                int freq = cursor.getInt(cursor.getColumnIndex("tp_freq"));
                // The stored polarisation mode is shifted down by one before it goes into the icon
                // name.
                int pol = cursor.getInt(cursor.getColumnIndex("tp_pol_mode")) - 1;
                int serviceId = cursor
                        .getInt(cursor.getColumnIndex("prog_service_id"));
                int longitute = cursor
                        .getInt(cursor.getColumnIndex("sat_longitute"));
                // For example, type 1, longitude 130, frequency 11747, pol mode 2 and service id
                // 100 give "0_0_1_82_2DE3_1_64". Longitude, frequency and service id are in hex,
                // and the whole name is uppercased before ".png" is added.
                iconPath =
                        iconPath + String.valueOf(type) + "_" + Integer.toHexString(longitute)
                                + "_" + Integer.toHexString(freq) + "_" + String.valueOf(pol) + "_"
                                + Integer.toHexString(serviceId);
                temp.iconPath = TvConst.progIconConfig.PROG_ICON_PATH_BOX
                        + iconPath.toUpperCase() + ".png";
                ret.add(temp);
            } while (cursor.moveToNext());
        }
        return ret == null ? null : ret.toArray(new searchInfo[ret.size()]);
    }

    /**
     * inCurrent 0 selects the temp view, tempProject and a type fixed by the current first group.
     * Any other value uses the full view and the per-row type. Results are ordered by prog_name.
     */
    private static searchInfo[] queryLikeName(ContentResolver resolver, String[] info,
            int inCurrent) {
        searchInfo[] infos = null;
        if (info != null && resolver != null) {
            String condition = getCondition(info);
            Uri uri = DbContentProviderUri.VIEW_CONTENT_URI;
            int progType = -1;
            String[] proj = projection;
            if (inCurrent == 0) {
                uri = DbContentProviderUri.TEMPVIEW_CONTENT_URI;
                if (DbContentInfo.getCurrentFirstGroup(resolver) == DbConst.Group_Type.GROUP_RADIO) {
                    progType = DbConst.Prog_Type.RADIO_TYPE;
                } else {
                    progType = DbConst.Prog_Type.TV_TYPE;
                }
                proj = tempProject;
            }
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri,
                        proj, condition, null, "prog_name");
                infos = getInfoByCursor(cursor, progType);
            } catch (Exception e) {
                LogPrint.e(TAG, e.toString());
            }
            // The cursor is closed after the try, so it is released even when mapping the rows
            // threw.
            if (cursor != null) {
                cursor.close();
            }
        } else {
            LogPrint.i(TAG, "info is null or contentResolver is null ...");
        }
        return infos;
    }

    public static searchInfo[] queryLiekNameInCurrent(ContentResolver resolver, String[] info) {
        return queryLikeName(resolver, info, 0);
    }

    /**
     * Exact case-insensitive name match in the temp view. It returns only the first matching row,
     * or null when there is none.
     */
    public static searchInfo queryNameInCurrent(ContentResolver resolver, String info) {
        searchInfo[] ret = null;
        String condition = "prog_name='" + escapeQuote(info) + "' collate nocase";
        Cursor cursor = null;
        int progType = -1;
        if (DbContentInfo.getCurrentFirstGroup(resolver) == DbConst.Group_Type.GROUP_RADIO) {
            progType = DbConst.Prog_Type.RADIO_TYPE;
        } else {
            progType = DbConst.Prog_Type.TV_TYPE;
        }
        try {
            cursor = resolver.query(DbContentProviderUri.TEMPVIEW_CONTENT_URI, tempProject,
                    condition, null, null);
            ret = getInfoByCursor(cursor, progType);
        } catch (Exception e) {
            LogPrint.e(TAG, e.toString());
        }
        if (cursor != null) {
            cursor.close();
        }
        return ret != null && ret.length > 0 ? ret[0] : null;
    }

    /**
     * Same LIKE search as the current-group variant, but over the full view with per-row types.
     */
    public static searchInfo[] queryLikeName(ContentResolver resolver, String[] info) {
        return queryLikeName(resolver, info, 1);
    }

    /**
     * Exact case-insensitive name match over the full view, returning the first row or null.
     */
    public static searchInfo queryName(ContentResolver resolver, String info) {
        searchInfo[] ret = null;
        String condition = "prog_name='" + escapeQuote(info) + "' collate nocase";
        Cursor cursor = null;
        try {
            cursor = resolver.query(DbContentProviderUri.VIEW_CONTENT_URI, projection,
                    condition, null, null);
            ret = getInfoByCursor(cursor, -1);
        } catch (Exception e) {
            LogPrint.e(TAG, e.toString());
        }
        if (cursor != null) {
            cursor.close();
        }
        return ret != null && ret.length > 0 ? ret[0] : null;
    }
}
