/*
 * Drives OscamActivity through Remote key presses on a 1280x720 landscape screen. It checks that
 * left and right move the tab bar and the pager together, wrapping past the last page, and that OK
 * on a plugin row starts and then stops the script that Remote writes. BoxFiles restores
 * plugin.xml and oscam.conf after each test, and tearDown kills any test plugin and deletes its
 * files.
 */
package com.fenvofen.spark2.oscamnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.spark2.app.comm.Spark2TabBar.TabBarView;
import com.fenvofen.spark2.oscamnew.api.API;
import com.fenvofen.spark2.oscamnew.util.LinuxApp;
import com.linkdroid.oscam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class OscamActivityTest {
	private static final String XML = "/var/etc/plugin.xml";
	/**
	 * The process id keeps the script in /var/bin and its pid file in /tmp distinct between
	 * concurrent test runs.
	 */
	private final String name = "p2test" + ProcessHandle.current().pid();

	@Rule
	public Remote.BoxFiles boxFiles = new Remote.BoxFiles();

	@Before
	public void setUp() {
		// Sends the app's update check to a loopback address on port 1 rather than to a real
		// server.
		System.setProperty(API.UPDATE_URL_KEY, "http://127.0.0.1:1/update.json");
	}

	@After
	public void tearDown() throws Exception {
		Remote.removePlugin(name);
	}

	@Test
	public void tabBarLeftRightMovesBetweenPluginAndWeb() {
		OscamActivity activity = Remote.launch();
		TabBarView tabBar = (TabBarView) activity.findViewById(R.id.oscam_tabbar);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.oscam_pager);
		assertEquals(2, tabBar.getItemCount());
		assertEquals(2, pager.getAdapter().getCount());
		// mTcurItem is static; it reads 1 on the first page and 3 on the second, as the presses
		// below show.
		assertEquals(1, OscamActivity.mTcurItem);

		Remote.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, tabBar.getSelectedItemPosition());
		assertEquals(3, OscamActivity.mTcurItem);

		Remote.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		// Pressing right on the last page wraps to page 0.
		assertEquals(0, pager.getCurrentItem());
		assertEquals(1, OscamActivity.mTcurItem);

		Remote.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(3, OscamActivity.mTcurItem);
	}

	@Test
	public void okOnPluginStartsItThenStopsIt() throws Exception {
		Remote.makePlugin(name);
		OscamActivity activity = Remote.launch();
		ListView list = (ListView) activity.findViewById(R.id.listView_plugin_list);
		// The first DOWN moves focus into the plugin list; the loop then walks down until the
		// selected row names the script, failing if it passes the end of the list.
		Remote.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
		int position = 0;
		while (!((TextView) list.getSelectedView().findViewById(R.id.textView_plugin_name)).getText()
				.toString().equals("/var/bin/" + name)) {
			Remote.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
			assertTrue(++position < list.getCount());
		}

		Remote.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
		// OK on a stopped plugin records it as run with status "1" in plugin.xml, starts the
		// process, switches the row icon and shows a Start toast; a second OK reverses each of
		// these steps.
		assertEquals(name, LinuxApp.getCurPluginValue(XML, "run"));
		assertEquals("1", LinuxApp.getCurPluginValue(XML, "status"));
		int pid = Remote.runningPid(name);
		assertTrue(pid > 0);
		assertEquals(R.drawable.plunin_run, statusIcon(list));
		assertTrue(toastText().startsWith("Start " + name));

		Remote.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("0", LinuxApp.getCurPluginValue(XML, "status"));
		assertTrue(Remote.stopped(pid));
		assertEquals(R.drawable.plunin_stop, statusIcon(list));
		assertTrue(toastText().startsWith("Stop " + name));
	}

	/**
	 * Reads, through the Robolectric shadow, the resource id that the selected row's status
	 * drawable was loaded from.
	 */
	private static int statusIcon(ListView list) {
		ImageView icon = (ImageView) list.getSelectedView().findViewById(R.id.imageView_plugin_status);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	/**
	 * The toast text is taken from the first child of the view's first child, so this depends on
	 * that nesting in the toast layout.
	 */
	private static String toastText() {
		android.view.ViewGroup outer = (android.view.ViewGroup) ShadowToast.getLatestToast().getView();
		android.view.ViewGroup inner = (android.view.ViewGroup) outer.getChildAt(0);
		return ((TextView) inner.getChildAt(0)).getText().toString();
	}
}
