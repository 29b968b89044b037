package com.fenvofen.spark2.app.log;

import android.util.Log;

/**
 * The project's log calls, passed on to android.util.Log.
 */
public class LogPrint {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
