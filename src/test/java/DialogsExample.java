/*
 * Sends key events to two widgets the way a remote would and prints each result. A ConfirmDialog
 * with printing listeners is moved right and confirmed; then a KeyBoardView set as the activity's
 * content gets two grid positions typed and raw key codes 133 and 135. The helpers focused and
 * press do the window focusing, dispatch and looper idling that key handling needs.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewRootImpl;

import com.fenvofen.spark2.app.comm.Spark2Dialog.ConfirmDialog;
import com.fenvofen.spark2.app.comm.View.KeyBoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Shows a ConfirmDialog and the KeyBoardView, presses remote keys on them and prints what the
 * caller gets back. Run: mvn -q test -Dtest=DialogsExample
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsExample {
	private static void idle() {
		// Runs the main-looper tasks due within the next second, so posted focus changes and
		// dismissals finish before anything is printed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** A remote key press on a window that has the focus. */
	private static void press(ViewRootImpl window, int code) {
		window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle();
	}

	private static ViewRootImpl focused(android.view.Window w) {
		idle();
		ViewRootImpl root = w.getDecorView().getViewRootImpl();
		// Gives the window focus as the window manager would; dispatchInputEvent on this root then
		// reaches the focused view.
		root.windowFocusChanged(true);
		idle();
		return root;
	}

	@Test
	public void run() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();

		ConfirmDialog confirm = new ConfirmDialog(a);
		confirm.setHintText("Delete the recording?");
		confirm.setPositiveButton(v -> System.out.println("ConfirmDialog: OK listener ran"));
		confirm.setNegativeButton(v -> System.out.println("ConfirmDialog: Cancel listener ran"));
		confirm.setOnDismissListener(() -> System.out.println("ConfirmDialog: dismissed"));
		confirm.show();
		// ShadowDialog hands back the android Dialog behind ConfirmDialog, whose window receives
		// the keys.
		Dialog d = ShadowDialog.getLatestDialog();
		ViewRootImpl dw = focused(d.getWindow());
		System.out.println("ConfirmDialog shown, focus on " + a.getResources().getResourceEntryName(d.getCurrentFocus().getId()));
		press(dw, KeyEvent.KEYCODE_DPAD_RIGHT);
		System.out.println("Right -> focus on " + a.getResources().getResourceEntryName(d.getCurrentFocus().getId()));
		press(dw, KeyEvent.KEYCODE_DPAD_CENTER);
		System.out.println("OK -> dialog showing: " + d.isShowing());

		KeyBoardView kb = new KeyBoardView(a);
		kb.setOnRedKeyListener((v, keyCode, event) -> {
			System.out.println("KeyBoardView: red listener got key " + keyCode + " with text \"" + kb.getInputTextView().getText() + "\"");
			return true;
		});
		a.setContentView(kb);
		ViewRootImpl aw = focused(a.getWindow());
		kb.getKeyGridView().requestFocus();
		// Each pass selects one grid position and presses OK on it; the input text printed
		// afterwards shows what both presses added.
		for (int key : new int[] { 7, 14 }) {
			kb.setGridSelection(key);
			press(aw, KeyEvent.KEYCODE_DPAD_CENTER);
		}
		System.out.println("KeyBoardView: OK on keys 7 and 14 -> \"" + kb.getInputTextView().getText() + "\"");
		press(aw, 133);
		System.out.println("Key 133 -> page starts with " + kb.getKeyGridView().getAdapter().getItem(0));
		press(aw, 135);
	}
}
