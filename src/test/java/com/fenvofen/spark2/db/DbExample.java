/*
 * Walks the database through one short scenario and prints what it reads back. It installs the
 * default terrestrial table for position 1, stores a programme on TP 1, adds it to favourite group
 * 1, sets a Sunday-and-Saturday timer for it, and runs a name search. It asserts nothing; it shows
 * how the provider helpers are called in sequence, with `row` inserting a raw row and returning
 * its number.
 */
package com.fenvofen.spark2.db;

import static com.fenvofen.spark2.db.DbService.row;
import static com.fenvofen.spark2.db.common.DbContentProviderUri.*;

import android.content.ContentResolver;
import android.database.Cursor;

import com.fenvofen.spark2.db.importdb.InstallDefaultTer;
import com.fenvofen.spark2.db.provider.*;
import com.fenvofen.spark2.db.timer.DbTimerCommon.DBL_Timer_Infor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Example: mvn -q test -Dtest=DbExample */
@RunWith(RobolectricTestRunner.class)
public class DbExample {
	@Test
	public void run() {
		ContentResolver r = DbService.register();
		// The terrestrial position is set before InitTerDb, whose installed table differs by
		// position.
		DbContentProgFeature.setTerPostion(r, 1);
		new InstallDefaultTer(r).InitTerDb(r);
		System.out.println("UK DVB-T: satellites " + DbContentProgFeature.getSatNums(r) + ", TPs " + DbContentProgFeature.getTpNums(r));

		// a programme as a scan would store it, on the first TP
		int prog = row(r, PROG_CONTENT_URI, "prog_tp_no", 1, "prog_name", "BBC 1", "prog_type", 0, "prog_service_id", 4164);
		// The number returned by `row` is the programme's key, and the favourite and timer calls
		// take that key.
		DbContentFav.insertProg(r, 1, prog);
		Cursor c = DbContentFav.getFavInfoByNo(r, 1, true);
		System.out.println("favourite group 1: " + c.getCount() + " programme(s)");
		c.close();

		DBL_Timer_Infor t = new DBL_Timer_Infor();
		t.iProgNo = prog;
		t.sEventName = "News";
		t.sunSelect = 1;
		t.satSelect = 1;
		long id = Timer.insertInfo(r, t);
		DBL_Timer_Infor back = Timer.getInfoById(r, (int) id);
		System.out.println("timer " + id + ": " + back.sEventName + ", Sunday " + back.sunSelect + ", Saturday " + back.satSelect);

		for (DbVoiceSearch.searchInfo s : DbVoiceSearch.queryLikeName(r, new String[]{"bbc1"})) {
			System.out.println("found " + s.progNo + " " + s.progName + " icon " + s.iconPath);
		}
	}
}
