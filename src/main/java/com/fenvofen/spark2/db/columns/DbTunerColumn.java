/*
 * Names the four columns of the tuner table and lists them in TUNER_PROJECTION, so tuner_no is
 * cursor index 0 and tuner_loop_index is index 3.
 */
package com.fenvofen.spark2.db.columns;

import android.provider.BaseColumns;

public class DbTunerColumn implements BaseColumns{

	public static final String TUNER_TUNERNO_FIELD = "tuner_no";
	
	public static final String TUNER_TUNERTYPE_FIELD = "tuner_type";
	
	public static final String TUNER_TUNERLOOP_FIELD = "tuner_loop";
	
	public static final String TUNER_TUNERLOOPINDEX_FIELD = "tuner_loop_index";

	public static final String[] TUNER_PROJECTION = {
		TUNER_TUNERNO_FIELD,
		TUNER_TUNERTYPE_FIELD,
		TUNER_TUNERLOOP_FIELD,
		TUNER_TUNERLOOPINDEX_FIELD
	};
	
}
