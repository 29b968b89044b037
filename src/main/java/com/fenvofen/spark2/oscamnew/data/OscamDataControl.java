/*
 * Reads OSCAM_CONF once, when getInstance first builds the instance, keeping each raw line in
 * mLines and copying the [webif] keys into one OscamWebInterface. Callers change that object
 * through its setters and then call writeOscamConfInfor. That method walks mLines again, replaces
 * each known [webif] key line with one built from the current values, appends the keys the section
 * lacked, and writes the file. Every other line passes through unchanged.
 */
package com.fenvofen.spark2.oscamnew.data;

import com.fenvofen.spark2.app.log.LogPrint;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads and writes the web interface settings kept in the [webif] section of oscam.conf. The
 * file is read once, when the instance is made; every other section and line is written back as
 * it was.
 */
public class OscamDataControl {
	private static final String TAG = "OscamDataControl";
	private static final String OSCAM_CONF = "/var/tuxbox/config/oscam.conf";
	private static final String WEBIF_SECTION = "[webif]";

	private static OscamDataControl mInstance = null;

	private ArrayList<String> mLines = new ArrayList<String>();
	private OscamWebInterface mWebInterface = new OscamWebInterface();

	public static synchronized OscamDataControl getInstance() {
		if (mInstance == null) {
			mInstance = new OscamDataControl();
		}
		return mInstance;
	}

	private OscamDataControl() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(OSCAM_CONF));
			String line;
			while ((line = reader.readLine()) != null) {
				mLines.add(line);
			}
			reader.close();
		} catch (IOException e) {
			// A missing or unreadable file is only logged: mLines stays empty, the settings keep
			// their empty defaults, and a later write yields a file holding just a new [webif]
			// section.
			LogPrint.e(TAG, "read " + OSCAM_CONF + ": " + e);
		}
		boolean inWebif = false;
		for (String line : mLines) {
			String text = line.trim();
			// Each header resets the flag, so only lines between a [webif] header, matched in any
			// letter case, and the next header are parsed.
			if (text.startsWith("[")) {
				inWebif = text.equalsIgnoreCase(WEBIF_SECTION);
				mWebInterface.webif |= inWebif;
			} else if (inWebif && text.indexOf('=') > 0) {
				// The key must have at least one character before the first '='; for example
				// 'HttpUser = x' gives key httpuser and value x.
				mWebInterface.setValue(key(text), text.substring(text.indexOf('=') + 1).trim());
			}
		}
	}

	private static String key(String text) {
		return text.substring(0, text.indexOf('=')).trim().toLowerCase();
	}

	public OscamWebInterface getOscamWebInterface() {
		return mWebInterface;
	}

	/**
	 * Writes oscam.conf again: the [webif] keys get the current values (missing ones are added at
	 * the end of the section), and the section is added when the file has none.
	 */
	public void writeOscamConfInfor() throws IOException {
		ArrayList<String> out = new ArrayList<String>();
		// Stays null until a [webif] header is met, which is how the code after the loop knows the
		// file had no such section.
		ArrayList<String> missing = null;
		boolean inWebif = false;
		for (String line : mLines) {
			String text = line.trim();
			if (text.startsWith("[")) {
				if (inWebif) {
					out.addAll(missing);
				}
				inWebif = text.equalsIgnoreCase(WEBIF_SECTION);
				if (inWebif) {
					missing = mWebInterface.lines();
				}
			}
			if (!inWebif) {
				out.add(line);
			} else {
				// Only the four managed keys get a non-null line from lineOf; other keys, comments
				// and the header itself keep their original text.
				String value = text.indexOf('=') > 0 ? mWebInterface.lineOf(key(text)) : null;
				if (value == null) {
					out.add(line);
				} else {
					out.add(value);
					// Removing the written line keeps it from being appended again where the
					// section ends.
					missing.remove(value);
				}
			}
		}
		if (inWebif) {
			out.addAll(missing);
		} else if (missing == null) {
			out.add(WEBIF_SECTION);
			out.addAll(mWebInterface.lines());
		}
		// Updating mLines first means the next write sees the keys just added and replaces them
		// instead of appending them a second time.
		mLines = out;
		FileWriter writer = new FileWriter(OSCAM_CONF);
		for (String line : out) {
			writer.write(line + "\n");
		}
		writer.close();
	}

	/**
	 * The [webif] settings: httpport, httpuser, httppwd and httpallowed ("IP start-IP end").
	 */
	public static class OscamWebInterface {
		private boolean webif = false;
		private String port = "";
		private String user = "";
		private String password = "";
		private String ipStart = "";
		private String ipEnd = "";

		private void setValue(String key, String value) {
			if (key.equals("httpport")) {
				port = value;
			} else if (key.equals("httpuser")) {
				user = value;
			} else if (key.equals("httppwd")) {
				password = value;
			} else if (key.equals("httpallowed")) {
				// Splits at the first '-': 'a - b' gives ipStart a and ipEnd b; with no '-' the
				// whole value goes to ipStart and ipEnd is cleared.
				int i = value.indexOf('-');
				ipStart = i < 0 ? value : value.substring(0, i).trim();
				ipEnd = i < 0 ? "" : value.substring(i + 1).trim();
			}
		}

		private ArrayList<String> lines() {
			ArrayList<String> lines = new ArrayList<String>();
			lines.add(lineOf("httpport"));
			lines.add(lineOf("httpuser"));
			lines.add(lineOf("httppwd"));
			lines.add(lineOf("httpallowed"));
			return lines;
		}

		private String lineOf(String key) {
			if (key.equals("httpport")) {
				return "httpport = " + port;
			} else if (key.equals("httpuser")) {
				return "httpuser = " + user;
			} else if (key.equals("httppwd")) {
				return "httppwd = " + password;
			} else if (key.equals("httpallowed")) {
				return "httpallowed = " + ipStart + (ipEnd.length() > 0 ? "-" + ipEnd : "");
			}
			return null;
		}

		public boolean isWebif() {
			return webif;
		}

		public void setWebif(boolean webif) {
			this.webif = webif;
		}

		public String getPort() {
			return port;
		}

		public void setPort(String port) {
			this.port = port;
		}

		public String getUser() {
			return user;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public String getIpStart() {
			return ipStart;
		}

		public void setIpStart(String ipStart) {
			this.ipStart = ipStart;
		}

		public String getIpEnd() {
			return ipEnd;
		}

		public void setIpEnd(String ipEnd) {
			this.ipEnd = ipEnd;
		}
	}
}
