/*
 * Stand-in for the box's pointer device behind com.android.cursor.TestCursor (libcursor_jni).
 * It keeps the pointer's position and whether it is hidden; getHideStatus answers with the
 * values of TestCursor.CursorState (CURSOR_DIS when hidden, MOUSE_EN when shown).
 */
#include <jni.h>

#define CURSOR_DIS	0x00
#define MOUSE_EN	0x02

static short cursor_x;
static short cursor_y;
static int cursor_state = MOUSE_EN;

JNIEXPORT jint JNICALL Java_com_android_cursor_TestCursor_setPosition(JNIEnv *env, jclass clazz, jshort mx, jshort my)
{
	cursor_x = mx;
	cursor_y = my;
	return 0;
}

/* Any value but 0 hides the pointer; 0 shows it again. */
JNIEXPORT jint JNICALL Java_com_android_cursor_TestCursor_hide(JNIEnv *env, jclass clazz, jshort hide)
{
	cursor_state = hide ? CURSOR_DIS : MOUSE_EN;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_android_cursor_TestCursor_getHideStatus(JNIEnv *env, jclass clazz)
{
	return cursor_state;
}

JNIEXPORT jint JNICALL Java_com_android_cursor_TestCursor_show(JNIEnv *env, jclass clazz)
{
	cursor_state = MOUSE_EN;
	return 0;
}
