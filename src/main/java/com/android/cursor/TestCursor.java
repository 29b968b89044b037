/*
 * Loads the cursor_jni library when the class initializes and declares static native calls to
 * place, hide, query and show a cursor.
 */
package com.android.cursor;

public class TestCursor{
	static{
		System.loadLibrary("cursor_jni");
	}
	public static class CursorState{
		public static final int CURSOR_DIS=0x00;
		public static final int SCROLL_CURSOR_DIS=0x01;
		public static final int MOUSE_EN=0x02;
		public static final int UNKNOW=0x03;
	};
	public static native int setPosition(short mx, short my);
   	public static native int hide(short hide);
   	public static native int getHideStatus();
	public static native int show();
   	
}
