package com.fenvofen.spark2.tv.common;

public class TvConst {

	public static class progIconConfig {
		/** The box's folder of programme icons; a file name follows directly. */
		public static final String PROG_ICON_PATH_BOX = "/var/prog_icon/";
	}
}
