/*
 * Creates the channel database's schema the first time the file is opened and gives out one shared
 * writable handle and transaction helpers. A single static DbHelper, replaced on each open, backs
 * every call; getDatabase opens the file through it. onCreate runs the CREATE_SQL statements in
 * order, and its last three statements seed the feature, config and info tables with one row each.
 */
package com.fenvofen.spark2.db.prog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvofen.spark2.db.common.DbTableName;

/**
 * Opens the box's channel database and holds it for the DbProg* classes and the database service.
 * open must be called once before any other call here.
 */
public class DbManage {
	/**
	 * File name in the context's database folder; a different name would open a new empty database
	 * and leave the old file unused.
	 */
	public static final String DB_NAME = "spark_prog.db";
	/** DbTableName names no table for the timers, so the name lives here. */
	public static final String TIMER_TABLE = "timer_table";

	/**
	 * One column list shared by the now/next and schedule EPG tables, so both always have the same
	 * columns; it starts with "(" because it is joined straight after the table name.
	 */
	private static final String EPG_COLUMNS = "(_id INTEGER PRIMARY KEY, event_tp_no INTEGER, event_service_id INTEGER,"
			+ " event_event_id INTEGER, event_lang_code BLOB, event_section_num INTEGER, event_type INTEGER,"
			+ " event_short_evt BLOB, event_ext_evt BLOB, event_start_time INTEGER, event_end_time INTEGER,"
			+ " event_mode_flag INTEGER, event_parental INTEGER, event_name TEXT)";

