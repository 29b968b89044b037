/*
 * Drives the on-screen keyboard view through real key dispatch: each key goes down and up through
 * the window's view root to the focused view, as a hardware key would. Setup attaches the view and
 * gives the window focus before any key is sent. The tests check typing at the text cursor, page
 * and case switching with codes 132, 133 and 138, the space, delete and clear buttons, and text
 * committed by broadcast.
 */
package com.fenvofen.spark2.app.comm.View;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvofen.spark2.app.comm.data.keyMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyBoardViewTest {
	private Activity a;
	private KeyBoardView kb;
	private GridView grid;
	private TextView input;

	@Before
	public void setUp() {
		a = Robolectric.buildActivity(Activity.class).setup().get();
		kb = new KeyBoardView(a);
		a.setContentView(kb);
		grid = kb.getKeyGridView();
		input = kb.getInputTextView();
		idle();
		a.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private void press(int code) {
		// Sends down then up, each through the view root, then idles so that click handling posted
		// by the view runs before the assertions.
		a.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle();
	}

	private String firstKey() {
		// The first label of the page now shown, used to tell which key map is active.
		return (String) grid.getAdapter().getItem(0);
	}

	/**
	 * Focuses a button and presses the center key on it.
	 */
	private void ok(View v) {
		v.requestFocus();
		press(KeyEvent.KEYCODE_DPAD_CENTER);
	}

	@Test
	public void insertsAtCursorSwitchesPagesEditsAndTakesPhoneText() {
		final List<Integer> red = new ArrayList<Integer>();
		kb.setOnRedKeyListener((v, keyCode, event) -> red.add(keyCode));
		kb.show();
		// With the cursor between "a" and "c", choosing grid item 1 gives "abc", so the key is
		// inserted at the cursor, not at the end.
		input.setText("ac");
		((android.widget.EditText) input).setSelection(1);
		grid.requestFocus();
		grid.setSelection(1);
		idle();
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("abc", input.getText().toString());
		// Code 133 switches to the lower-case Russian page, and 138 then switches to its
		// upper-case form.
		press(133);
		assertEquals(keyMap.russKeyMap[0], firstKey());
		press(138);
		assertEquals(keyMap.RussKeyMap[0], firstKey());
		// Space goes in at the cursor, which is now after "b", so "abc" becomes "ab c"; delete
		// then removes the character before the cursor.
		ok(kb.getSpaceLayout());
		assertEquals("ab c", input.getText().toString());
		ok(kb.getDeleteLayout());
		assertEquals("abc", input.getText().toString());
		ok(kb.getClearLayout());
		assertEquals("", input.getText().toString());
		// The broadcast's "text" extra is JSON, and its "content" value replaces the empty field.
		a.sendBroadcast(new Intent("fenvofen.intent.action.SM_COMMIT_TEXT").putExtra("text", "{\"enter\":false,\"content\":\"news\"}"));
		idle();
		assertEquals("news", input.getText().toString());
		// With "enter" true, the keyboard reports key code 135 to the red-key listener, which has
		// received nothing else during the whole test.
		a.sendBroadcast(new Intent("fenvofen.intent.action.SM_COMMIT_TEXT").putExtra("text", "{\"enter\":true}"));
		idle();
		assertEquals(List.of(135), red);
		kb.hide();
	}

	@Test
	public void pageKeysWrapAndBlueTogglesCaseOnlyWhereThereIsOne() {
		grid.requestFocus();
		// From the starting page, code 132 steps forward through the Hebrew, Arabic and symbol
		// pages.
		String[] expected = { keyMap.HebrewKeyMap[0], keyMap.ArabicKeyMap[0], keyMap.symbolKeyMap[0] };
		for (String first : expected) {
			press(132);
			assertEquals(first, firstKey());
		}
		// The symbol page has no case, so 138 leaves it unchanged; 133 then steps back to Arabic.
		press(138);
		assertEquals(keyMap.symbolKeyMap[0], firstKey());
		press(133);
		assertEquals(keyMap.ArabicKeyMap[0], firstKey());
		// Two more steps back pass Hebrew to the page before it, whose case toggle gives ABCKeyMap
		// and then abcKeyMap again.
		press(133);
		press(133);
		press(138);
		assertEquals(keyMap.ABCKeyMap[0], firstKey());
		press(138);
		assertEquals(keyMap.abcKeyMap[0], firstKey());
	}
}
