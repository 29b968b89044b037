/*
 * Reads and writes single columns of one program-feature settings table through the content
 * provider at DbContentProviderUri.PROGFEATURE_CONTENT_URI. Each getter queries one column, reads
 * only the first row, closes the cursor, and returns 0 or false when the resolver is null, the
 * query gives no cursor or no rows, or a SQLException is caught. Each setter puts one column into
 * ContentValues and calls update with no selection. It returns the provider's changed-row count,
 * or -1 on a null resolver or a caught SQLException. resetFlagWhenNoChannel writes fourteen of
 * these columns in one update. No state is shared between calls except the log tag, so the methods
 * can be called in any order.
 */
package com.fenvofen.spark2.db.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.db.common.DbContentProviderUri;

/**
 * Holds only static helpers and no instance state. Each call runs its own query or update, so two
 * getters called one after the other make two separate reads and can see a write that happened
 * between them.
 */
public class DbContentProgFeature {

    /**
     * Log tag passed to LogPrint.e by every method here, both for null-resolver messages and for
     * the text of a caught SQLException.
     */
    private static final String TAG = "DbContentProgFeature";

    /**
     * Returns the mark_no column of the first row under the feature URI. It returns 0 when the
     * resolver is null, the query yields no cursor or no rows, or a SQLException is thrown. Unlike
     * most getters here, it returns on a null resolver without logging. setMarkNum writes this
     * column and resetFlagWhenNoChannel sets it back to 0.
     */
    public static int getMarkNum(ContentResolver contentResolver) {
        // 0 is both a possible stored value and the failure result, so a caller cannot tell a
        // stored zero from a failed read.
        int markNum = 0;
        if (contentResolver == null) {
            return markNum;
        }

        Cursor cursor;
        try {
            // The projection asks only for mark_no and passes no selection, arguments or sort
            // order, so which row comes first is decided by the provider.
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"mark_no"}, null, null, null);
            if (null != cursor) {
                // Checking the count before moveToFirst means an empty result never reads a column
                // from a cursor with no current row; the default 0 is returned instead.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    markNum = cursor.getInt(cursor.getColumnIndex("mark_no"));
                }
                // The cursor is closed on both the empty and non-empty paths, after the value has
                // been copied into markNum.
                cursor.close();
            }
        } catch (SQLException e) {
            // Only SQLException is caught and logged; any other runtime exception thrown by the
            // provider goes on to the caller.
            LogPrint.e(TAG, e.toString());
        }
        return markNum;
    }

    /**
     * Reads prog_nums from the first row in the same way as getMarkNum, including returning 0
     * without logging when the resolver is null. setProgNum writes this column, and
     * resetFlagWhenNoChannel sets it to 0.
     */
    public static int getProgNums(ContentResolver contentResolver) {
        int nums = 0;
        if (contentResolver == null) {
            return nums;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"prog_nums"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    nums = cursor.getInt(cursor.getColumnIndex("prog_nums"));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return nums;
    }

    /**
     * Reads sat_nums from the first row and returns 0 when no value can be read. Unlike
     * getProgNums, it logs a null resolver before returning. setSatNums writes this column, and
     * the reset method leaves it unchanged.
     */
    public static int getSatNums(ContentResolver contentResolver) {
        int nums = 0;
        if (contentResolver == null) {
            LogPrint.e(TAG, "getSatNums resolver is null ...");
            return nums;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"sat_nums"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    nums = cursor.getInt(cursor.getColumnIndex("sat_nums"));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return nums;
    }

    /**
     * Reads tp_nums from the first row, with the same 0 fallback and null-resolver logging as
     * getSatNums. setTpNum is the matching writer, and resetFlagWhenNoChannel does not touch this
     * column.
     */
    public static int getTpNums(ContentResolver contentResolver) {
        int nums = 0;
        if (contentResolver == null) {
            LogPrint.e(TAG, "getTpNums resolver is null ...");
            return nums;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"tp_nums"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    nums = cursor.getInt(cursor.getColumnIndex("tp_nums"));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return nums;
    }

    /**
     * Reads ter_position from the first row and returns it as a raw int, or 0 on any failure path.
     * setTerPostion writes the same column.
     */
    public static int getTerPostion(ContentResolver contentResolver) {
        int position = 0;
        if (contentResolver == null) {
            LogPrint.e(TAG, "getTerPostion resolver is null ...");
            return position;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"ter_position"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    position = cursor.getInt(cursor.getColumnIndex("ter_position"));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return position;
    }

    /**
     * Reads ter_power from the first row, or 0 on any failure path. setTerPower is the matching
     * writer, and the reset method does not include this column.
     */
    public static int getTerPower(ContentResolver contentResolver) {
        int power = 0;
        if (contentResolver == null) {
            LogPrint.e(TAG, "getTerPower resolver is null ...");
            return power;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"ter_power"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    power = cursor.getInt(cursor.getColumnIndex("ter_power"));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return power;
    }

    /**
     * Returns the raw tc_config integer exactly as setTerCabConfig stored it; the value is not
     * decoded or checked here. The local variable holds whatever tc_config contains.
     */
    public static int getTerCabConfig(ContentResolver contentResolver) {
        int bandwidth = 0;
        if (contentResolver == null) {
            LogPrint.e(TAG, "getTerCabConfig resolver is null ...");
            return bandwidth;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"tc_config"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    bandwidth = cursor.getInt(cursor.getColumnIndex("tc_config"));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }

        return bandwidth;
    }

    /**
     * Turns the lcn_open integer into a boolean with a > 0 test: a stored 1 gives true, 0 gives
     * false, and a negative value such as -1 also gives false. A null resolver, null cursor, empty
     * result or SQLException all give false as well.
     */
    public static boolean isLcnOpen(ContentResolver contentResolver) {
        boolean bLcnOpen = false;
        if (contentResolver == null) {
            LogPrint.e(TAG, "isLcnOpen resolver is null ...");
            return bLcnOpen;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"lcn_open"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // setLcnOpen only ever writes 1 or 0, so for values written through this class
                    // the test reduces to checking for 1.
                    if (cursor.getInt(cursor.getColumnIndex("lcn_open")) > 0) {
                        bLcnOpen = true;
                    }
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return bLcnOpen;
    }

    /**
     * Reads lcn_move with the same > 0 rule as isLcnOpen. A stored 0 or a negative value gives
     * false, and so does any failure path. resetFlagWhenNoChannel sets this column to 0, so it
     * reads false after a reset.
     */
    public static boolean isLcnMove(ContentResolver contentResolver) {
        boolean bLcnMove = false;
        if (contentResolver == null) {
            LogPrint.e(TAG, "isLcnMove resolver is null ...");
            return bLcnMove;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"lcn_move"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getInt(cursor.getColumnIndex("lcn_move")) > 0) {
                        bLcnMove = true;
                    }
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return bLcnMove;
    }

    /**
     * Reads fscan_lcn_open with the same > 0 rule. resetFlagWhenNoChannel does not put this column
     * into its values, so a reset leaves its result unchanged.
     */
    public static boolean isFscanLcnOpen(ContentResolver contentResolver) {
        boolean bLcnOpen = false;
        if (contentResolver == null) {
            LogPrint.e(TAG, "isFscanLcnOpen resolver is null ...");
            return bLcnOpen;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"fscan_lcn_open"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getInt(cursor.getColumnIndex("fscan_lcn_open")) > 0) {
                        bLcnOpen = true;
                    }
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return bLcnOpen;
    }

    /**
     * Reads the fscan_move column, the same column that setFscanLcnMove writes and
     * resetFlagWhenNoChannel clears. The column name differs from the method name, so if the
     * column is renamed, all three places must change together.
     */
    public static boolean isFscanLcnMove(ContentResolver contentResolver) {
        boolean bLcnMove = false;
        if (contentResolver == null) {
            LogPrint.e(TAG, "isFscanLcnMove resolver is null ...");
            return bLcnMove;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"fscan_move"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getInt(cursor.getColumnIndex("fscan_move")) > 0) {
                        bLcnMove = true;
                    }
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return bLcnMove;
    }

    /**
     * Reads fscan_cd_channel, one of three channel columns (cd, tvv and ts) kept side by side.
     * resetFlagWhenNoChannel sets all three to 0, so 0 is both the reset value and the failure
     * value.
     */
    public static int getFscanCdChannel(ContentResolver contentResolver) {
        int channel = 0;
        if (contentResolver == null) {
            LogPrint.e(TAG, "getFscanCdChannel resolver is null ...");
            return channel;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"fscan_cd_channel"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    channel = cursor.getInt(cursor.getColumnIndex("fscan_cd_channel"));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return channel;
    }

    /**
     * Reads fscan_tvv_channel from the first row, or 0 on any failure path. setFscanTvvChannel is
     * the matching writer.
     */
    public static int getFscanTvvChannel(ContentResolver contentResolver) {
        int channel = 0;
        if (contentResolver == null) {
            LogPrint.e(TAG, "getFscanTvvChannel resolver is null ...");
            return channel;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"fscan_tvv_channel"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    channel = cursor.getInt(cursor.getColumnIndex("fscan_tvv_channel"));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return channel;
    }

    /**
     * Reads fscan_ts_channel from the first row, or 0 on any failure path. setFscanTsChannel is
     * the matching writer, and the reset method sets it to 0.
     */
    public static int getFscanTsChannel(ContentResolver contentResolver) {
        int channel = 0;
        if (contentResolver == null) {
            LogPrint.e(TAG, "getFscanTvvChannel resolver is null ...");
            return channel;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"fscan_ts_channel"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    channel = cursor.getInt(cursor.getColumnIndex("fscan_ts_channel"));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return channel;
    }

    /**
     * Reads fscan_cd_sd_version, one of six version columns: sd and hd for each of cd, tvv and ts.
     * resetFlagWhenNoChannel sets all six to 0.
     */
    public static int getFscanCdSdVersion(ContentResolver contentResolver) {
        int version = 0;
        if (contentResolver == null) {
            LogPrint.e(TAG, "getFscanCdSdVersion resolver is null ...");
            return version;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"fscan_cd_sd_version"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    version = cursor.getInt(cursor.getColumnIndex("fscan_cd_sd_version"));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return version;
    }

    /**
     * Reads fscan_cd_hd_version from the first row, or 0 on any failure path. It pairs with
     * setFscanCdHdVersion.
     */
    public static int getFscanCdHdVersion(ContentResolver contentResolver) {
        int version = 0;
        if (contentResolver == null) {
            LogPrint.e(TAG, "getFscanCdHdVersion resolver is null ...");
            return version;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"fscan_cd_hd_version"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    version = cursor.getInt(cursor.getColumnIndex("fscan_cd_hd_version"));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return version;
    }

    /**
     * Reads fscan_tvv_sd_version from the first row, or 0 on any failure path. It pairs with
     * setFscanTvvSdVersion.
     */
    public static int getFscanTvvSdVersion(ContentResolver contentResolver) {
        int version = 0;
        if (contentResolver == null) {
            LogPrint.e(TAG, "getFscanTvvSdVersion resolver is null ...");
            return version;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"fscan_tvv_sd_version"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    version = cursor.getInt(cursor.getColumnIndex("fscan_tvv_sd_version"));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return version;
    }

    /**
     * Reads fscan_tvv_hd_version from the first row, or 0 on any failure path. It pairs with
     * setFscanTvvHdVersion.
     */
    public static int getFscanTvvHdVersion(ContentResolver contentResolver) {
        int version = 0;
        if (contentResolver == null) {
            LogPrint.e(TAG, "getFscanTvvHdVersion resolver is null ...");
            return version;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"fscan_tvv_hd_version"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    version = cursor.getInt(cursor.getColumnIndex("fscan_tvv_hd_version"));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return version;
    }

    /**
     * Reads fscan_ts_sd_version from the first row, or 0 on any failure path. It pairs with
     * setFscanTsSdVersion.
     */
    public static int getFscanTsSdVersion(ContentResolver contentResolver) {
        int version = 0;
        if (contentResolver == null) {
            LogPrint.e(TAG, "getFscanTsSdVersion resolver is null ...");
            return version;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"fscan_ts_sd_version"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    version = cursor.getInt(cursor.getColumnIndex("fscan_ts_sd_version"));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return version;
    }

    /**
     * Reads fscan_ts_hd_version from the first row, or 0 on any failure path. It pairs with
     * setFscanTsHdVersion, the last of the six version columns.
     */
    public static int getFscanTsHdVersion(ContentResolver contentResolver) {
        int version = 0;
        if (contentResolver == null) {
            LogPrint.e(TAG, "getFscanTsHdVersion resolver is null ...");
            return version;
        }
        Cursor cursor;
        try {
            cursor = contentResolver.query(DbContentProviderUri.PROGFEATURE_CONTENT_URI, new String[]{"fscan_ts_hd_version"}, null, null, null);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    version = cursor.getInt(cursor.getColumnIndex("fscan_ts_hd_version"));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return version;
    }

    /**
     * Writes num into mark_no through ContentResolver.update and returns the provider's count of
     * changed rows. It returns -1, without logging, when the resolver is null or a SQLException is
     * caught.
     */
    public static int setMarkNum(ContentResolver contentResolver, int num) {
        // -1 stands for failure so that it stays separate from an update count of 0, which means
        // the call ran but no row was changed.
        int retVal = -1;
        if (contentResolver == null) {
            return retVal;
        }
        // Only one column is put into the values, so the update leaves every other column of the
        // row as it was.
        ContentValues contentValues = new ContentValues();
        contentValues.put("mark_no", num);
        try {
            // Passing null for both the selection and its arguments builds no row filter here, so
            // the provider decides which rows the update reaches.
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Writes num into tp_nums, the column getTpNums reads. Like setMarkNum, it returns -1 without
     * logging on a null resolver.
     */
    public static int setTpNum(ContentResolver contentResolver, int num) {
        int retVal = -1;
        if (contentResolver == null) {
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("tp_nums", num);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Writes num into sat_nums and returns the changed-row count, or -1 on a null resolver or a
     * caught SQLException.
     */
    public static int setSatNums(ContentResolver contentResolver, int num) {
        int retVal = -1;
        if (contentResolver == null) {
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("sat_nums", num);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Writes num into prog_nums, the column getProgNums reads and the reset method sets to 0. It
     * returns -1 without logging on a null resolver.
     */
    public static int setProgNum(ContentResolver contentResolver, int num) {
        int retVal = -1;
        if (contentResolver == null) {
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("prog_nums", num);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Stores the flag as 1 or 0 so that the > 0 test in isLcnOpen reads it back correctly: true
     * writes 1 and reads true, false writes 0 and reads false. It logs and returns -1 on a null
     * resolver.
     */
    public static int setLcnOpen(ContentResolver contentResolver, boolean bOpen) {
        int retVal = -1;
        if (contentResolver == null) {
            LogPrint.e(TAG, "setLcnOpen resolver is null ...");
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("lcn_open", bOpen ? 1 : 0);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Stores bMove as 1 or 0 in lcn_move, which isLcnMove reads back with its > 0 test.
     */
    public static int setLcnMove(ContentResolver contentResolver, boolean bMove) {
        int retVal = -1;
        if (contentResolver == null) {
            LogPrint.e(TAG, "setLcnMove resolver is null ...");
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("lcn_move", bMove ? 1 : 0);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Stores bOpen as 1 or 0 in fscan_lcn_open for isFscanLcnOpen to read.
     */
    public static int setFscanLcnOpen(ContentResolver contentResolver, boolean bOpen) {
        int retVal = -1;
        if (contentResolver == null) {
            LogPrint.e(TAG, "setFscanLcnOpen resolver is null ...");
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("fscan_lcn_open", bOpen ? 1 : 0);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Stores bMove as 1 or 0 in the fscan_move column, the same column isFscanLcnMove reads.
     */
    public static int setFscanLcnMove(ContentResolver contentResolver, boolean bMove) {
        int retVal = -1;
        if (contentResolver == null) {
            LogPrint.e(TAG, "setFscanLcnMove resolver is null ...");
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("fscan_move", bMove ? 1 : 0);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Clears the program counters and the scan-related state in a single update and returns the
     * changed-row count, or -1 on failure. lcn_open is set to 1, so after a reset isLcnOpen
     * returns true, while isLcnMove and isFscanLcnMove return false and getProgNums returns 0.
     * sat_nums, tp_nums, fscan_lcn_open, ter_position, ter_power and tc_config are left out and
     * keep their stored values.
     */
    public static int resetFlagWhenNoChannel(ContentResolver contentResolver) {
        int retVal = -1;
        if (contentResolver == null) {
            LogPrint.e(TAG, "setFscanLcnMove resolver is null ...");
            return retVal;
        }
        // All fourteen columns go into one ContentValues so they reach the provider in one update
        // call instead of fourteen separate setter calls.
        ContentValues contentValues = new ContentValues();
        contentValues.put("fscan_move", 0);
        contentValues.put("lcn_move", 0);
        contentValues.put("prog_nums", 0);
        contentValues.put("mark_no", 0);
        // lcn_open is the only column set to 1 here; every other column in this reset gets 0.
        contentValues.put("lcn_open", 1);
        // The three channel columns and, below, the six version columns are all zeroed, matching
        // the 0 their getters also return on failure.
        contentValues.put("fscan_cd_channel", 0);
        contentValues.put("fscan_tvv_channel", 0);
        contentValues.put("fscan_ts_channel", 0);
        contentValues.put("fscan_cd_sd_version", 0);
        contentValues.put("fscan_cd_hd_version", 0);
        contentValues.put("fscan_tvv_sd_version", 0);
        contentValues.put("fscan_tvv_hd_version", 0);
        contentValues.put("fscan_ts_sd_version", 0);
        contentValues.put("fscan_ts_hd_version", 0);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Writes num into fscan_cd_channel. It logs and returns -1 on a null resolver, and otherwise
     * returns the update count.
     */
    public static int setFscanCdChannel(ContentResolver contentResolver, int num) {
        int retVal = -1;
        if (contentResolver == null) {
            LogPrint.e(TAG, "setFscanCdChannel resolver is null ...");
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("fscan_cd_channel", num);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Writes num into fscan_tvv_channel and returns the changed-row count, or -1 on failure.
     */
    public static int setFscanTvvChannel(ContentResolver contentResolver, int num) {
        int retVal = -1;
        if (contentResolver == null) {
            LogPrint.e(TAG, "setFscanTvvChannel resolver is null ...");
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("fscan_tvv_channel", num);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Writes num into fscan_ts_channel and returns the changed-row count, or -1 on failure.
     */
    public static int setFscanTsChannel(ContentResolver contentResolver, int num) {
        int retVal = -1;
        if (contentResolver == null) {
            LogPrint.e(TAG, "setFscanTsChannel resolver is null ...");
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("fscan_ts_channel", num);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Writes num into fscan_cd_sd_version without any range check; getFscanCdSdVersion returns the
     * same int.
     */
    public static int setFscanCdSdVersion(ContentResolver contentResolver, int num) {
        int retVal = -1;
        if (contentResolver == null) {
            LogPrint.e(TAG, "setFscanCdSdVersion resolver is null ...");
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("fscan_cd_sd_version", num);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Writes num into fscan_cd_hd_version and returns the changed-row count, or -1 on failure.
     */
    public static int setFscanCdHdVersion(ContentResolver contentResolver, int num) {
        int retVal = -1;
        if (contentResolver == null) {
            LogPrint.e(TAG, "setFscanCdHdVersion resolver is null ...");
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("fscan_cd_hd_version", num);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Writes num into fscan_tvv_sd_version and returns the changed-row count, or -1 on failure.
     */
    public static int setFscanTvvSdVersion(ContentResolver contentResolver, int num) {
        int retVal = -1;
        if (contentResolver == null) {
            LogPrint.e(TAG, "setFscanTvvSdVersion resolver is null ...");
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("fscan_tvv_sd_version", num);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Writes num into fscan_tvv_hd_version and returns the changed-row count, or -1 on failure.
     */
    public static int setFscanTvvHdVersion(ContentResolver contentResolver, int num) {
        int retVal = -1;
        if (contentResolver == null) {
            LogPrint.e(TAG, "setFscanTvvHdVersion resolver is null ...");
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("fscan_tvv_hd_version", num);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Writes num into fscan_ts_sd_version and returns the changed-row count, or -1 on failure.
     */
    public static int setFscanTsSdVersion(ContentResolver contentResolver, int num) {
        int retVal = -1;
        if (contentResolver == null) {
            LogPrint.e(TAG, "setFscanTsSdVersion resolver is null ...");
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("fscan_ts_sd_version", num);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Writes num into fscan_ts_hd_version, the last of the six version columns that
     * resetFlagWhenNoChannel sets to 0.
     */
    public static int setFscanTsHdVersion(ContentResolver contentResolver, int num) {
        int retVal = -1;
        if (contentResolver == null) {
            LogPrint.e(TAG, "setFscanTsHdVersion resolver is null ...");
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("fscan_ts_hd_version", num);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Writes postion into ter_position with no range check. resetFlagWhenNoChannel does not
     * include this column, so the value survives a reset.
     */
    public static int setTerPostion(ContentResolver contentResolver, int postion) {
        int retVal = -1;
        if (contentResolver == null) {
            LogPrint.e(TAG, "setTerPostion resolver is null ...");
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("ter_position", postion);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Writes power into ter_power and returns the changed-row count, or -1 on a null resolver or a
     * caught SQLException.
     */
    public static int setTerPower(ContentResolver contentResolver, int power) {
        int retVal = -1;
        if (contentResolver == null) {
            LogPrint.e(TAG, "setTerPower resolver is null ...");
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("ter_power", power);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

    /**
     * Writes tcConfig into tc_config exactly as given; getTerCabConfig returns the same raw int.
     * The reset method does not include this column.
     */
    public static int setTerCabConfig(ContentResolver contentResolver, int tcConfig) {
        int retVal = -1;
        if (contentResolver == null) {
            LogPrint.e(TAG, "setTerCabConfig resolver is null ...");
            return retVal;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("tc_config", tcConfig);
        try {
            retVal =
                    contentResolver.update(DbContentProviderUri.PROGFEATURE_CONTENT_URI, contentValues,
                            null, null);
        } catch (SQLException e) {
            LogPrint.e(TAG, e.toString());
        }
        return retVal;
    }

}
