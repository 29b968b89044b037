/*
 * Exercises DvbWrap's static helpers: the DiSEqC command builders, the PMT stream filter, the CA
 * PMT builder, and the CRC, file and list utilities. Test sections come from pmt(), which
 * assembles a PMT from hex and then fixes its length byte and CRC, so each filter result can be
 * checked byte by byte and by recomputing its CRC. The CA PMT tests first register the database
 * provider through DbService and insert rows, because PmtCaFilter looks a programme up by its id.
 */
package com.fenvofen.spark2.dvbservice;

import static com.fenvofen.spark2.db.DbService.row;
import static com.fenvofen.spark2.db.common.DbContentProviderUri.*;
import static org.junit.Assert.*;

import android.content.ContentResolver;

import com.fenvofen.spark2.db.DbService;
import com.fenvofen.spark2.dvbservice.aidl.DiSEqCCmd;
import com.fenvofen.spark2.dvbservice.common.DvbWrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Jobs V1-V4 and the PMT rules. */
@RunWith(RobolectricTestRunner.class)
public class DvbWrapTest {

	/**
	 * Spaces are only for reading and are stripped; each pair of hex digits becomes one byte, so
	 * "0B 00" gives two bytes.
	 */
	static byte[] hex(String s) {
		s = s.replace(" ", "");
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	static ArrayList<Integer> list(Integer... v) {
		return new ArrayList<Integer>(Arrays.asList(v));
	}

	/**
	 * A PMT: programme 1, programme info = CA descriptor (pid 0x500) and a 0x0C descriptor; ES video 0x100
	 * with a CA descriptor, audio 0x101 without, private 0x102 with a CA descriptor; a right CRC.
	 */
	static byte[] pmt() {
		byte[] body = hex("02 B0 00 0001 C1 00 00 E100 F009 09040B00E500 0C01FF"
				+ " 02E100F006 09040B00E600 04E101F000 05E102F006 09040B00E700 00000000");
		// The length byte counts everything after the first three bytes, CRC included, so it can
		// only be set once the hex is complete.
		body[2] = (byte) (body.length - 3);
		// The CRC of all but the last four bytes goes into those four, most significant byte
		// first, replacing the zero placeholders.
		long crc = DvbWrap.generateCRC32(body, body.length - 4);
		for (int i = 0; i < 4; i++) body[body.length - 4 + i] = (byte) (crc >> (24 - 8 * i));
		return body;
	}

	/**
	 * Flattens the four fields so that a whole command can be compared with one array assertion.
	 */
	static int[] v(DiSEqCCmd c) {
		return new int[]{c.iVersion, c.iCmd, c.iParam1, c.iParam2};
	}

	@Test
	public void v1DiseqcCommands() {
		assertArrayEquals(new int[]{2, 1, 0, 0}, v(DvbWrap.diseqc12GotoCenter()));
		assertArrayEquals(new int[]{2, 3, 1, 0}, v(DvbWrap.diseqc12SetLimit(1)));
		assertArrayEquals(new int[]{2, 4, 9, 0}, v(DvbWrap.Diseqc12SavePosition(9)));
		assertArrayEquals(new int[]{2, 7, 5, 0}, v(DvbWrap.Diseqc12Move(7)));
		assertArrayEquals(new int[]{2, 6, 0, 0}, v(DvbWrap.Diseqc12MoveStop()));
		assertArrayEquals(new int[]{3, 1, 0, 0}, v(DvbWrap.Diseqc13GotoCenter()));
		assertArrayEquals(new int[]{3, 5, 31, 121}, v(DvbWrap.Diseqc13SetPosition(31, 121)));
		assertArrayEquals(new int[]{3, 4, 2, 0}, v(DvbWrap.Diseqc13SavePosition(2)));
		assertArrayEquals(new int[]{3, 6, 0, 0}, v(DvbWrap.Diseqc13MoveStop()));
	}

	@Test
	public void v2PmtFilterKeepsListedPids() {
		byte[] in = pmt();
		byte[] out = DvbWrap.PmtFilter(in, list(0x100, 0x102));
		// Dropping the unlisted audio stream 0x101 removes its five-byte entry, which has no
		// descriptors, so both the section and its length byte shrink by five.
		assertEquals(in.length - 5, out.length);
		assertEquals(in[2] - 5, out[2]);
		// The bytes from 21 up to the CRC are the stream loop; only the two listed streams remain,
		// each with its CA descriptor.
		assertArrayEquals(hex("02E100F006 09040B00E600 05E102F006 09040B00E700"), Arrays.copyOfRange(out, 21, out.length - 4));
		// A CRC taken over a section together with its own correct CRC comes out zero, so this
		// checks that the filter rewrote the CRC for the new bytes.
		assertEquals(0, DvbWrap.generateCRC32(out, out.length));
	}

	@Test
	public void pmtFilterRules() {
		byte[] in = pmt();
		assertArrayEquals(in, DvbWrap.PmtFilter(in, null)); // no list keeps every stream
		byte[] none = DvbWrap.PmtFilter(in, list());
		// An empty list drops every stream, leaving the 21 bytes before the stream loop plus the
		// 4-byte CRC, with the length byte at 25 - 3 = 22.
		assertEquals(21 + 4, none.length);
		assertEquals(0xB0, none[1] & 0xff);
		assertEquals(22, none[2]);
		assertEquals(0, DvbWrap.generateCRC32(none, none.length));
		// A 15-byte input gives null rather than a section, and so does a null input.
		assertNull(DvbWrap.PmtFilter(new byte[15], list()));
		assertNull(DvbWrap.PmtFilter(null, list()));
	}

	/**
	 * Inserts a satellite, a transponder tied to it and a programme tied to the transponder, each
	 * row using the id that the previous insert returned; the programme id is what PmtCaFilter
	 * looks up.
	 */
	private int programme(ContentResolver r) {
		int sat = row(r, SAT_CONTENT_URI, "sat_type", 0, "sat_longitute", 1000);
		int tp = row(r, TP_CONTENT_URI, "tp_sat_no", sat, "tp_freq", 12000, "tp_tsid", 9, "tp_nid", 7);
		return row(r, PROG_CONTENT_URI, "prog_tp_no", tp, "prog_pmt_pid", 0x1F0, "prog_name", "A");
	}

	/**
	 * These are the bytes the CA PMT for the programme() row starts with when the fourth argument
	 * is 1; the eight key bytes follow them.
	 */
	static final String CA_HEAD = "9F803282 003F 03 0001 C1 0023 01 810803E82EE000090007 82020101 840201F0 8508";

	@Test
	public void v3CaPmtFromProgrammeRow() {
		int prog = programme(DbService.register());
		// With a null key the eight key bytes after CA_HEAD are all zero, and all three listed
		// streams appear.
		byte[] out = DvbWrap.PmtCaFilter(pmt(), list(0x100, 0x101, 0x102), prog, 1, null);
		assertArrayEquals(hex(CA_HEAD + "0000000000000000 09040B00E500"
				+ " 020100 0007 01 09040B00E600 040101 0000 050102 0000"), out);
	}

	@Test
	public void caPmtRules() {
		int prog = programme(DbService.register());
		// A programme id that has no row makes the builder return null.
		assertNull(DvbWrap.PmtCaFilter(pmt(), list(0x100), prog + 1, 1, null));
		// an eight-byte key fills the 0x85 descriptor; an unlisted stream is left out
		byte[] out = DvbWrap.PmtCaFilter(pmt(), list(0x101), prog, 2, list(1, 2, 3, 4, 5, 6, 7, 8));
		// The fourth argument shows up in the last of these four bytes: 01 in CA_HEAD for argument
		// 1, and 02 here.
		assertArrayEquals(hex("82020102"), Arrays.copyOfRange(out, 23, 27));
		assertArrayEquals(hex("0102030405060708 09040B00E500 040101 0000"), Arrays.copyOfRange(out, 33, out.length));
		// Byte 5 counts the bytes that come after it, so a result of n bytes holds n - 6 there.
		assertEquals(out.length - 6, out[5]);
		// any other key length leaves the key zero
		out = DvbWrap.PmtCaFilter(pmt(), list(), prog, 2, list(1, 2, 3));
		assertArrayEquals(new byte[8], Arrays.copyOfRange(out, 33, 41));
	}

	@Test
	public void v4Helpers() throws Exception {
		// The nine ASCII digits give 0x0376E6E7; the second argument limits how many bytes are
		// read, as the next line shows by comparing the first four of nine bytes with a four-byte
		// array.
		assertEquals(0x0376E6E7L, DvbWrap.generateCRC32("123456789".getBytes(), 9));
		assertEquals(DvbWrap.generateCRC32("1234".getBytes(), 4), DvbWrap.generateCRC32("123456789".getBytes(), 4));
		File dir = Files.createTempDirectory("dvbwrap-test").toFile();
		File file = new File(dir, "sub/a.ts");
		file.getParentFile().mkdirs();
		file.createNewFile();
		// The three delete helpers differ: deleteFile refuses a directory and deleteDir refuses a
		// plain file, while deleteFolder takes either, removes a non-empty tree, and returns false
		// once the path is gone.
		assertFalse(DvbWrap.deleteFile(dir.getPath()));
		assertFalse(DvbWrap.deleteDir(file.getPath()));
		assertTrue(DvbWrap.deleteFolder(file.getPath()));
		assertTrue(DvbWrap.deleteFolder(dir.getPath()));
		assertFalse(dir.exists());
		assertFalse(DvbWrap.deleteFolder(dir.getPath()));
		// isExistList treats a null list as containing nothing, whereas isInArray treats null as
		// matching any value.
		assertTrue(DvbWrap.isExistList(list(1, 3), 3));
		assertFalse(DvbWrap.isExistList(list(1, 3), 2));
		assertFalse(DvbWrap.isExistList(null, 2));
		// Merging keeps the first list's order and adds only the values not already present, so 2
		// appears once.
		assertEquals(list(1, 2, 3), DvbWrap.arrayMerge(list(1, 2), list(2, 3)));
		assertTrue(DvbWrap.isInArray(2, list(1, 2)));
		assertFalse(DvbWrap.isInArray(5, list(1, 2)));
		assertTrue(DvbWrap.isInArray(5, null));
	}
}
