/*
 * Tests the update flow against a local HttpServer on a free port. /update.json returns whatever
 * answer holds and counts each reply in checks, and /<apkName> serves a 96 KiB byte pattern in
 * four slow quarters. startWith() sets the answer, launches the app through Remote and idles until
 * that count moves, so each test sees the dialog state after the check has been handled. The tests
 * cover when the update dialog appears, the download with its progress and installer intent,
 * MiniDownload on chunked and 404 replies, and a single dismissal of UpdateConfirmDialog. tearDown
 * removes the downloaded file, and removes the sdcard folders only if setUp created them.
 */
package com.fenvofen.spark2.oscamnew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fenvofen.spark2.oscamnew.api.API;
import com.fenvofen.spark2.oscamnew.api.MiniDownload;
import com.fenvofen.spark2.oscamnew.util.UpdateConfirmDialog;
import com.linkdroid.oscam.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UpdateTest {
	private static final File SDCARD = new File("/storage/sdcard0");
	/**
	 * The process id keeps the downloaded file distinct between concurrent runs.
	 */
	private final String apkName = "oscam" + ProcessHandle.current().pid() + ".apk";
	private final byte[] apk = new byte[96 * 1024];
	private final AtomicInteger checks = new AtomicInteger();
	private HttpServer server;
	private String answer = "";
	private boolean madeSdcard = false;

	@Rule
	public Remote.BoxFiles boxFiles = new Remote.BoxFiles();

	@Before
	public void setUp() throws Exception {
		for (int i = 0; i < apk.length; i++) {
			// Byte i holds i modulo 256, so a shifted or missing chunk changes the comparison.
			apk[i] = (byte) i;
		}
		// Port 0 lets the system choose a free port; the chosen one is read back whenever a URL is
		// built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/update.json", exchange -> {
			byte[] body = answer.getBytes();
			// A length of -1 tells HttpServer that there is no body, which is how an empty answer
			// is sent.
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			// The count rises only after the exchange closes, so startWith stops waiting only once
			// the reply has been sent.
			checks.incrementAndGet();
		});
		server.createContext("/" + apkName, exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			OutputStream out = exchange.getResponseBody();
			// Four 24 KiB writes with 400 ms pauses stretch the download to about 1.6 s, long
			// enough for the progress text to show a value before it finishes; an interrupt ends
			// the loop early.
			for (int i = 0; i < 4; i++) {
				out.write(apk, i * apk.length / 4, apk.length / 4);
				out.flush();
				try {
					Thread.sleep(400);
				} catch (InterruptedException e) {
					break;
				}
			}
			exchange.close();
		});
		server.start();
		System.setProperty(API.UPDATE_URL_KEY, "http://127.0.0.1:" + server.getAddress().getPort() + "/update.json");
		// mkdirs returns true only when it created the folder, and only then does tearDown remove
		// it.
		madeSdcard = SDCARD.mkdirs();
	}

	@After
	public void tearDown() {
		server.stop(0);
		new File(SDCARD, apkName).delete();
		if (madeSdcard) {
			SDCARD.delete();
			// Also removes /storage; File.delete leaves any directory that is not empty.
			SDCARD.getParentFile().delete();
		}
	}

	/**
	 * The description text is what the confirm dialog shows.
	 */
	private String json(int version) {
		return "{\"oscamnew\":{\"version\":\"" + version + "\",\"versionName\":\"" + version + ".0\","
				+ "\"name\":\"OScam\",\"packageName\":\"com.linkdroid.oscam\",\"url\":\"http://127.0.0.1:"
				+ server.getAddress().getPort() + "/" + apkName + "\",\"description\":\"Fixes for version "
				+ version + "\"}}";
	}

	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Thread.sleep(20);
	}

	// Starts the app and waits until its update check has been answered and handled.
	private OscamActivity startWith(String body) throws Exception {
		answer = body;
		int before = checks.get();
		OscamActivity activity = Remote.launch();
		// Up to 100 rounds, at least two real seconds of sleep, wait for a reply; the five extra
		// rounds let the main looper handle it.
		for (int i = 0; i < 100 && checks.get() == before; i++) {
			idle();
		}
		for (int i = 0; i < 5; i++) {
			idle();
		}
		return activity;
	}

	@Test
	public void newerVersionOffersUpdateOthersShowNothing() throws Exception {
		// An empty answer and version 1 both leave no dialog; version 2 brings one.
		startWith("");
		assertNull(ShadowDialog.getLatestDialog());
		startWith(json(1));
		assertNull(ShadowDialog.getLatestDialog());

		OscamActivity activity = startWith(json(2));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Fixes for version 2",
				((TextView) dialog.findViewById(R.id.dialog_textview_hint)).getText().toString());

		Remote.press(activity, KeyEvent.KEYCODE_BACK);
		assertFalse(dialog.isShowing());
		// Backing out of the offer stores "1" in the update_recode preferences.
		assertEquals("1", activity.getSharedPreferences("update_recode", Context.MODE_PRIVATE)
				.getString("OScamNewUpdateActionRecodeKey", null));
	}

	@Test
	public void okDownloadsApkWithProgressAndHandsItToInstaller() throws Exception {
		OscamActivity activity = startWith(json(2));
		// OK on the offer starts the download and shows a progress dialog.
		Remote.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
		Dialog progress = ShadowDialog.getLatestDialog();
		TextView percent = (TextView) progress.findViewById(R.id.update_progress_text);
		int seen = 0;
		Intent install = null;
		for (int i = 0; i < 100 && install == null; i++) {
			idle();
			if (percent.getText().length() > 0) {
				// Keeps the highest percentage seen; the loop ends as soon as an activity start is
				// recorded, and after at most 100 rounds.
				seen = Math.max(seen, Integer.parseInt(percent.getText().toString().replace("%", "")));
			}
			install = shadowOf(activity).getNextStartedActivity();
		}
		assertNotNull(install);
		assertTrue(seen > 0);
		assertFalse(progress.isShowing());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The installer gets a file URI pointing to the copy on the sdcard, with the
		// package-archive MIME type.
		assertEquals("file:///storage/sdcard0/" + apkName, install.getData().toString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(new File(SDCARD, apkName).toPath()));
	}

	// Downloads the path to a file and returns the callback's code, or -1 when none comes in 5 s.
	private int downloadToFile(String path) throws Exception {
		LinkedBlockingQueue<Integer> codes = new LinkedBlockingQueue<Integer>();
		// No start call follows the constructor; the test waits on the queue at once, takes the
		// first code the callback delivers, then cancels so that a stalled transfer does not
		// outlive the test.
		MiniDownload download = new MiniDownload(new URL("http://127.0.0.1:" + server.getAddress().getPort() + path),
				(data, code) -> codes.add(code), apkName);
		Integer code = codes.poll(5, TimeUnit.SECONDS);
		download.cancel();
		return code == null ? -1 : code;
	}

	@Test
	public void fileDownloadEndsOnChunkedAndErrorAnswers() throws Exception {
		server.createContext("/chunked", exchange -> {
			// A length of 0 makes HttpServer send a chunked body with no Content-Length, which the
			// download must still complete.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		server.createContext("/missing", exchange -> {
			// A 404 with no body must end in ERROR rather than in a hang.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		assertEquals(MiniDownload.COMPLETE, downloadToFile("/chunked"));
		assertArrayEquals(apk, Files.readAllBytes(new File(SDCARD, apkName).toPath()));
		assertEquals(MiniDownload.ERROR, downloadToFile("/missing"));
	}

	@Test
	public void okBeforeTimeoutClosesDialogOnce() throws Exception {
		OscamActivity activity = startWith("");
		AtomicInteger dismissed = new AtomicInteger();
		UpdateConfirmDialog dialog = new UpdateConfirmDialog(activity, 1);
		dialog.setOnDismissListener(dismissed::incrementAndGet);
		dialog.show();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_linearlayout_ok).performClick();
		// Waits 1.5 real seconds after OK so that anything the dialog schedules in that span also
		// runs; the listener must still have counted exactly one dismissal.
		Thread.sleep(1500);
		idle();
		assertEquals(1, dismissed.get());
	}
}