	/**
	 * Order matters: each view is created after the tables it reads, and TEMPVIEW_TABLE after
	 * VIEW_TABLE. The final INSERTs give the feature, config and info tables the single row their
	 * readers expect; DbProgFeature updates with no selection, which changes every row, and with
	 * one row that is the right one. A view is evaluated at query time, so when
	 * current_first_group changes, for example from 7 to 3, TEMPVIEW_TABLE switches from prog_type
	 * 1 rows to prog_type 0 rows at once.
	 */
	private static final String[] CREATE_SQL = {
		"CREATE TABLE " + DbTableName.SATELLITE_TABLE + " (sat_no INTEGER PRIMARY KEY, sat_index INTEGER,"
			+ " sat_longitute INTEGER, sat_type INTEGER, sat_type_index INTEGER, sat_name TEXT,"
			+ " sat_sort_index INTEGER, sat_sort_index_2 INTEGER, sat_sort_index_3 INTEGER)",
		"CREATE TABLE " + DbTableName.TP_TABLE + " (tp_no INTEGER PRIMARY KEY, tp_sat_no INTEGER, tp_nid INTEGER,"
			+ " tp_tsid INTEGER, tp_freq INTEGER, tp_symbol INTEGER, tp_fec INTEGER, tp_modulation_mode INTEGER,"
			+ " tp_band_mode INTEGER, tp_pol_mode INTEGER, tp_channel_no INTEGER, tp_type INTEGER, tp_auto_disqc INTEGER)",
		"CREATE TABLE " + DbTableName.PROG_TABLE + " (prog_no INTEGER PRIMARY KEY, prog_tp_no INTEGER,"
			+ " prog_service_id INTEGER, prog_provider_no INTEGER, prog_name TEXT, prog_channel_no INTEGER,"
			+ " prog_skip INTEGER, prog_hd INTEGER, prog_nvod INTEGER, prog_type INTEGER, prog_pmt_pid INTEGER,"
			+ " prog_vid_pid INTEGER, prog_encrypt INTEGER, prog_vin_type INTEGER, prog_fav INTEGER,"
			+ " prog_parent_lock INTEGER, prog_lcn INTEGER, prog_aud_pid INTEGER, prog_aud_comp_type INTEGER,"
			+ " prog_aud_lang INTEGER, prog_pcr_pid INTEGER, prog_tuner_type_index INTEGER, prog_tuner_type INTEGER,"
			+ " prog_aout_mode INTEGER)",
		"CREATE TABLE " + DbTableName.PROVIDER_TABLE + " (provider_no INTEGER PRIMARY KEY, provider_name TEXT)",
		"CREATE TABLE " + DbTableName.TUNER_TABLE + " (tuner_no INTEGER PRIMARY KEY, tuner_type INTEGER,"
			+ " tuner_loop INTEGER, tuner_loop_index INTEGER)",
		"CREATE TABLE " + DbTableName.PERIPHERA_TABLE + " (_id INTEGER PRIMARY KEY, per_sat_no INTEGER,"
			+ " per_tuner_type_index INTEGER, per_power INTEGER, per_disc10_type INTEGER, per_disc11_type INTEGER,"
			+ " per_moter INTEGER, per_lnb_type INTEGER, per_switch_12v INTEGER, per_switch_22k INTEGER,"
			+ " per_user_freq INTEGER, per_unicable_channel INTEGER, per_unicable_freq INTEGER, per_unicable_sat_no INTEGER)",
		"CREATE TABLE " + DbTableName.FAV_TABLE + " (_id INTEGER PRIMARY KEY, fav_no INTEGER, fav_mark_name TEXT,"
			+ " fav_prog_no INTEGER, fav_mark_no INTEGER, fav_sort_index INTEGER)",
		"CREATE TABLE " + DbTableName.FAVFEATURE_TABLE + " (fav_no INTEGER PRIMARY KEY, fav_nums INTEGER DEFAULT 0)",
		"CREATE TABLE " + DbTableName.CA_TABLE + " (_id INTEGER PRIMARY KEY, ca_id INTEGER, ca_prog_no INTEGER)",
		"CREATE TABLE " + DbTableName.PROGFEATURE_TABLE + " (mark_no INTEGER DEFAULT 0, prog_nums INTEGER DEFAULT 0,"
			+ " sat_nums INTEGER DEFAULT 0, tp_nums INTEGER DEFAULT 0, ter_position INTEGER DEFAULT 0,"
			+ " ter_power INTEGER DEFAULT 0, tc_config INTEGER DEFAULT 0, lcn_open INTEGER DEFAULT 0,"
			+ " lcn_move INTEGER DEFAULT 0, fscan_lcn_open INTEGER DEFAULT 0, fscan_move INTEGER DEFAULT 0,"
			+ " fscan_cd_channel INTEGER DEFAULT 0, fscan_tvv_channel INTEGER DEFAULT 0, fscan_ts_channel INTEGER DEFAULT 0,"
			+ " fscan_cd_sd_version INTEGER DEFAULT 0, fscan_cd_hd_version INTEGER DEFAULT 0,"
			+ " fscan_tvv_sd_version INTEGER DEFAULT 0, fscan_tvv_hd_version INTEGER DEFAULT 0,"
			+ " fscan_ts_sd_version INTEGER DEFAULT 0, fscan_ts_hd_version INTEGER DEFAULT 0)",
		"CREATE TABLE " + DbTableName.CONFIG_TABLE + " (fastscan_enable INTEGER DEFAULT 0, fastscan_group INTEGER DEFAULT 0,"
			+ " providerscan_enable INTEGER DEFAULT 0, bbc_scan_enable INTEGER DEFAULT 0, pvr_enable INTEGER DEFAULT 0,"
			+ " lcn_enable INTEGER DEFAULT 0, dolbyauto_enable INTEGER DEFAULT 0, key_editor_enable INTEGER DEFAULT 0,"
			+ " a_m_h_enable INTEGER DEFAULT 0, fastscan_skylink INTEGER DEFAULT 0, broadcast_group_enable INTEGER DEFAULT 0,"
			+ " tv_enable INTEGER DEFAULT 0, system_lang_flag INTEGER DEFAULT 0, customer_flag TEXT DEFAULT '')",
		"CREATE TABLE " + DbTableName.INFO_TABLE + " (current_first_group INTEGER DEFAULT 0)",
		"CREATE TABLE " + DbTableName.EPG_NOWNEXT_TABLE + " " + EPG_COLUMNS,
		"CREATE TABLE " + DbTableName.EPG_SCHEDULE_TABLE + " " + EPG_COLUMNS,
		"CREATE TABLE " + TIMER_TABLE + " (_id INTEGER PRIMARY KEY, jump_prog_no INTEGER, jump_prog_type INTEGER,"
			+ " jump_tp_no INTEGER, jump_start_time INTEGER, jump_start_clock INTEGER, jump_end_time INTEGER,"
			+ " jump_end_clock INTEGER, jump_event_id INTEGER, jump_event_name TEXT, jump_mode INTEGER,"
			+ " jump_task_is_repeat INTEGER, jump_week_select INTEGER, jump_is_epg INTEGER, jump_ext_endtime INTEGER,"
			+ " jump_disp_extime INTEGER, jump_tuner_no INTEGER, jump_current_state INTEGER, jump_start_now INTEGER)",
		// One programme row with its TP and satellite.
		"CREATE VIEW " + DbTableName.VIEW_TABLE + " AS SELECT * FROM " + DbTableName.PROG_TABLE
			+ " JOIN " + DbTableName.TP_TABLE + " ON prog_tp_no = tp_no"
			+ " JOIN " + DbTableName.SATELLITE_TABLE + " ON tp_sat_no = sat_no",
		// The current list: radio programmes when the current first group is 7, else TV programmes.
		"CREATE VIEW " + DbTableName.TEMPVIEW_TABLE + " AS SELECT * FROM " + DbTableName.VIEW_TABLE
			+ " WHERE prog_type = (SELECT CASE WHEN current_first_group = 7 THEN 1 ELSE 0 END FROM "
			+ DbTableName.INFO_TABLE + " LIMIT 1)",
		"INSERT INTO " + DbTableName.PROGFEATURE_TABLE + " DEFAULT VALUES",
		"INSERT INTO " + DbTableName.CONFIG_TABLE + " DEFAULT VALUES",
		"INSERT INTO " + DbTableName.INFO_TABLE + " DEFAULT VALUES"
	};

