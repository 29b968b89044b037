/*
 * Runs OscamActivity as a one-off session rather than as a check. It launches through Remote and
 * replays the keys named in the keys property. It then writes a PNG of the activity, with any
 * dialog that is showing drawn on top. Finally it prints the visible texts of the screen, the
 * dialog and the latest toast, plus any started intent and the focused view. settle() runs after
 * launch and after every key, so background work and animations advance between presses.
 */
package com.fenvofen.spark2.oscamnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.spark2.oscamnew.api.API;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: mvn -q test -Dtest=OscamLauncher [-Dkeys=DPAD_RIGHT,DPAD_DOWN,...]
 * [-Doscam.update.url=http://127.0.0.1:PORT/update.json]. It launches OscamActivity on a 1280x720
 * TV connected by Ethernet, presses the keys, prints the texts on screen and saves a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class OscamLauncher {

	@Test
	public void run() throws Exception {
		// A URL given on the command line wins; otherwise the check goes to a local server on port
		// 8080.
		if (System.getProperty(API.UPDATE_URL_KEY) == null) {
			System.setProperty(API.UPDATE_URL_KEY, "http://127.0.0.1:8080/update.json");
		}
		Activity activity = Remote.launch();
		settle();
		// Key names come without the KEYCODE_ prefix and are separated by commas; spaces around
		// names and empty entries are skipped, so "DPAD_RIGHT, ,DPAD_DOWN" presses two keys.
		for (String key : System.getProperty("keys", "").split(",")) {
			if (key.trim().length() > 0) {
				Remote.press(activity, KeyEvent.keyCodeFromString("KEYCODE_" + key.trim()));
				settle();
			}
		}
		// Drawing first also lets the pager finish its scroll.
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The path is relative to the working directory, so it lands under target when mvn runs
		// from the project root.
		File png = new File("target/screens/oscam.png").getAbsoluteFile();
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		screenshot(activity, dialog).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("---- screen ----");
		printTexts(activity.getWindow().getDecorView());
		if (dialog != null && dialog.isShowing()) {
			System.out.println("---- dialog ----");
			printTexts(dialog.getWindow().getDecorView());
		}
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null) {
			System.out.println("---- toast ----");
			printTexts(toast.getView());
		}
		// Returns only the first activity start that Robolectric recorded.
		Intent started = shadowOf(activity).getNextStartedActivity();
		if (started != null) {
			System.out.println("---- started: " + started.getAction() + " " + started.getData() + " " + started.getType());
		}
		System.out.println("---- focus: " + Remote.topWindow(activity).findFocus());
		System.out.println("screenshot: " + png);
	}

	// Lets the update check and the animations finish.
	private static void settle() throws InterruptedException {
		// Ten rounds advance the main looper by one simulated second in all while sleeping half a
		// real second, so threads outside the looper get real time to post their results.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	private static void printTexts(View view) {
		// A view that is not VISIBLE is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A detached view prints if it has text; an attached one prints only when some part of it
		// lies on screen, which drops text that is scrolled or clipped out of view.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0
				&& (!view.isAttachedToWindow() || view.getGlobalVisibleRect(new Rect()))) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static Bitmap screenshot(Activity activity, Dialog dialog) {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View top = dialog.getWindow().getDecorView();
			// The dialog is centred on the activity: for a 1280x720 window and a 600x300 dialog,
			// the canvas moves by 340 and 210 before drawing it.
			canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		return bitmap;
	}
}
