/*
 * Maps two broadcast actions onto LinuxApp calls on /var/etc/plugin.xml. OSCAM_STOP_ACTION stops
 * the plugin named there with no further check, while OSCAM_START_ACTION starts it from /var/bin
 * with /var/tuxbox/config only when the file's status key is 1.
 */
package com.fenvofen.spark2.oscamnew.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.oscamnew.util.LinuxApp;

/**
 * Stops and starts the current plugin of /var/etc/plugin.xml on the broadcasts of the Web page.
 */
public class oscamSparkReceiver extends BroadcastReceiver {
	private static final String TAG = "oscamSparkReceiver";

	public static final String OSCAM_STOP_ACTION = "com.fenvofen.spark2.oscamnew.OSCAM_STOP";
	public static final String OSCAM_START_ACTION = "com.fenvofen.spark2.oscamnew.OSCAM_START";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogPrint.d(TAG, "action = " + action);
		if (OSCAM_STOP_ACTION.equals(action)) {
			LinuxApp.StopPlugin("/var/etc/plugin.xml");
		} else if (OSCAM_START_ACTION.equals(action)
				&& LinuxApp.getCurPluginValue("/var/etc/plugin.xml", "status").equals("1")) {
			// getCurPluginValue returns "" for a missing file or key, so in that case the status
			// check fails quietly and nothing is started.
			LinuxApp.StartPlugin("/var/etc/plugin.xml", "/var/bin", "/var/tuxbox/config");
		}
	}
}
