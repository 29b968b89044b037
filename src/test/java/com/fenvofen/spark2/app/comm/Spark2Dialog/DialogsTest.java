/*
 * Robolectric tests for the dialogs in this package. Each test builds a dialog on a fresh activity
 * and shows it, then takes the real Dialog through shown() and sends remote keys to its window
 * with press(). It then checks focus, texts, window size, the calls list and isShowing. record()
 * writes each listener call into calls along with whether the dialog was still open, which pins
 * down that listeners run before the dialog closes. Looper time is advanced by hand, and settle()
 * adds real sleeps for work done on other threads.
 */
package com.fenvofen.spark2.app.comm.Spark2Dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cursor.TestCursor;
import com.fenvofen.spark2.mediascan.DataManager;
import com.fenvofen.spark2.mediascan.SparkFile;
import com.fenvofen.spark2.mediascan.SparkFile.SparkFileType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	private Activity a;
	/**
	 * JUnit makes a new instance for each test, so calls starts empty in each one.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		a = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets timers and DataManager's worker answer, then runs what they posted. */
	private static void settle() throws InterruptedException {
		// Ten rounds of 30 ms real sleep plus 300 ms of looper time: the sleeps let other threads
		// run, and the idling runs what they posted, about 3 s of looper time in all.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(30);
			idle(300);
		}
	}

	private static void press(Dialog d, int code) {
		d.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		d.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle(500);
	}

	/** The dialog just shown, given the window focus as the window manager would. */
	private static Dialog shown() {
		Dialog d = ShadowDialog.getLatestDialog();
		idle(10);
		d.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
		idle(1000);
		return d;
	}

	/**
	 * The dialog is passed in a one-element array because listeners are built before show() and
	 * the Dialog is only known after it. A null view adds ' null', as the timed ConfirmDialog's
	 * timeout does.
	 */
	private View.OnClickListener record(final String name, final Dialog[] d) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				calls.add(name + (d[0].isShowing() ? " open" : " closed") + (v == null ? " null" : ""));
			}
		};
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void confirmMovesFocusAndOkRunsListenerThenCloses() {
		Dialog[] d = new Dialog[1];
		ConfirmDialog c = new ConfirmDialog(a).setPositiveButton(record("ok", d)).setNegativeButton(record("cancel", d));
		c.show();
		d[0] = shown();
		View marker = d[0].findViewById(R.id.dialog_imageview_focus);
		press(d[0], KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(R.id.dialog_linearlayout_cancel, d[0].getCurrentFocus().getId());
		// The focus marker image must sit at the focused button's x position, within half a pixel.
		assertEquals(d[0].findViewById(R.id.dialog_linearlayout_cancel).getX(), marker.getX(), 0.5f);
		press(d[0], KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(d[0].findViewById(R.id.dialog_linearlayout_ok).getX(), marker.getX(), 0.5f);
		press(d[0], KeyEvent.KEYCODE_DPAD_CENTER);
		// 'ok open' shows the positive listener ran while the dialog was still showing, and the
		// dialog closed afterwards.
		assertEquals(Arrays.asList("ok open"), calls);
		assertFalse(d[0].isShowing());
	}

	@Test
	public void confirmTimeoutClosesAndTimingCountsDownThenCancels() throws Exception {
		Dialog[] plain = new Dialog[1];
		Dialog[] timed = new Dialog[1];
		new ConfirmDialog(a, 1).setNegativeButton(record("plain", plain)).show();
		plain[0] = shown();
		new ConfirmDialog(a, 1, true).setNegativeButton(record("timed", timed)).show();
		timed[0] = shown();
		List<String> seen = new ArrayList<String>();
		// Polls every 100 ms of real time for at most 15 s, keeping each new non-empty countdown
		// text once.
		for (int i = 0; i < 150 && timed[0].isShowing(); i++) {
			Thread.sleep(100);
			idle(10);
			String t = text(timed[0], R.id.dialog_textview_time);
			if (!t.isEmpty() && (seen.isEmpty() || !seen.get(seen.size() - 1).equals(t)))
				seen.add(t);
		}
		assertFalse(plain[0].isShowing());
		assertFalse(timed[0].isShowing());
		assertEquals(Arrays.asList("(10)", "(9)", "(8)", "(7)", "(6)", "(5)", "(4)", "(3)", "(2)", "(1)"), seen);
		// The plain dialog closed on its own without calling its negative listener; the timed one
		// called it with a null view before closing.
		assertEquals(Arrays.asList("timed open null"), calls);
	}

	@Test
	public void infoShowsClassIconAndClosesAfterDuration() throws Exception {
		InfoDialog info = new InfoDialog(a, InfoDialog.DialogClass.Warning);
		info.setHintText("Disk full");
		info.setDuration(100);
		info.show();
		Dialog d = shown();
		ImageView icon = (ImageView) d.findViewById(R.id.imageview_focus);
		// The Warning class must pick the pop_icon_warning drawable.
		assertEquals(R.drawable.pop_icon_warning, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("Disk full", text(d, R.id.textview_msg));
		settle();
		assertFalse(d.isShowing());
	}

	@Test
	public void infoKeysCloseUnlessDisabledAnd2010Passes() {
		InfoDialog info = new InfoDialog(a, InfoDialog.DialogClass.Error);
		info.setAutoExit(false);
		info.setCanExit(false);
		info.show();
		Dialog d = shown();
		// dispatchKeyEvent returns false for code 2010, so the dialog leaves that key unhandled
		// even with exit disabled.
		assertFalse(d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 2010)));
		press(d, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(d.isShowing());
		// Turning exit back on takes effect on the open dialog without showing it again.
		info.setCanExit(true);
		press(d, KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(d.isShowing());
	}

	@Test
	public void pinRightUnlocks() {
		InputPwdDialog p = new InputPwdDialog(a, "1234").addUnlockSuccessListener(new InputPwdDialog.onUnlockSuccessListener() {
			public void unlockSuccess() {
				calls.add("unlocked");
			}
		});
		p.show();
		Dialog d = shown();
		// The fourth matching digit unlocks without any OK key; the second round shows that the
		// same object can be shown and unlocked again.
		for (int k : new int[] { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4 })
			press(d, k);
		assertEquals(Arrays.asList("unlocked"), calls);
		assertFalse(d.isShowing());
		p.show();
		d = shown();
		for (int k : new int[] { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4 })
			press(d, k);
		assertEquals(Arrays.asList("unlocked", "unlocked"), calls);
	}

	@Test
	public void pinWrongClearsAndShowsErrorAndTvArrowsExit() {
		InputPwdDialog p = new InputPwdDialog(a, "1234").addUnlockExitListener(new InputPwdDialog.onUnlockExitListener() {
			public void unlockExit() {
				calls.add("exit");
			}
		});
		p.show();
		Dialog d = shown();
		for (int i = 0; i < 4; i++)
			press(d, KeyEvent.KEYCODE_1);
		// A wrong fourth digit empties the field and shows the password_error string.
		assertEquals("", text(d, R.id.edittext_password_input));
		assertEquals(a.getString(R.string.password_error), text(d, R.id.textview_password_input_note));
		press(d, KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(d.isShowing());
		// Up only exits in TV mode, where it runs the exit listener and then closes the dialog.
		p.setTVMode(true);
		press(d, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(Arrays.asList("exit"), calls);
		assertFalse(d.isShowing());
	}

	@Test
	public void conaxHandsFourDigitsThenCloses() {
		InputPwdConaxDialog p = new InputPwdConaxDialog(a).addInputOkListener(new InputPwdConaxDialog.onInpuOkListener() {
			public void InpuOk(String password) {
				calls.add(password);
			}
		});
		p.show();
		Dialog d = shown();
		for (int k : new int[] { KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_7 })
			press(d, k);
		// The listener gets the four digits as one string, in typed order, and the dialog closes.
		assertEquals(Arrays.asList("5097"), calls);
		assertFalse(d.isShowing());
		p.show();
		d = shown();
		for (int k : new int[] { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4 })
			press(d, k);
		assertEquals(Arrays.asList("5097", "1234"), calls);
	}

	@Test
	public void listMarkerFollowsAndClickReachesListenerThenCloses() {
		ListDiaolog l = new ListDiaolog(a);
		l.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, new String[] { "DVB-S", "DVB-T", "IPTV" }));
		final Dialog[] d = new Dialog[1];
		l.setOnItemClickListener((parent, view, position, id) -> calls.add(position + (d[0].isShowing() ? " open" : " closed")));
		l.show();
		d[0] = shown();
		ListView list = (ListView) d[0].findViewById(R.id.dialog_listview);
		press(d[0], KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(1, list.getSelectedItemPosition());
		// The focus marker and the selected row must share the same screen coordinates.
		int[] row = new int[2], marker = new int[2];
		list.getSelectedView().getLocationOnScreen(row);
		d[0].findViewById(R.id.dialog_imageview_focus).getLocationOnScreen(marker);
		assertArrayEquals(row, marker);
		press(d[0], KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(Arrays.asList("1 open"), calls);
		assertFalse(d[0].isShowing());
	}

	private static List<String> titles(ListView list) {
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++)
			t.add(((SparkFile) list.getItemAtPosition(i)).title);
		return t;
	}

	@Test
	public void pathSelectEntersGoesUpAndHandsBackTheFolder() throws Exception {
		// Builds a tree under DISK_ROOT in which usb1 holds an empty folder, rec with subfolder a,
		// and a file. The DIR listing of usb1 is then expected as '..', empty, rec, without the
		// file.
		File root = new File(DataManager.DISK_ROOT);
		new File(root, "usb1/rec/a").mkdirs();
		new File(root, "usb1/empty").mkdirs();
		new File(root, "usb1/notes.txt").createNewFile();
		try {
			PvrPathSelectDialog p = new PvrPathSelectDialog(a, SparkFileType.DIR, "/");
			p.setOnSelectedActionListener(path -> calls.add(path));
			p.show();
			Dialog d = shown();
			settle();
			ListView list = (ListView) d.findViewById(R.id.listview_file);
			assertTrue(titles(list).contains("usb1"));
			// Presses Down once per row above usb1, which works only because the selection starts
			// on the first row.
			for (int i = titles(list).indexOf("usb1"); i > 0; i--)
				press(d, KeyEvent.KEYCODE_DPAD_DOWN);
			press(d, KeyEvent.KEYCODE_DPAD_RIGHT);
			settle();
			assertEquals(Arrays.asList("..", "empty", "rec"), titles(list));
			assertEquals("usb1", text(d, R.id.textview_path));
			press(d, KeyEvent.KEYCODE_DPAD_DOWN);
			// OK on the empty folder raises a further dialog, the latest one, whose message is
			// checked; keys still go to d afterwards.
			press(d, KeyEvent.KEYCODE_DPAD_CENTER);
			settle();
			assertEquals("Not Find File", text(ShadowDialog.getLatestDialog(), R.id.textview_msg));
			press(d, KeyEvent.KEYCODE_DPAD_DOWN);
			press(d, KeyEvent.KEYCODE_DPAD_RIGHT);
			settle();
			assertEquals(Arrays.asList("..", "a"), titles(list));
			assertEquals("usb1/rec", text(d, R.id.textview_path));
			// Left goes up one level, back to the usb1 listing.
			press(d, KeyEvent.KEYCODE_DPAD_LEFT);
			settle();
			assertEquals(Arrays.asList("..", "empty", "rec"), titles(list));
			assertEquals("usb1", text(d, R.id.textview_path));
			press(d, KeyEvent.KEYCODE_DPAD_DOWN);
			press(d, KeyEvent.KEYCODE_DPAD_DOWN);
			// From the first row, two Downs reach rec; F5 hands its canonical absolute path to the
			// listener and closes the dialog.
			press(d, KeyEvent.KEYCODE_F5);
			assertEquals(Arrays.asList(new File(root, "usb1/rec").getCanonicalPath()), calls);
			assertFalse(d.isShowing());
		} finally {
			// Children are deleted before their parents because File.delete only removes empty
			// folders.
			for (String f : new String[] { "usb1/rec/a", "usb1/rec", "usb1/empty", "usb1/notes.txt", "usb1" })
				new File(root, f).delete();
		}
	}

	@Test
	public void pathSelectClosedBeforeTheFirstListingStaysClosed() {
		PvrPathSelectDialog p = new PvrPathSelectDialog(a, SparkFileType.DIR, "/");
		p.show();
		// BACK is sent straight after show, before the first listing can be delivered. The idle
		// then runs anything that listing posts, and the dialog must still be closed.
		p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(300);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	@Config(qualifiers = "ldpi")
	public void tripleOptionScalesByAFractionalDensity() {
		new TripleOptionDialog(a).show();
		Dialog d = shown();
		// ldpi gives a density of 0.75, so the pixel size checked here comes from scaling by a
		// factor that is not a whole number.
		assertEquals(900, d.getWindow().getAttributes().width);
		assertEquals(600, d.getWindow().getAttributes().height);
	}

	@Test
	public void tripleOptionRunsTheFocusedOptionThenCloses() {
		Dialog[] d = new Dialog[1];
		TripleOptionDialog t = new TripleOptionDialog(a);
		t.setOpt1Button(record("1", d)).setOpt2Button(record("2", d)).setOpt3Button(record("3", d));
		t.show();
		d[0] = shown();
		press(d[0], KeyEvent.KEYCODE_DPAD_RIGHT);
		press(d[0], KeyEvent.KEYCODE_DPAD_RIGHT);
		// Two Rights move focus from the first option to the third.
		assertEquals(R.id.dialog_linearlayout_opt3, d[0].getCurrentFocus().getId());
		press(d[0], KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(Arrays.asList("3 open"), calls);
		assertFalse(d[0].isShowing());
	}

	@Test
	public void simpleInputHandsTypedTextToOkAndBackJustCloses() {
		final SimpleInputDialog s = new SimpleInputDialog(a);
		s.setTitleText("Port");
		// Text set before show is kept, and the '1' appended after show gives '8081' when OK is
		// pressed.
		s.getEditView().setText("808");
		s.setOnClickListener(v -> calls.add(s.getInputString()));
		s.show();
		Dialog d = shown();
		assertEquals("Port", text(d, R.id.dialog_textview_title));
		s.getEditView().append("1");
		press(d, KeyEvent.KEYCODE_DPAD_DOWN);
		press(d, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(Arrays.asList("8081"), calls);
		assertFalse(d.isShowing());
		new SimpleInputDialog(a).show();
		d = shown();
		press(d, KeyEvent.KEYCODE_BACK);
		assertFalse(d.isShowing());
		assertEquals(1, calls.size());
	}

	@Test
	public void hideCursorHidesThePointerWhileTheDialogShows() {
		ConfirmDialog c = new ConfirmDialog(a);
		c.setHideCursor();
		c.show();
		Dialog d = shown();
		// setHideCursor ties the cursor to the dialog: it is hidden once the dialog shows and
		// shown again when BACK closes it.
		assertEquals(TestCursor.CursorState.CURSOR_DIS, TestCursor.getHideStatus());
		press(d, KeyEvent.KEYCODE_BACK);
		assertEquals(TestCursor.CursorState.MOUSE_EN, TestCursor.getHideStatus());
	}
}
