/*
 * Runs each database job through the provider that DbService.register installs: favourites,
 * timers, CA rows, EPG deletes, configuration flags, programme counters, reset and TP merging,
 * name search, default terrestrial tables and the A–Z index. Each test works on the resolver from
 * setUp and builds its rows with DbService.row. The number that `row` returns becomes the key for
 * dependent rows, such as a TP's satellite or a programme's TP. Helpers that return cursors are
 * checked with `count`, which closes each cursor after reading it.
 */
package com.fenvofen.spark2.db;

import static com.fenvofen.spark2.db.DbService.row;
import static com.fenvofen.spark2.db.common.DbContentProviderUri.*;
import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.fenvofen.spark2.db.common.DbAzSet;
import com.fenvofen.spark2.db.importdb.InstallDefaultTer;
import com.fenvofen.spark2.db.provider.*;
import com.fenvofen.spark2.db.timer.DbTimerCommon.DBL_Timer_Infor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One test per job D1-D10, through the database service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DbJobsTest {
	private ContentResolver r;

	@Before
	public void setUp() {
		r = DbService.register();
	}

	/**
	 * Reads the row count and closes the cursor, so a count check leaves no cursor open.
	 */
	static int count(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	/** Satellite (longitude 1000), TP (12000, pol 1), TV "CCTV-5" (sid 255) and radio "Radio 1" (sid 16). */
	static int[] fixture(ContentResolver r) {
		int sat = row(r, SAT_CONTENT_URI, "sat_type", 0, "sat_longitute", 1000, "sat_name", "Sat");
		int tp = row(r, TP_CONTENT_URI, "tp_sat_no", sat, "tp_freq", 12000, "tp_pol_mode", 1, "tp_nid", 7, "tp_tsid", 9);
		int tv = row(r, PROG_CONTENT_URI, "prog_tp_no", tp, "prog_name", "CCTV-5", "prog_type", 0, "prog_service_id", 255);
		int radio = row(r, PROG_CONTENT_URI, "prog_tp_no", tp, "prog_name", "Radio 1", "prog_type", 1, "prog_service_id", 16);
		return new int[]{sat, tp, tv, radio};
	}

	@Test
	public void d1Favourites() {
		assertNotNull(DbContentFav.insertProg(r, 1, 10));
		assertNotNull(DbContentFav.insertProg(r, 1, 11));
		// The fourth argument sets the sort index, and 0 puts programme 12 first in group 1's
		// listing.
		assertNotNull(DbContentFav.insertProg(r, 1, 12, 0));
		assertNotNull(DbContentFav.insertMark(r, 1, 3, "News"));
		// With false, only the three programmes are listed; with true, the mark row is included as
		// well, making 4.
		Cursor c = DbContentFav.getFavInfoByNo(r, 1, false);
		assertEquals(3, c.getCount());
		c.moveToFirst();
		assertEquals(12, c.getInt(c.getColumnIndex("fav_prog_no")));
		c.close();
		assertEquals(4, count(DbContentFav.getFavInfoByNo(r, 1, true)));
		assertTrue(DbContentFav.isExistByNoFavNo(r, 1, 11));
		// Each delete helper returns the number of rows it removed.
		assertEquals(1, DbContentFav.deleteByFavProgNo(r, 1, 11));
		assertFalse(DbContentFav.isExistByNoFavNo(r, 1, 11));
		DbContentFav.insertProg(r, 2, 10);
		// Programme 10 sits in groups 1 and 2, so deleting by programme removes 2 rows. Group 1
		// then holds 12 and the mark, which deleteByFavNo removes.
		assertEquals(2, DbContentFav.deleteByProgNo(r, 10));
		assertEquals(2, DbContentFav.deleteByFavNo(r, 1));
		DbContentFav.insertProg(r, 3, 5);
		// Only the group 3 row is left, so deleteAll reports 1.
		assertEquals(1, DbContentFav.deleteAll(r));
	}

	@Test
	public void d2Timers() {
		DBL_Timer_Infor t = new DBL_Timer_Infor();
		t.iProgNo = 5;
		t.timerMode = 1;
		t.sunSelect = 1;
		t.satSelect = 1;
		t.sEventName = "News";
		t.bHaveEpg = true;
		t.iprogType = 1;
		int id = (int) Timer.insertInfo(r, t);
		// The days are packed into jump_week_select: Sunday and Saturday alone give 65, which is 1
		// + 64.
		Cursor c = Timer.query(r, "_id=" + id, new String[]{"jump_week_select"}, null);
		assertEquals(65, c.getInt(0));
		c.close();
		// Reading back unpacks the same two days and leaves the other five at 0, and it keeps the
		// name, the EPG flag and the programme type.
		DBL_Timer_Infor back = Timer.getInfoById(r, id);
		assertEquals(1, back.sunSelect);
		assertEquals(1, back.satSelect);
		assertEquals(0, back.monSelect + back.tueSelect + back.wedSelect + back.thuSelect + back.friSelect);
		assertEquals("News", back.sEventName);
		assertTrue(back.bHaveEpg);
		assertEquals(1, back.iprogType);
		back.iStartTime = 1000;
		assertEquals(1, Timer.setInfo(r, back));
		assertEquals(1000, Timer.getInfoById(r, id).iStartTime);
		// The same object is reused, so the second timer keeps the Sunday and Saturday choice and
		// changes only the programme, mode and type.
		t.iProgNo = 6;
		t.timerMode = 2;
		t.iprogType = 0;
		int id2 = (int) Timer.insertInfo(r, t);
		assertEquals(0, Timer.getInfoById(r, id2).iprogType);
		assertEquals(1, count(Timer.getAllInfoByMode(r, 1)));
		// Marking timer 2 as running makes it the only run timer and drops it from the mode-2
		// not-run list; the mode-1 timer stays listed.
		assertEquals(1, Timer.setTimerState(r, id2, Timer.TIMER_CURRENT_STATE_RUN));
		assertEquals(1, count(Timer.getAllRunTimer(r)));
		// For mode 2 and state 1, the last argument decides the outcome here: with true the
		// running timer matches, with false none does.
		assertEquals(1, count(Timer.getAllInfoByModeAndState(r, 2, 1, true)));
		assertEquals(0, count(Timer.getAllInfoByModeAndState(r, 2, 1, false)));
		assertEquals(1, count(Timer.getAllNotRunTimerByMode(r, 1)));
		assertEquals(0, count(Timer.getAllNotRunTimerByMode(r, 2)));
		// An id that matches nothing gives -1 rather than 0.
		assertEquals(-1, Timer.deleteById(r, -1));
		assertEquals(1, Timer.deleteById(r, id));
		assertNull(Timer.getInfoById(r, id));
		assertEquals(1, Timer.deleteByProgNo(r, 6));
		// Both earlier timers are gone by now, so deleteAll removes only this re-inserted one.
		Timer.insertInfo(r, t);
		assertEquals(1, Timer.deleteAll(r));
		assertEquals(0, count(Timer.getAllInfo(r)));
	}

	@Test
	public void d3CaRows() {
		// Programme 5 gets two CA ids, and programme 6 shares 0x500 with it.
		DbContentCA.insert(r, 5, 0x500);
		DbContentCA.insert(r, 5, 0x600);
		DbContentCA.insert(r, 6, 0x500);
		Cursor c = DbContentCA.getInforByProgNo(r, 5);
		assertEquals(2, c.getCount());
		assertEquals(0x500, c.getInt(c.getColumnIndex("ca_id")));
		c.close();
		// Deleting by CA id reaches across programmes 5 and 6; deleting by programme then finds
		// only 0x600 left.
		assertEquals(2, DbContentCA.deleteByCaId(r, 0x500));
		assertEquals(1, DbContentCA.deleteByProgNo(r, 5));
		DbContentCA.insert(r, 7, 1);
		assertEquals(1, DbContentCA.deleteAll(r));
	}

	@Test
	public void d4Epg() {
		// The programme is tied to TP 7 and service 100, the same keys that the EPG rows carry.
		int prog = row(r, PROG_CONTENT_URI, "prog_tp_no", 7, "prog_service_id", 100, "prog_name", "A");
		row(r, EPG_NOWNEXT_URI, "event_tp_no", 7, "event_service_id", 100, "event_event_id", 1);
		row(r, EPG_NOWNEXT_URI, "event_tp_no", 7, "event_service_id", 101, "event_event_id", 2);
		row(r, EPG_SCHEDULE_URI, "event_tp_no", 7, "event_service_id", 100, "event_event_id", 1);
		row(r, EPG_SCHEDULE_URI, "event_tp_no", 7, "event_service_id", 100, "event_event_id", 2);
		row(r, EPG_SCHEDULE_URI, "event_tp_no", 8, "event_service_id", 100, "event_event_id", 3);
		// The arguments are TP 7, service 100 and event 2, and only one stored event has all
		// three.
		assertEquals(1, count(DbContentEpg.getEpgInfoByProgNoAndEventId(r, 7, 100, 2)));
		// A programme number with no row gives -1.
		assertEquals(-1, DbContentEpg.deleteScheduleByProgNo(r, 99));
		// Programme `prog` resolves to TP 7 and service 100. One now/next row and two schedule
		// rows match, while the schedule row on TP 8 stays.
		assertEquals(1, DbContentEpg.deleteNowNextByProgNo(r, prog));
		assertEquals(2, DbContentEpg.deleteScheduleByProgNo(r, prog));
		// In this call the service comes before the TP; it removes the service-101 now/next row.
		assertEquals(1, DbContentEpg.deleteByServiceTpNo(r, 101, 7));
		assertEquals(1, DbContentEpg.deleteByTpNo(r, 8));
		row(r, EPG_NOWNEXT_URI, "event_tp_no", 1);
		row(r, EPG_SCHEDULE_URI, "event_tp_no", 1);
		// Clears both the now/next table and the schedule table.
		DbContentEpg.deleteAll(r);
		assertEquals(0, count(r.query(EPG_NOWNEXT_URI, null, null, null, null)) + count(r.query(EPG_SCHEDULE_URI, null, null, null, null)));
	}

	@Test
	public void d5ConfigFlags() {
		ContentValues v = new ContentValues();
		v.put("fastscan_enable", 1);
		v.put("pvr_enable", 2);
		v.put("tv_enable", -1);
		v.put("system_lang_flag", 3);
		v.put("customer_flag", "SAB");
		r.update(CONFIG_DB_URI, v, null, null);
		// Positive values read as enabled: 1 and 2 are on, while -1 and the flags not written here
		// are off.
		assertTrue(DbContentConfig.isFastScanEnable(r));
		assertFalse(DbContentConfig.isFastScanGroupEnable(r));
		assertTrue(DbContentConfig.isPvrEnable(r));
		assertFalse(DbContentConfig.isTVEnable(r));
		assertFalse(DbContentConfig.isBBCScanEnable(r));
		assertEquals(3, DbContentConfig.getSystemLangFlag(r));
		// customer_flag "SAB" marks the SAB release, and the GI check stays false.
		assertTrue(DbContentConfig.isSabRelease(r));
		assertFalse(DbContentConfig.isGIRelease(r));
		v.clear();
		// Lower-case "cis" is still recognised as the CIS release.
		v.put("customer_flag", "cis");
		v.put("fastscan_group", 1);
		r.update(CONFIG_DB_URI, v, null, null);
		assertTrue(DbContentConfig.isCISRelease(r));
		assertTrue(DbContentConfig.isFastScanGroupEnable(r));
	}

	@Test
	public void d6ProgFeatures() {
		// Returns the number of rows updated, here 1.
		assertEquals(1, DbContentProgFeature.setSatNums(r, 2));
		DbContentProgFeature.setTpNum(r, 5);
		DbContentProgFeature.setTerPostion(r, 3);
		DbContentProgFeature.setProgNum(r, 9);
		DbContentProgFeature.setMarkNum(r, 4);
		DbContentProgFeature.setFscanLcnMove(r, true);
		DbContentProgFeature.setFscanCdChannel(r, 7);
		assertTrue(DbContentProgFeature.isFscanLcnMove(r));
		assertFalse(DbContentProgFeature.isLcnOpen(r));
		assertEquals(9, DbContentProgFeature.getProgNums(r));
		assertEquals(7, DbContentProgFeature.getFscanCdChannel(r));
		// Resetting for an empty channel list zeroes the programme, mark and channel counters,
		// clears LCN move and turns LCN on. It keeps the satellite, TP and terrestrial position
		// values.
		assertEquals(1, DbContentProgFeature.resetFlagWhenNoChannel(r));
		assertEquals(0, DbContentProgFeature.getProgNums(r) + DbContentProgFeature.getMarkNum(r) + DbContentProgFeature.getFscanCdChannel(r));
		assertFalse(DbContentProgFeature.isFscanLcnMove(r));
		assertTrue(DbContentProgFeature.isLcnOpen(r));
		assertEquals(2, DbContentProgFeature.getSatNums(r));
		assertEquals(5, DbContentProgFeature.getTpNums(r));
		assertEquals(3, DbContentProgFeature.getTerPostion(r));
	}

	@Test
	public void d7ResetAndTpMerge() {
		int sat = row(r, SAT_CONTENT_URI, "sat_type", 0);
		int kept = row(r, TP_CONTENT_URI, "tp_sat_no", sat, "tp_freq", 10000, "tp_symbol", 27500, "tp_pol_mode", 0, "tp_auto_disqc", 0);
		// Both TPs share the satellite, the polarisation and auto-DiSEqC 0. They differ by 3 in
		// frequency and 100 in symbol rate, which is close enough to merge.
		int dup = row(r, TP_CONTENT_URI, "tp_sat_no", sat, "tp_freq", 10003, "tp_symbol", 27600, "tp_pol_mode", 0, "tp_auto_disqc", 0);
		int prog = row(r, PROG_CONTENT_URI, "prog_tp_no", dup, "prog_name", "A");
		// The duplicate TP is removed, and its programme is moved to the TP that is kept.
		DbReset.removeInvalidTp(r);
		assertEquals(kept, DbContentProg.getProgTpNoByNo(r, prog));
		assertEquals(1, count(r.query(TP_CONTENT_URI, null, null, null, null)));

		row(r, CA_CONTENT_URI, "ca_id", 1);
		DbContentFav.insertProg(r, 1, prog);
		row(r, TUNER_CONTENT_URI, "tuner_type", 0);
		final boolean[] ended = {false};
		// The callback has already run by the time start returns, so the reset completes within
		// the call.
		DbReset.start(RuntimeEnvironment.getApplication(), () -> ended[0] = true);
		assertTrue(ended[0]);
		for (Uri uri : new Uri[]{CA_CONTENT_URI, FAV_CONTENT_URI, FAVFEATURE_URI, PROG_CONTENT_URI,
				TP_CONTENT_URI, SAT_CONTENT_URI, TUNER_CONTENT_URI}) {
			assertEquals(0, count(r.query(uri, null, null, null, null)));
		}
	}

	@Test
	public void d8SearchByName() {
		int[] f = fixture(r);
		// "CCTV5" without the hyphen still finds "CCTV-5", and the exact lookup below ignores
		// case.
		DbVoiceSearch.searchInfo[] found = DbVoiceSearch.queryLikeName(r, new String[]{"CCTV5"});
		assertEquals(1, found.length);
		assertEquals("CCTV-5", found[0].progName);
		assertEquals("/var/prog_icon/0_0_0_3E8_2EE0_0_FF.png", found[0].iconPath);
		assertEquals(f[2], DbVoiceSearch.queryName(r, "cctv-5").progNo);
		// Nothing is found in the current group until current_first_group is set in INFO_DB. With
		// 7, the radio programme is found and the TV one is not.
		assertNull(DbVoiceSearch.queryLiekNameInCurrent(r, new String[]{"Radio"}));
		ContentValues v = new ContentValues();
		v.put("current_first_group", 7);
		r.update(INFO_DB_URI, v, null, null);
		assertEquals(f[3], DbVoiceSearch.queryLiekNameInCurrent(r, new String[]{"Radio"})[0].progNo);
		assertEquals("/var/prog_icon/0_0_1_3E8_2EE0_0_10.png", DbVoiceSearch.queryNameInCurrent(r, "radio 1").iconPath);
		assertNull(DbVoiceSearch.queryNameInCurrent(r, "CCTV-5"));
	}

	@Test
	public void d9DefaultTer() {
		DbContentProgFeature.setTerPostion(r, 1);
		// For position 1, InitTerDb returns 0 and adds one DVB-T satellite with 88 TPs.
		assertEquals(0, new InstallDefaultTer(r).InitTerDb(r));
		assertEquals(1, DbContentProgFeature.getSatNums(r));
		assertEquals(88, DbContentProgFeature.getTpNums(r));
		Cursor c = r.query(SAT_CONTENT_URI, null, "sat_name=? AND sat_type=2", new String[]{"DVB-T"}, null);
		c.moveToFirst();
		String satNo = c.getString(c.getColumnIndex("sat_no"));
		c.close();
		// Sorted by tp_no, the first TP is number 1, at 177500.
		c = r.query(TP_CONTENT_URI, null, "tp_sat_no=?", new String[]{satNo}, "tp_no");
		assertEquals(88, c.getCount());
		c.moveToFirst();
		assertEquals(177500, c.getInt(c.getColumnIndex("tp_freq")));
		assertEquals(1, c.getInt(c.getColumnIndex("tp_no")));
		c.close();

		// InitDb without a resolver argument adds a second DVB-T satellite with another 88 TPs,
		// and its return value, 176, equals the new TP total.
		assertEquals(176, new InstallDefaultTer().InitDb());
		assertEquals(2, DbContentProgFeature.getSatNums(r));
		assertEquals(176, DbContentProgFeature.getTpNums(r));
		assertEquals(2, count(r.query(SAT_CONTENT_URI, null, "sat_name=?", new String[]{"DVB-T"}, null)));
	}

	@Test
	public void d10AzIndex() {
		// Names map to A–Z by their first letter regardless of case, with A giving 0 and Z giving
		// 25; a leading digit gives 26.
		assertEquals(0, DbAzSet.getAzTypeByProgName("ARD"));
		assertEquals(1, DbAzSet.getAzTypeByProgName("bbc"));
		assertEquals(25, DbAzSet.getAzTypeByProgName("ZDF"));
		assertEquals(26, DbAzSet.getAzTypeByProgName("1TV"));
	}
}
