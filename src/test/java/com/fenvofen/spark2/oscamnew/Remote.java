package com.fenvofen.spark2.oscamnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

/**
 * A remote control for tests and the start command: a key goes to the window on top (the latest
 * dialog that shows, else the activity), and an arrow that no view takes moves the focus, as the
 * box's input does.
 */
public class Remote {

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
