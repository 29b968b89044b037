/*
 * Calls TsWebServer methods in order on one server handle: it opens a server, starts a stream,
 * queries root, port and stream names, stops the stream and closes the server. It then hides and
 * shows the cursor through TestCursor, printing each return value next to the call that produced
 * it.
 */
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.android.cursor.TestCursor;

import fenvofen.tsengine.TsWebServer;

/**
 * Drives TsWebServer over the libTsWebs_Jni stand-in and TestCursor over the libcursor_jni
 * stand-in, printing what they answer. Run: mvn -q test -Dtest=NativeExample
 */
@RunWith(RobolectricTestRunner.class)
public class NativeExample {
	@Test
	public void run() {
		TsWebServer server = new TsWebServer();
		// The returned handle identifies this server in each later call.
		int handle = server.OpenWebServer("/mnt/sdcard", "7001");
		System.out.println("OpenWebServer(/mnt/sdcard, 7001) -> " + handle);
		System.out.println("StartServerSendStream(a.ts, 256, 257, 0) -> " + server.StartServerSendStream(handle, "a.ts", 256, 257, 0));
		System.out.println("GetCurServerRoot -> " + server.GetCurServerRoot(handle) + ", GetCurServerPort -> " + server.GetCurServerPort(handle)
				+ ", GetCurServerStreamsName -> " + Arrays.toString(server.GetCurServerStreamsName(handle)));
		// Stream names are listed again after the stop, so the two printed arrays can be compared.
		System.out.println("StopServerSendStream(a.ts) -> " + server.StopServerSendStream(handle, "a.ts")
				+ ", GetCurServerStreamsName -> " + Arrays.toString(server.GetCurServerStreamsName(handle)));
		System.out.println("CloseWebServer -> " + server.CloseWebServer(handle)
				+ ", GetCurAllServerHandles -> " + Arrays.toString(server.GetCurAllServerHandles()));
		TestCursor.hide((short) 1);
		// The CursorState constant is printed next to the status so the two can be compared by
		// eye.
		System.out.println("hide(1): getHideStatus -> " + TestCursor.getHideStatus() + " (CURSOR_DIS " + TestCursor.CursorState.CURSOR_DIS + ")");
		TestCursor.show();
		System.out.println("show(): getHideStatus -> " + TestCursor.getHideStatus() + " (MOUSE_EN " + TestCursor.CursorState.MOUSE_EN + ")");
	}
}