	/**
	 * SQLiteOpenHelper calls onCreate only when the file has no schema version yet; once version 1
	 * is stored, onCreate never runs again for that file.
	 */
	private static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// SQLiteOpenHelper runs onCreate inside one transaction, so if any statement throws,
			// none of the schema stays and the next open tries all of them again.
			for (String sql : CREATE_SQL) {
				db.execSQL(sql);
			}
		}

		/**
		 * If the version in the constructor is raised above 1, this method is called, and because
		 * it is empty the existing tables stay as they are.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only version 1 exists.
		}
	}

	/**
	 * The helper every static call goes through; it is null until open, so getDatabase and the
	 * transaction calls throw NullPointerException before open.
	 */
	private static DbHelper sHelper;

	/**
	 * Opens (and on the first run creates) the database in the context's database folder.
	 */
	public static synchronized void open(Context context) {
		// Reopening closes the previous helper and the database it opened, so handles obtained
		// from it earlier stop working.
		if (sHelper != null) {
			sHelper.close();
		}
		// The application context is used so the helper does not hold on to an Activity that
		// passed itself in.
		sHelper = new DbHelper(context.getApplicationContext());
	}

	/**
	 * The first call opens the file and runs onCreate if needed, so it may do disk work; later
	 * calls return the same cached handle.
	 */
	public static SQLiteDatabase getDatabase() {
		return sHelper.getWritableDatabase();
	}

	/**
	 * All three transaction calls go to that one handle: begin, then setTransactionSuccessful when
	 * the work succeeds, then endTransaction in a finally block. Calling endTransaction without
	 * the success mark rolls the work back.
	 */
	public static void beginTransaction() {
		getDatabase().beginTransaction();
	}

	public static void setTransactionSuccessful() {
		getDatabase().setTransactionSuccessful();
	}

	public static void endTransaction() {
		getDatabase().endTransaction();
	}
}
