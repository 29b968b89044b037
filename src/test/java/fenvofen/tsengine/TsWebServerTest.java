/*
 * Checks TsWebServer's handle-based calls under Robolectric: a server is opened with a root and a
 * port string and yields a positive handle, streams are started and stopped on it by name, its
 * state is read back, and then it is closed. Failures come back as codes, not exceptions: -2 for a
 * rejected argument or a handle that is not open, -1 from the port and index lookups, and null
 * from the root and name lookups. The one exception expected is NumberFormatException for a
 * non-numeric port. Each test uses its own port and closes what it opens.
 */
package fenvofen.tsengine;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TsWebServerTest {
	/**
	 * JUnit builds a new test instance per method, so each test gets a fresh server.
	 */
	private final TsWebServer server = new TsWebServer();

	@Test
	public void openSendStopClose() {
		int handle = server.OpenWebServer("/mnt/sdcard", "7001");
		assertTrue(handle > 0);
		assertEquals(7001, server.GetCurServerPort(handle));
		assertEquals(0, server.StartServerSendStream(handle, "a.ts", 256, 257, 0));
		assertArrayEquals(new String[] {"a.ts"}, server.GetCurServerStreamsName(handle));
		assertEquals(0, server.StopServerSendStream(handle, "a.ts"));
		// Once the last stream stops, the name list is null rather than an empty array.
		assertNull(server.GetCurServerStreamsName(handle));
		assertNull(server.GetCurServerStreamName(handle, 0));
		assertEquals(0, server.CloseWebServer(handle));
		// A closed handle no longer maps to any index.
		assertEquals(-1, server.GetIndexFromHandle(handle));
		// 70000 is above the highest TCP port, 65535, so it is refused with -2.
		assertEquals(-2, server.OpenWebServer("/mnt/sdcard", "70000"));
	}

	@Test
	public void rootAndPortChecks() {
		assertEquals(-2, server.OpenWebServer("  ", "7002"));
		assertEquals(-2, server.OpenWebServer("r".repeat(51), "7002"));
		assertEquals(-2, server.OpenWebServer("/mnt", ""));
		// This is refused although its value is 7002, so the port string's length is checked and
		// not only its number.
		assertEquals(-2, server.OpenWebServer("/mnt", "00000007002"));
		assertEquals(-2, server.OpenWebServer("/mnt", "-1"));
		assertThrows(NumberFormatException.class, () -> server.OpenWebServer("/mnt", "port"));
		// Spaces around both root and port are trimmed before use: " /mnt/usb " becomes
		// "/mnt/usb".
		int handle = server.OpenWebServer(" /mnt/usb ", " 7002 ");
		assertEquals("/mnt/usb", server.GetCurServerRoot(handle));
		assertEquals(7002, server.GetCurServerPort(handle));
		assertEquals(0, server.CloseWebServer(handle));
	}

	@Test
	public void streamNameRules() {
		int handle = server.OpenWebServer("/mnt/hdd", "7003");
		String longName = "n".repeat(60);
		assertEquals(0, server.StartServerSendStream(handle, " ", 256, 257, 0));
		assertEquals(0, server.StartServerSendStream(handle, " b.ts ", 256, 257, 0));
		assertEquals(0, server.StartServerSendStream(handle, longName, 256, 257, 0));
		// A blank name becomes "Stream.mp4"; the 60-character name is cut to 50 characters and
		// "mp4" is appended with no dot, giving 53 characters.
		assertArrayEquals(new String[] {"Stream.mp4", "b.ts", "n".repeat(50) + "mp4"}, server.GetCurServerStreamsName(handle));
		assertEquals("b.ts", server.GetCurServerStreamName(handle, 1));
		// Index 3 is past the three started streams, so the lookup gives null.
		assertNull(server.GetCurServerStreamName(handle, 3));
		// Stopping applies the same rules, so it finds what was started.
		assertEquals(0, server.StopServerSendStream(handle, ""));
		assertEquals(0, server.StopServerSendStream(handle, longName));
		assertArrayEquals(new String[] {"b.ts"}, server.GetCurServerStreamsName(handle));
		assertEquals(0, server.CloseWebServer(handle));
	}

	@Test
	public void pidPairsMatchTheirCount() {
		int handle = server.OpenWebServer("/mnt/hdd", "7004");
		assertEquals(0, server.StartServerSendStream(handle, "a.ts", 256, 257, 258, 0, 4096));
		assertEquals(0, server.StartServerSendStream(handle, "b.ts", 256, new int[] {257, 0, 258}, 0, 0, 4096));
		// Changing a stream returns 0 and leaves both stream names in place.
		assertEquals(0, server.ChangeServerSendStream(handle, 256, 0, 300));
		assertArrayEquals(new String[] {"a.ts", "b.ts"}, server.GetCurServerStreamsName(handle));
		assertEquals(0, server.CloseWebServer(handle));
	}

	@Test
	public void handleZeroAndUnknownHandles() {
		int closed = server.OpenWebServer("/mnt/sdcard", "7005");
		assertEquals(0, server.CloseWebServer(closed));
		// Handle 0 and a handle that has already been closed must fail alike on every call.
		for (int handle : new int[] {0, closed}) {
			assertEquals(-2, server.CloseWebServer(handle));
			assertEquals(-2, server.StartServerSendStream(handle, "a.ts", 256, 257, 0));
			assertEquals(-2, server.StartServerSendStream(handle, "a.ts", 256, 257, 0, 0, 4096));
			assertEquals(-2, server.StartServerSendStream(handle, "a.ts", 256, new int[] {257}, 0, 0, 4096));
			assertEquals(-2, server.StopServerSendStream(handle, "a.ts"));
			assertEquals(-2, server.ChangeServerSendStream(handle, 256, 257, 0));
			assertEquals(-1, server.GetCurServerPort(handle));
			assertNull(server.GetCurServerRoot(handle));
			assertNull(server.GetCurServerStreamsName(handle));
			assertNull(server.GetCurServerStreamName(handle, 0));
		}
	}
}
