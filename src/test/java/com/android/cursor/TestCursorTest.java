package com.android.cursor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric, although TestCursor needs no android class: a JNI library loads into one class
// loader only, and the dialogs' Robolectric tests load libcursor_jni in the sandbox's.
@RunWith(RobolectricTestRunner.class)
public class TestCursorTest {
	@Test
	public void hideThenShow() {
		TestCursor.setPosition((short) 640, (short) 360);
		TestCursor.hide((short) 1);
		assertEquals(TestCursor.CursorState.CURSOR_DIS, TestCursor.getHideStatus());
		TestCursor.show();
		assertEquals(TestCursor.CursorState.MOUSE_EN, TestCursor.getHideStatus());
	}
}
