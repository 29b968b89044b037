package com.fenvofen.spark2.oscamnew.util;

import com.fenvofen.spark2.app.log.LogPrint;

import fenvofen.cmdservice.NativeCmd;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The plugin file (an XML property list such as /var/etc/plugin.xml) and the starting and stopping
 * of the plugin it names under "run". Commands go through the box's command service.
 */
public class LinuxApp {
	private static final String TAG = "LinuxApp";

	private static Properties readPluginXml(String xml) {
		Properties properties = new Properties();
		try {
			InputStream in = new FileInputStream(xml);
			properties.loadFromXML(in);
			in.close();
		} catch (IOException e) {
			LogPrint.e(TAG, "read " + xml + ": " + e);
		}
		return properties;
	}

	/**
	 * The value stored under key, or "" when the file or the key is missing.
	 */
	public static String getCurPluginValue(String xml, String key) {
		return readPluginXml(xml).getProperty(key, "");
	}

	/**
	 * Stores each names[i] with values[i], keeping the other keys of the file.
	 */
	public static void writePluginXml(String xml, String[] names, String[] values) {
		Properties properties = readPluginXml(xml);
		for (int i = 0; i < names.length; i++) {
			properties.setProperty(names[i], values[i]);
		}
		try {
			OutputStream out = new FileOutputStream(xml);
			properties.storeToXML(out, null);
			out.close();
		} catch (IOException e) {
			LogPrint.e(TAG, "write " + xml + ": " + e);
		}
	}

	/**
	 * Starts binDir/run in the background with configDir as its config folder.
	 */
	public static void StartPlugin(String xml, String binDir, String configDir) {
		String name = getCurPluginValue(xml, "run");
		if (name.length() > 0) {
			NativeCmd.runCmd(binDir + "/" + name + " -b -c " + configDir + " &");
		}
	}

	public static void StopPlugin(String xml) {
		String name = getCurPluginValue(xml, "run");
		if (name.length() > 0) {
			NativeCmd.runCmd("killall " + name);
		}
	}
}
