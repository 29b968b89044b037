package com.fenvofen.spark2.oscamnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

/**
 * A remote control for tests and the start command: a key goes to the window on top (the latest
 * dialog that shows, else the activity), and an arrow that no view takes moves the focus, as the
 * box's input does.
 */
public class Remote {

	/**
	 * Keeps the box's plugin and oscam files as they were before a test: the app writes both.
	 */
	public static class BoxFiles extends ExternalResource {
		private final File[] files = {new File("/var/etc/plugin.xml"), new File("/var/tuxbox/config/oscam.conf")};
		private final byte[][] saved = new byte[files.length][];

		@Override
		protected void before() throws Exception {
			for (int i = 0; i < files.length; i++) {
				files[i].getParentFile().mkdirs();
				saved[i] = files[i].exists() ? Files.readAllBytes(files[i].toPath()) : null;
			}
		}

		@Override
		protected void after() {
			for (int i = 0; i < files.length; i++) {
				try {
					if (saved[i] != null) {
						Files.write(files[i].toPath(), saved[i]);
					} else {
						files[i].delete();
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	/**
	 * Starts the app as the box does: keys, not touch, and an Ethernet connection.
	 */
	public static OscamActivity launch() {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true,
				NetworkInfo.State.CONNECTED));
		return Robolectric.buildActivity(OscamActivity.class).setup().get();
	}

	/**
	 * Writes /var/bin/name, a plugin that keeps running and leaves its pid in /tmp/name.pid.
	 */
	public static File makePlugin(String name) throws Exception {
		new File("/var/bin").mkdirs();
		new File("/var/etc").mkdirs();
		File script = new File("/var/bin", name);
		FileWriter writer = new FileWriter(script);
		writer.write("#!/bin/sh\necho $$ > /tmp/" + name + ".pid\nwhile :; do sleep 1; done\n");
		writer.close();
		script.setExecutable(true);
		return script;
	}

	/**
	 * The pid of the plugin's last start, once it runs (0 when it does not within two seconds).
	 */
	public static int runningPid(String name) throws Exception {
		for (int i = 0; i < 40; i++) {
			File pidFile = new File("/tmp/" + name + ".pid");
			if (pidFile.exists()) {
				int pid = Integer.parseInt(new String(Files.readAllBytes(pidFile.toPath())).trim());
				if (alive(pid)) {
					return pid;
				}
			}
			Thread.sleep(50);
		}
		return 0;
	}

	public static boolean alive(int pid) throws Exception {
		File stat = new File("/proc/" + pid + "/stat");
		if (!stat.exists()) {
			return false;
		}
		String state = new String(Files.readAllBytes(stat.toPath()));
		return !state.substring(state.lastIndexOf(')') + 2).startsWith("Z");
	}

	public static boolean stopped(int pid) throws Exception {
		for (int i = 0; i < 40 && alive(pid); i++) {
			Thread.sleep(50);
		}
		return !alive(pid);
	}

	/**
	 * Stops the plugin's process and removes its files.
	 */
	public static void removePlugin(String name) throws Exception {
		int pid = runningPid(name);
		if (pid > 0) {
			new ProcessBuilder("kill", String.valueOf(pid)).start().waitFor();
		}
		new File("/var/bin", name).delete();
		new File("/tmp/" + name + ".pid").delete();
	}

	public static View topWindow(Activity activity) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			return dialog.getWindow().getDecorView();
		}
		return activity.getWindow().getDecorView();
	}

	public static void press(Activity activity, int... keyCodes) {
		for (int keyCode : keyCodes) {
			View root = topWindow(activity);
			boolean handled = root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
			int direction = 0;
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				direction = View.FOCUS_UP;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				direction = View.FOCUS_DOWN;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				direction = View.FOCUS_LEFT;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				direction = View.FOCUS_RIGHT;
			}
			View focused = root.findFocus();
			if (!handled && direction != 0 && focused != null) {
				View next = focused.focusSearch(direction);
				if (next != null) {
					next.requestFocus(direction);
				}
			}
			root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
