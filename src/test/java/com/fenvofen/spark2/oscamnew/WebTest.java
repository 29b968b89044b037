/*
 * Tests the web interface page. openWeb() writes oscam.conf, launches the app, presses RIGHT to
 * reach the second page and DOWN to enter its settings list. The tests check that the rows show
 * the [webif] port, user, password and the two ends of the allowed range, and that a missing
 * section is written back with empty keys. They also check that OK edits a row in an input dialog,
 * and that F5 writes the rows to the file and restarts the running plugin. setUp clears the cached
 * settings so each launch reads the file again, and BoxFiles restores both box files afterwards.
 */
package com.fenvofen.spark2.oscamnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.spark2.oscamnew.api.API;
import com.fenvofen.spark2.oscamnew.data.OscamDataControl;
import com.fenvofen.spark2.oscamnew.util.LinuxApp;
import com.fenvofen.spark2.oscamnew.util.StbInfo;
import com.linkdroid.oscam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class WebTest {
	private static final File CONF = new File("/var/tuxbox/config/oscam.conf");
	private static final File XML = new File("/var/etc/plugin.xml");
	/**
	 * The blank line after [global] must survive unchanged in every saved file.
	 */
	private static final String GLOBAL = "[global]\nlogfile = /tmp/oscam.log\n\n";
	private static final String WEBIF = "[webif]\nhttpport = 8888\nhttpuser = admin\nhttppwd = secret\n"
			+ "httpallowed = 192.168.0.0-192.168.255.255\n";
	private final String name = "p5test" + ProcessHandle.current().pid();

	@Rule
	public Remote.BoxFiles boxFiles = new Remote.BoxFiles();

	@Before
	public void setUp() throws Exception {
		System.setProperty(API.UPDATE_URL_KEY, "http://127.0.0.1:1/update.json");
		forgetSettings();
	}

	// The settings are read once a run; a new start of the app here reads them again.
	private static void forgetSettings() throws Exception {
		// If the field is renamed, this throws and every test fails in setUp.
		Field instance = OscamDataControl.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void tearDown() throws Exception {
		Remote.removePlugin(name);
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	private static OscamActivity openWeb(String conf) throws Exception {
		Files.write(CONF.toPath(), conf.getBytes());
		OscamActivity activity = Remote.launch();
		Remote.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN);
		return activity;
	}

	/**
	 * getChildAt counts only the visible children, so the index matches the row position only
	 * while the list is unscrolled.
	 */
	private static String row(OscamActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.oscam_webinterface_listview_item);
		return ((TextView) list.getChildAt(position).findViewById(R.id.textViewRight)).getText().toString();
	}

	private static String hint(OscamActivity activity) {
		return ((TextView) activity.findViewById(R.id.oscam_webinterface_comment3)).getText().toString();
	}

	@Test
	public void webPageShowsSettingsAndSwitchesWebInterfaceOn() throws Exception {
		OscamActivity activity = openWeb(GLOBAL + WEBIF);
		assertEquals("8888", row(activity, 0));
		assertEquals("admin", row(activity, 1));
		assertEquals("secret", row(activity, 2));
		// The allowed range is split at the hyphen into two rows, its start and its end.
		assertEquals("192.168.0.0", row(activity, 3));
		assertEquals("192.168.255.255", row(activity, 4));
		assertEquals(activity.getString(R.string.Input_http_2) + StbInfo.getDeviceIp("eth0") + ":8888 "
				+ activity.getString(R.string.in_your_browser), hint(activity));
		// A file that already has a [webif] section is left exactly as written.
		assertEquals(GLOBAL + WEBIF, read(CONF));

		forgetSettings();
		openWeb(GLOBAL);
		// Without a [webif] section, the page appends one with the four keys empty.
		assertEquals(GLOBAL + "[webif]\nhttpport = \nhttpuser = \nhttppwd = \nhttpallowed = \n", read(CONF));
	}

	@Test
	public void okOnRowEditsItInSimpleInputDialog() throws Exception {
		OscamActivity activity = openWeb(GLOBAL + WEBIF);
		Remote.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Port", ((TextView) dialog.findViewById(R.id.dialog_textview_title)).getText().toString());
		EditText edit = (EditText) dialog.findViewById(R.id.dialog_edittext_input);
		assertEquals("8888", edit.getText().toString());
		edit.setText("01234567890123456789012345678901234567890123456789");
		// The input field takes at most 40 characters.
		assertEquals(40, edit.getText().length());

		edit.setText("8888");
		edit.setSelection(4);
		// With the cursor at the end, two DELs leave "88" and two 9s make "8899"; DOWN takes focus
		// out of the input, so CENTER confirms and closes the dialog.
		Remote.press(activity, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_9,
				KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(dialog.isShowing());
		assertEquals("8899", row(activity, 0));
	}

	@Test
	public void f5SavesSettingsAndRestartsPlugin() throws Exception {
		Remote.makePlugin(name);
		LinuxApp.writePluginXml(XML.getPath(), new String[] {"run", "status"}, new String[] {name, "1"});
		// Starts the plugin the way the app does, from the run and status entries just written.
		LinuxApp.StartPlugin(XML.getPath(), "/var/bin", "/var/tuxbox/config");
		int pid = Remote.runningPid(name);
		assertTrue(pid > 0);

		OscamActivity activity = openWeb(GLOBAL + WEBIF);
		ListView list = (ListView) activity.findViewById(R.id.oscam_webinterface_listview_item);
		((TextView) list.getChildAt(0).findViewById(R.id.textViewRight)).setText("8899");
		Remote.press(activity, KeyEvent.KEYCODE_F5);

		assertEquals(GLOBAL + WEBIF.replace("8888", "8899"), read(CONF));
		// F5 must stop the old process and start a new one with a different pid, and the hint must
		// pick up the new port.
		assertTrue(Remote.stopped(pid));
		int restarted = Remote.runningPid(name);
		assertTrue(restarted > 0);
		assertNotEquals(pid, restarted);
		assertTrue(hint(activity).contains(":8899 "));
	}

	@Test
	@Config(qualifiers = "w1280dp-h320dp-land-mdpi")
	public void f5SavesEachRowUnderItsSettingWhenListScrolled() throws Exception {
		OscamActivity activity = openWeb(GLOBAL + WEBIF);
		// openWeb leaves row 0 selected, so four more DOWNs select row 4, the end of the allowed
		// range.
		Remote.press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
				KeyEvent.KEYCODE_DPAD_DOWN);
		ListView list = (ListView) activity.findViewById(R.id.oscam_webinterface_listview_item);
		assertTrue(list.getFirstVisiblePosition() > 0);
		((TextView) list.getSelectedView().findViewById(R.id.textViewRight)).setText("192.168.9.9");
		Remote.press(activity, KeyEvent.KEYCODE_F5);
		// Only the range end changes in the file, so a value whose child index differs from its
		// row position must still be saved under its own setting.
		assertEquals(GLOBAL + WEBIF.replace("192.168.255.255", "192.168.9.9"), read(CONF));
	}
}
