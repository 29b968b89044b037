/*
 * Collects the database table names as string constants so that the content helpers name each
 * table in one place; the class holds no state or behavior beyond these values.
 */
package com.fenvofen.spark2.db.common;

public class DbTableName {
	
	public static final String VIEW_TABLE = "all_view";
	public static final String TEMPVIEW_TABLE = "temp_view";
	public static final String CAVIEW_TABLE = "ca_view";
	public static final String PROG_TABLE = "prog_table";
	public static final String TUNER_TABLE = "tuner_table";
	public static final String INFO_TABLE = "info_table";
	public static final String PROVIDER_TABLE = "provider_table";
	/**
	 * The constant name and its value differ, so the table must be found by its value,
	 * tuner_per_table, and not by the constant's name.
	 */
	public static final String PERIPHERA_TABLE = "tuner_per_table";
	public static final String CONFIG_TABLE = "config_table";
    public static final String FAV_TABLE = "fav_table";
    public static final String FAVFEATURE_TABLE = "fav_feature_table";
    public static final String TP_TABLE = "tp_table";
    public static final String PROGFEATURE_TABLE = "prog_feature_table";
    public static final String PROG_PROPERTITY_TABLE = "prog_properties_table";
	
	public static final String EPG_NOWNEXT_TABLE = "epg_nownext_table";
	/**
	 * Unlike the other names, this one is mixed case and has no _table suffix, so it must be used
	 * exactly as written.
	 */
	public static final String EPG_SCHEDULE_TABLE = "EpgTbl";
	public static final String CA_TABLE = "ca_table";
    public static final String SATELLITE_TABLE = "satellite_table";

}
