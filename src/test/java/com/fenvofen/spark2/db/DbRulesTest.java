/*
 * Pins down the rules that the jobs rely on, using the same provider and `row` inserts. It covers
 * how favourite sort indexes and mark numbers are handed out, which TPs are merged, and that
 * cursors get closed. It also covers how default terrestrial tables differ by region and roll back
 * on failure, and how search names are matched. Values are read back with intOf, which gives -1
 * when no row matches.
 */
package com.fenvofen.spark2.db;

import static com.fenvofen.spark2.db.DbJobsTest.count;
import static com.fenvofen.spark2.db.DbService.row;
import static com.fenvofen.spark2.db.common.DbContentProviderUri.*;
import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import com.fenvofen.spark2.db.importdb.InstallDefaultTer;
import com.fenvofen.spark2.db.provider.*;
import com.fenvofen.spark2.db.stub.DbServiceProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the database jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DbRulesTest {
	private ContentResolver r;

	@Before
	public void setUp() {
		r = DbService.register();
	}

	/**
	 * Reads the first column of the first matching row and gives -1 when there is no row, so that
	 * a missing TP can be asserted.
	 */
	private int intOf(Uri uri, String column, String where, String... args) {
		Cursor c = r.query(uri, new String[]{column}, where, args, null);
		int value = c.moveToFirst() ? c.getInt(0) : -1;
		c.close();
		return value;
	}

	private int sortIndex(int favNo, int progNo) {
		return intOf(FAV_CONTENT_URI, "fav_sort_index", "fav_no=? AND fav_prog_no=?", "" + favNo, "" + progNo);
	}

	@Test
	public void favouriteSortIndexAndSharedMarkCounter() {
		DbContentFav.insertProg(r, 1, 10);
		DbContentFav.insertProg(r, 1, 11);
		DbContentFav.insertProg(r, 2, 10);
		DbContentFav.insertProg(r, 1, 12, 7);
		DbContentFav.insertProg(r, 1, 13);
		// Sort indexes count per group from 1. In group 1, 10 gets 1, 11 gets 2, and 13 gets 3,
		// because the explicit 7 for programme 12 does not advance the count. Group 2 starts again
		// at 1.
		assertArrayEquals(new int[]{1, 2, 1, 7, 3},
				new int[]{sortIndex(1, 10), sortIndex(1, 11), sortIndex(2, 10), sortIndex(1, 12), sortIndex(1, 13)});
		// A group, programme or mark number of 0, a negative sort index or an empty mark name is
		// refused with null.
		assertNull(DbContentFav.insertProg(r, 0, 1));
		assertNull(DbContentFav.insertProg(r, 1, 0));
		assertNull(DbContentFav.insertProg(r, 1, 1, -1));
		assertNull(DbContentFav.insertMark(r, 1, 0, ""));
		assertNull(DbContentFav.insertMark(r, 0, 0, "A"));
		// Mark numbers come from one counter shared by all groups: A in group 1 gets 1, B in group
		// 2 gets 2, and the mark count reads 2.
		DbContentFav.insertMark(r, 1, 0, "A");
		DbContentFav.insertMark(r, 2, 0, "B");
		assertEquals(1, intOf(FAV_CONTENT_URI, "fav_mark_no", "fav_mark_name=?", "A"));
		assertEquals(2, intOf(FAV_CONTENT_URI, "fav_mark_no", "fav_mark_name=?", "B"));
		assertEquals(2, DbContentProgFeature.getMarkNum(r));
		// A null callback is accepted, and after the reset, sort indexes start again at 1.
		DbReset.start(RuntimeEnvironment.getApplication(), null);
		DbContentFav.insertProg(r, 1, 10);
		assertEquals(1, sortIndex(1, 10));
	}

	private int tp(int sat, int freq, int sym, int pol, int autoDiseqc) {
		return row(r, TP_CONTENT_URI, "tp_sat_no", sat, "tp_freq", freq, "tp_symbol", sym, "tp_pol_mode", pol,
				"tp_auto_disqc", autoDiseqc);
	}

	@Test
	public void tpMergeThresholds() {
		int sat = row(r, SAT_CONTENT_URI, "sat_type", 0);
		int kept = tp(sat, 10000, 27500, 0, 0);
		int merged = tp(sat, 10003, 27636, 0, 0); // symbol rates 136 apart: under 27500 * 5 / 1000
		tp(sat, 10004, 27500, 0, 0); // frequencies 4 apart
		tp(sat, 20000, 27500, 0, 0);
		tp(sat, 20000, 27637, 0, 0); // symbol rates 137 apart
		tp(sat, 20000, 27500, 1, 0); // other polarisation
		tp(sat, 20000, 27500, 0, 1); // auto DiSEqC TP
		tp(sat, 40000, 100, 0, 0);
		tp(sat, 40000, 100, 0, 0); // symbol rate under 200: limit 0
		int other = row(r, SAT_CONTENT_URI, "sat_type", 5);
		// TPs of a satellite whose type is not 0 are left alone, even when they are identical.
		tp(other, 10000, 27500, 0, 0);
		tp(other, 10000, 27500, 0, 0);
		int prog = row(r, PROG_CONTENT_URI, "prog_tp_no", merged, "prog_name", "A");
		// Of the 11 TPs, only `merged` is removed: its frequency is within 3 and its symbol rate
		// under 137 apart, with the same polarisation and auto-DiSEqC 0. Its programme moves to
		// `kept`.
		DbReset.removeInvalidTp(r);
		assertEquals(10, count(r.query(TP_CONTENT_URI, null, null, null, null)));
		assertEquals(-1, intOf(TP_CONTENT_URI, "tp_no", "tp_no=?", "" + merged));
		assertEquals(kept, DbContentProg.getProgTpNoByNo(r, prog));
	}

	/** The database service, keeping every cursor that it hands out. */
	public static class CursorKeepingProvider extends DbServiceProvider {
		static final List<Cursor> cursors = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			Cursor c = super.query(uri, projection, selection, selectionArgs, sortOrder);
			cursors.add(c);
			return c;
		}
	}

	@Test
	public void tpMergeClosesTheCursorOfASatelliteWithoutTps() {
		ProviderInfo info = new ProviderInfo();
		info.authority = AUTHORITY;
		// Creating this provider under the same authority sends the resolver's calls to it.
		Robolectric.buildContentProvider(CursorKeepingProvider.class).create(info);
		row(r, SAT_CONTENT_URI, "sat_type", 0);
		DbReset.removeInvalidTp(r);
		// One satellite without TPs leads to two queries, and removeInvalidTp closes both cursors.
		assertEquals(2, CursorKeepingProvider.cursors.size());
		for (Cursor c : CursorKeepingProvider.cursors) assertTrue(c.isClosed());
	}

	/**
	 * For the highest-numbered satellite, returns its TP count and the first TP's frequency and
	 * band mode, in tp_no order.
	 */
	private int[] lastSatTps() {
		int sat = intOf(SAT_CONTENT_URI, "max(sat_no)", null);
		Cursor c = r.query(TP_CONTENT_URI, null, "tp_sat_no=?", new String[]{"" + sat}, "tp_no");
		c.moveToFirst();
		int[] ret = {c.getCount(), c.getInt(c.getColumnIndex("tp_freq")), c.getInt(c.getColumnIndex("tp_band_mode"))};
		c.close();
		return ret;
	}

	@Test
	public void regionTablesAndTransaction() {
		// InitDb rolls everything back when its last TP cannot be added (Holland: 58 TPs).
		DbContentProgFeature.setTerPostion(r, 3);
		// Occupies TP number 58 so that the region's 58th insert fails. It is deleted afterwards
		// so that the TP totals below are exact.
		row(r, TP_CONTENT_URI, "tp_no", 58);
		assertEquals(-1, new InstallDefaultTer().InitDb());
		// The failure also undoes the satellite and its count, not only the TPs.
		assertEquals(0, count(r.query(SAT_CONTENT_URI, null, null, null, null)));
		assertEquals(0, DbContentProgFeature.getSatNums(r));
		DbContentTp.deleteTpByNo(r, 58);

		// Each row is {TP count, first frequency, band mode} for regions 0 to 5; region 5 is the
		// only one with band mode 1.
		int[][] expected = {{88, 177500, 2}, {88, 177500, 2}, {88, 177500, 2}, {58, 177000, 2}, {88, 177500, 2}, {93, 299000, 1}};
		for (int region = 0; region < 6; region++) {
			DbContentProgFeature.setTerPostion(r, region);
			new InstallDefaultTer(r).InitTerDb(r);
			assertArrayEquals("region " + region, expected[region], lastSatTps());
		}
		assertEquals(6, DbContentProgFeature.getSatNums(r));
		// Each run adds one satellite, giving 88 × 4 + 58 + 93 = 503 TPs in all.
		assertEquals(88 * 4 + 58 + 93, DbContentProgFeature.getTpNums(r));
	}

	@Test
	public void voiceSearchCondition() {
		DbJobsTest.fixture(r);
		int tp = intOf(TP_CONTENT_URI, "tp_no", null);
		row(r, PROG_CONTENT_URI, "prog_tp_no", tp, "prog_name", "Jazeera's", "prog_type", 0);
		row(r, PROG_CONTENT_URI, "prog_tp_no", tp, "prog_name", "1-TV", "prog_type", 0);
		// The apostrophe survives matching, and both lookups ignore case.
		assertEquals("Jazeera's", DbVoiceSearch.queryLikeName(r, new String[]{"JAZEERA'S"})[0].progName);
		assertEquals("Jazeera's", DbVoiceSearch.queryName(r, "jazeera's").progName);
		// queryName needs the whole name, so "Jazeera" finds nothing; when nothing matches, the
		// result is null rather than an empty array.
		assertNull(DbVoiceSearch.queryName(r, "Jazeera"));
		assertNull(DbVoiceSearch.queryLikeName(r, new String[]{"1TV"})); // a leading digit gets no %
		// With several terms, the results come back with CCTV-5 before Radio 1, not in the order
		// of the terms.
		DbVoiceSearch.searchInfo[] both = DbVoiceSearch.queryLikeName(r, new String[]{"radio", "cctv"});
		assertEquals("CCTV-5", both[0].progName);
		assertEquals("/var/prog_icon/0_0_1_3E8_2EE0_0_10.png", both[1].iconPath);
	}
}
