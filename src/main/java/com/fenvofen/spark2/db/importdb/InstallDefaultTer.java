/*
 * Seeds the program database with one terrestrial satellite entry named "DVB-T" and a set of
 * transponders taken from a fixed table chosen by region. There are two parallel paths. The
 * no-argument constructor, InitDb and InstallAddTerTp go through DbProgFeature, DbProgSatellite
 * and DbProgTp inside a DbManage transaction. The ContentResolver constructor, InitTerDb and
 * addTerTp go through the content-provider helpers with no transaction. In both paths the
 * constructor reads the current satellite and TP counts once, the install method numbers the new
 * satellite sateNum + 1 and each TP TpNum + 1, and the updated counts are written back to the same
 * store they were read from.
 */
package com.fenvofen.spark2.db.importdb;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.db.common.DbConst;
import com.fenvofen.spark2.db.common.DbStructorMembers;
import com.fenvofen.spark2.db.prog.DbManage;
import com.fenvofen.spark2.db.prog.DbProgFeature;
import com.fenvofen.spark2.db.prog.DbProgSatellite;
import com.fenvofen.spark2.db.prog.DbProgTp;
import com.fenvofen.spark2.db.provider.DbContentProgFeature;
import com.fenvofen.spark2.db.provider.DbContentSat;
import com.fenvofen.spark2.db.provider.DbContentTp;

/**
 * Each instance is meant for one install run. The counts it holds are captured when it is
 * constructed, and afterwards TpNum moves forward as TPs are inserted while sateNum keeps its
 * constructed value.
 */
public class InstallDefaultTer {
	private static final String TAG = "INSTALL_DEF_TER";
	/**
	 * One row of a default TP table. Because it is a non-static inner class, every row is bound to
	 * an InstallDefaultTer instance, and each instance builds all the tables anew as instance
	 * fields.
	 */
	class InstallDefaultTerTp_T {
		/**
		 * Copied unchanged into iFreq of the TP record.
		 */
		int uTpFreq;
		/**
		 * Copied into iChannelNo. Every channel number in the tables is at most 141, so it fits in
		 * a short.
		 */
		short uChannelNo;
		/**
		 * Copied into iBandMode. The tables only use the values 1, 2 and 3.
		 */
		short uBandmode;
		/**
		 * Takes int arguments so the table literals need no casts. The narrowing to short keeps
		 * each value only because every table value lies well inside the short range; a value
		 * above 32767 would wrap.
		 */
		public InstallDefaultTerTp_T(int uFre,int uCh,int uBand){
			uTpFreq=uFre;
			uChannelNo=(short)uCh;
			uBandmode=(short)uBand;
		}
	}
	
	/**
	 * Satellite count read at construction. The DVB-T entry takes sateNum + 1 as its index and
	 * sort indexes, and sateNum + 1 is also stored as the new satellite count.
	 */
	private  int sateNum=0;
	/**
	 * TP count read at construction. Each successful TP insert uses TpNum + 1 as its TP number and
	 * then increments TpNum, so the final value is the count written back after the loop.
	 */
	private  int TpNum=0;	
	public InstallDefaultTer()
	{		
		// Reads the counts through DbProgFeature, the same store InitDb writes them back to, so
		// this constructor belongs with InitDb rather than InitTerDb.
		sateNum = DbProgFeature.getSatNums();
		TpNum = DbProgFeature.getTpNums();
		LogPrint.d(TAG,"sateNum:"+sateNum+"-----TpNum:"+TpNum);
	}
	
	/**
	 * Reads the counts through the provider helpers that InitTerDb later updates, so this
	 * constructor belongs with InitTerDb.
	 */
	public InstallDefaultTer(ContentResolver resolver)
	{		
		// The counts are read once here and never again. Satellites or TPs added elsewhere between
		// construction and the install call are not reflected in the numbers given out.
		sateNum = DbContentProgFeature.getSatNums(resolver);
		TpNum = DbContentProgFeature.getTpNums(resolver);
		LogPrint.d(TAG,"sateNum:"+sateNum+"-----TpNum:"+TpNum);
	}
	

	/* parameter data init */
	InstallDefaultTerTp_T[] astGermany_Ter_TpTable = {
			new InstallDefaultTerTp_T(177500, 5, 2),
			new InstallDefaultTerTp_T(184500, 6, 2),
			new InstallDefaultTerTp_T(191500, 7, 2),
			new InstallDefaultTerTp_T(198500, 8, 2),
			new InstallDefaultTerTp_T(205500, 9, 2),
			new InstallDefaultTerTp_T(212500, 10, 2),
			new InstallDefaultTerTp_T(219500, 11, 2),
			new InstallDefaultTerTp_T(226500, 12, 2),
			new InstallDefaultTerTp_T(230000, 111, 2),
			new InstallDefaultTerTp_T(237000, 112, 2),
			new InstallDefaultTerTp_T(244000, 113, 2),
			new InstallDefaultTerTp_T(251000, 114, 2),
			new InstallDefaultTerTp_T(258000, 115, 2),
			new InstallDefaultTerTp_T(265000, 116, 2),
			new InstallDefaultTerTp_T(272000, 117, 2),
			new InstallDefaultTerTp_T(279000, 118, 2),
			new InstallDefaultTerTp_T(286000, 119, 2),
			new InstallDefaultTerTp_T(293000, 120, 2),
			new InstallDefaultTerTp_T(302000, 121, 3),
			new InstallDefaultTerTp_T(310000, 122, 3),
			new InstallDefaultTerTp_T(318000, 123, 3),
			new InstallDefaultTerTp_T(326000, 124, 3),
			new InstallDefaultTerTp_T(334000, 125, 3),
			new InstallDefaultTerTp_T(342000, 126, 3),
			new InstallDefaultTerTp_T(350000, 127, 3),
			new InstallDefaultTerTp_T(358000, 128, 3),
			new InstallDefaultTerTp_T(366000, 129, 3),
			new InstallDefaultTerTp_T(374000, 130, 3),
			new InstallDefaultTerTp_T(382000, 131, 3),
			new InstallDefaultTerTp_T(390000, 132, 3),
			new InstallDefaultTerTp_T(398000, 133, 3),
			new InstallDefaultTerTp_T(406000, 134, 3),
			new InstallDefaultTerTp_T(414000, 135, 3),
			new InstallDefaultTerTp_T(422000, 136, 3),
			new InstallDefaultTerTp_T(430000, 137, 3),
			new InstallDefaultTerTp_T(438000, 138, 3),
			new InstallDefaultTerTp_T(446000, 139, 3),
			new InstallDefaultTerTp_T(454000, 140, 3),
			new InstallDefaultTerTp_T(462000, 141, 3),
			new InstallDefaultTerTp_T(474000, 21, 3),
			new InstallDefaultTerTp_T(482000, 22, 3),
			new InstallDefaultTerTp_T(490000, 23, 3),
			new InstallDefaultTerTp_T(498000, 24, 3),
			new InstallDefaultTerTp_T(506000, 25, 3),
			new InstallDefaultTerTp_T(514000, 26, 3),
			new InstallDefaultTerTp_T(522000, 27, 3),
			new InstallDefaultTerTp_T(530000, 28, 3),
			new InstallDefaultTerTp_T(538000, 29, 3),
			new InstallDefaultTerTp_T(546000, 30, 3),
			new InstallDefaultTerTp_T(554000, 31, 3),
			new InstallDefaultTerTp_T(562000, 32, 3),
			new InstallDefaultTerTp_T(570000, 33, 3),
			new InstallDefaultTerTp_T(578000, 34, 3),
			new InstallDefaultTerTp_T(586000, 35, 3),
			new InstallDefaultTerTp_T(594000, 36, 3),
			new InstallDefaultTerTp_T(602000, 37, 3),
			new InstallDefaultTerTp_T(610000, 38, 3), 
			new InstallDefaultTerTp_T(618000, 39, 3),
			new InstallDefaultTerTp_T(626000, 40, 3), 
			new InstallDefaultTerTp_T(634000, 41, 3),
			new InstallDefaultTerTp_T(642000, 42, 3),
			new InstallDefaultTerTp_T(650000, 43, 3),
			new InstallDefaultTerTp_T(658000, 44, 3),
			new InstallDefaultTerTp_T(666000, 45, 3),
			new InstallDefaultTerTp_T(674000, 46, 3),
			new InstallDefaultTerTp_T(682000, 47, 3), 
			new InstallDefaultTerTp_T(690000, 48, 3), 
			new InstallDefaultTerTp_T(698000, 49, 3),
			new InstallDefaultTerTp_T(706000, 50, 3), 
			new InstallDefaultTerTp_T(714000, 51, 3), 
			new InstallDefaultTerTp_T(722000, 52, 3), 
			new InstallDefaultTerTp_T(730000, 53, 3), 
			new InstallDefaultTerTp_T(738000, 54, 3), 
			new InstallDefaultTerTp_T(746000, 55, 3), 
			new InstallDefaultTerTp_T(754000, 56, 3), 
			new InstallDefaultTerTp_T(762000, 57, 3), 
			new InstallDefaultTerTp_T(770000, 58, 3), 
			new InstallDefaultTerTp_T(778000, 59, 3), 
			new InstallDefaultTerTp_T(786000, 60, 3), 
			new InstallDefaultTerTp_T(794000, 61, 3), 
			new InstallDefaultTerTp_T(802000, 62, 3), 
			new InstallDefaultTerTp_T(810000, 63, 3), 
			new InstallDefaultTerTp_T(818000, 64, 3), 
			new InstallDefaultTerTp_T(826000, 65, 3), 
			new InstallDefaultTerTp_T(834000, 66, 3), 
			new InstallDefaultTerTp_T(842000, 67, 3), 
			new InstallDefaultTerTp_T(850000, 68, 3), 
			new InstallDefaultTerTp_T(858000, 69, 3) };

	/**
	 * Has the same 88 rows as the Germany table above: channels 5 to 12 from 177500 in steps of
	 * 7000, channels 111 to 120 from 230000 in steps of 7000, both with band mode 2, then channels
	 * 121 to 141 from 302000 in steps of 8000 and channels 21 to 69 from 474000 in steps of 8000,
	 * both with band mode 3.
	 */
	InstallDefaultTerTp_T[] astUK_Ter_TpTable = {
			new InstallDefaultTerTp_T(177500, 5, 2),
			new InstallDefaultTerTp_T(184500, 6, 2),
			new InstallDefaultTerTp_T(191500, 7, 2),
			new InstallDefaultTerTp_T(198500, 8, 2),
			new InstallDefaultTerTp_T(205500, 9, 2),
			new InstallDefaultTerTp_T(212500, 10, 2),
			new InstallDefaultTerTp_T(219500, 11, 2),
			new InstallDefaultTerTp_T(226500, 12, 2),
			new InstallDefaultTerTp_T(230000, 111, 2),
			new InstallDefaultTerTp_T(237000, 112, 2),
			new InstallDefaultTerTp_T(244000, 113, 2),
			new InstallDefaultTerTp_T(251000, 114, 2),
			new InstallDefaultTerTp_T(258000, 115, 2),
			new InstallDefaultTerTp_T(265000, 116, 2),
			new InstallDefaultTerTp_T(272000, 117, 2),
			new InstallDefaultTerTp_T(279000, 118, 2),
			new InstallDefaultTerTp_T(286000, 119, 2),
			new InstallDefaultTerTp_T(293000, 120, 2),
			new InstallDefaultTerTp_T(302000, 121, 3),
			new InstallDefaultTerTp_T(310000, 122, 3),
			new InstallDefaultTerTp_T(318000, 123, 3),
			new InstallDefaultTerTp_T(326000, 124, 3),
			new InstallDefaultTerTp_T(334000, 125, 3),
			new InstallDefaultTerTp_T(342000, 126, 3),
			new InstallDefaultTerTp_T(350000, 127, 3),
			new InstallDefaultTerTp_T(358000, 128, 3),
			new InstallDefaultTerTp_T(366000, 129, 3),
			new InstallDefaultTerTp_T(374000, 130, 3),
			new InstallDefaultTerTp_T(382000, 131, 3),
			new InstallDefaultTerTp_T(390000, 132, 3),
			new InstallDefaultTerTp_T(398000, 133, 3),
			new InstallDefaultTerTp_T(406000, 134, 3),
			new InstallDefaultTerTp_T(414000, 135, 3),
			new InstallDefaultTerTp_T(422000, 136, 3),
			new InstallDefaultTerTp_T(430000, 137, 3),
			new InstallDefaultTerTp_T(438000, 138, 3),
			new InstallDefaultTerTp_T(446000, 139, 3),
			new InstallDefaultTerTp_T(454000, 140, 3),
			new InstallDefaultTerTp_T(462000, 141, 3),
			new InstallDefaultTerTp_T(474000, 21, 3),
			new InstallDefaultTerTp_T(482000, 22, 3),
			new InstallDefaultTerTp_T(490000, 23, 3),
			new InstallDefaultTerTp_T(498000, 24, 3),
			new InstallDefaultTerTp_T(506000, 25, 3),
			new InstallDefaultTerTp_T(514000, 26, 3),
			new InstallDefaultTerTp_T(522000, 27, 3),
			new InstallDefaultTerTp_T(530000, 28, 3),
			new InstallDefaultTerTp_T(538000, 29, 3),
			new InstallDefaultTerTp_T(546000, 30, 3),
			new InstallDefaultTerTp_T(554000, 31, 3),
			new InstallDefaultTerTp_T(562000, 32, 3),
			new InstallDefaultTerTp_T(570000, 33, 3),
			new InstallDefaultTerTp_T(578000, 34, 3),
			new InstallDefaultTerTp_T(586000, 35, 3),
			new InstallDefaultTerTp_T(594000, 36, 3),
			new InstallDefaultTerTp_T(602000, 37, 3),
			new InstallDefaultTerTp_T(610000, 38, 3),
			new InstallDefaultTerTp_T(618000, 39, 3),
			new InstallDefaultTerTp_T(626000, 40, 3),
			new InstallDefaultTerTp_T(634000, 41, 3),
			new InstallDefaultTerTp_T(642000, 42, 3),
			new InstallDefaultTerTp_T(650000, 43, 3),
			new InstallDefaultTerTp_T(658000, 44, 3),
			new InstallDefaultTerTp_T(666000, 45, 3),
			new InstallDefaultTerTp_T(674000, 46, 3),
			new InstallDefaultTerTp_T(682000, 47, 3), 
			new InstallDefaultTerTp_T(690000, 48, 3), 
			new InstallDefaultTerTp_T(698000, 49, 3),
			new InstallDefaultTerTp_T(706000, 50, 3), 
			new InstallDefaultTerTp_T(714000, 51, 3), 
			new InstallDefaultTerTp_T(722000, 52, 3), 
			new InstallDefaultTerTp_T(730000, 53, 3), 
			new InstallDefaultTerTp_T(738000, 54, 3), 
			new InstallDefaultTerTp_T(746000, 55, 3), 
			new InstallDefaultTerTp_T(754000, 56, 3), 
			new InstallDefaultTerTp_T(762000, 57, 3), 
			new InstallDefaultTerTp_T(770000, 58, 3), 
			new InstallDefaultTerTp_T(778000, 59, 3), 
			new InstallDefaultTerTp_T(786000, 60, 3), 
			new InstallDefaultTerTp_T(794000, 61, 3), 
			new InstallDefaultTerTp_T(802000, 62, 3), 
			new InstallDefaultTerTp_T(810000, 63, 3), 
			new InstallDefaultTerTp_T(818000, 64, 3), 
			new InstallDefaultTerTp_T(826000, 65, 3), 
			new InstallDefaultTerTp_T(834000, 66, 3), 
			new InstallDefaultTerTp_T(842000, 67, 3), 
			new InstallDefaultTerTp_T(850000, 68, 3), 
			new InstallDefaultTerTp_T(858000, 69, 3) };

	/**
	 * Same 88 rows as the Germany and UK tables. For example, channel 69 is 474000 + 48 × 8000 =
	 * 858000.
	 */
	InstallDefaultTerTp_T[] astAUS_Ter_TpTable = {
			new InstallDefaultTerTp_T(177500, 5, 2),
			new InstallDefaultTerTp_T(184500, 6, 2),
			new InstallDefaultTerTp_T(191500, 7, 2),
			new InstallDefaultTerTp_T(198500, 8, 2),
			new InstallDefaultTerTp_T(205500, 9, 2),
			new InstallDefaultTerTp_T(212500, 10, 2),
			new InstallDefaultTerTp_T(219500, 11, 2),
			new InstallDefaultTerTp_T(226500, 12, 2),
			new InstallDefaultTerTp_T(230000, 111, 2),
			new InstallDefaultTerTp_T(237000, 112, 2),
			new InstallDefaultTerTp_T(244000, 113, 2),
			new InstallDefaultTerTp_T(251000, 114, 2),
			new InstallDefaultTerTp_T(258000, 115, 2),
			new InstallDefaultTerTp_T(265000, 116, 2),
			new InstallDefaultTerTp_T(272000, 117, 2),
			new InstallDefaultTerTp_T(279000, 118, 2),
			new InstallDefaultTerTp_T(286000, 119, 2),
			new InstallDefaultTerTp_T(293000, 120, 2),
			new InstallDefaultTerTp_T(302000, 121, 3),
			new InstallDefaultTerTp_T(310000, 122, 3),
			new InstallDefaultTerTp_T(318000, 123, 3),
			new InstallDefaultTerTp_T(326000, 124, 3),
			new InstallDefaultTerTp_T(334000, 125, 3),
			new InstallDefaultTerTp_T(342000, 126, 3),
			new InstallDefaultTerTp_T(350000, 127, 3),
			new InstallDefaultTerTp_T(358000, 128, 3),
			new InstallDefaultTerTp_T(366000, 129, 3),
			new InstallDefaultTerTp_T(374000, 130, 3),
			new InstallDefaultTerTp_T(382000, 131, 3),
			new InstallDefaultTerTp_T(390000, 132, 3),
			new InstallDefaultTerTp_T(398000, 133, 3),
			new InstallDefaultTerTp_T(406000, 134, 3),
			new InstallDefaultTerTp_T(414000, 135, 3),
			new InstallDefaultTerTp_T(422000, 136, 3),
			new InstallDefaultTerTp_T(430000, 137, 3),
			new InstallDefaultTerTp_T(438000, 138, 3),
			new InstallDefaultTerTp_T(446000, 139, 3),
			new InstallDefaultTerTp_T(454000, 140, 3),
			new InstallDefaultTerTp_T(462000, 141, 3),
			new InstallDefaultTerTp_T(474000, 21, 3),
			new InstallDefaultTerTp_T(482000, 22, 3),
			new InstallDefaultTerTp_T(490000, 23, 3),
			new InstallDefaultTerTp_T(498000, 24, 3),
			new InstallDefaultTerTp_T(506000, 25, 3),
			new InstallDefaultTerTp_T(514000, 26, 3),
			new InstallDefaultTerTp_T(522000, 27, 3),
			new InstallDefaultTerTp_T(530000, 28, 3),
			new InstallDefaultTerTp_T(538000, 29, 3),
			new InstallDefaultTerTp_T(546000, 30, 3),
			new InstallDefaultTerTp_T(554000, 31, 3),
			new InstallDefaultTerTp_T(562000, 32, 3),
			new InstallDefaultTerTp_T(570000, 33, 3),
			new InstallDefaultTerTp_T(578000, 34, 3),
			new InstallDefaultTerTp_T(586000, 35, 3),
			new InstallDefaultTerTp_T(594000, 36, 3),
			new InstallDefaultTerTp_T(602000, 37, 3),
			new InstallDefaultTerTp_T(610000, 38, 3),
			new InstallDefaultTerTp_T(618000, 39, 3),
			new InstallDefaultTerTp_T(626000, 40, 3),
			new InstallDefaultTerTp_T(634000, 41, 3),
			new InstallDefaultTerTp_T(642000, 42, 3),
			new InstallDefaultTerTp_T(650000, 43, 3),
			new InstallDefaultTerTp_T(658000, 44, 3),
			new InstallDefaultTerTp_T(666000, 45, 3),
			new InstallDefaultTerTp_T(674000, 46, 3),
			new InstallDefaultTerTp_T(682000, 47, 3), 
			new InstallDefaultTerTp_T(690000, 48, 3), 
			new InstallDefaultTerTp_T(698000, 49, 3),
			new InstallDefaultTerTp_T(706000, 50, 3), 
			new InstallDefaultTerTp_T(714000, 51, 3), 
			new InstallDefaultTerTp_T(722000, 52, 3), 
			new InstallDefaultTerTp_T(730000, 53, 3), 
			new InstallDefaultTerTp_T(738000, 54, 3), 
			new InstallDefaultTerTp_T(746000, 55, 3), 
			new InstallDefaultTerTp_T(754000, 56, 3), 
			new InstallDefaultTerTp_T(762000, 57, 3), 
			new InstallDefaultTerTp_T(770000, 58, 3), 
			new InstallDefaultTerTp_T(778000, 59, 3), 
			new InstallDefaultTerTp_T(786000, 60, 3), 
			new InstallDefaultTerTp_T(794000, 61, 3), 
			new InstallDefaultTerTp_T(802000, 62, 3), 
			new InstallDefaultTerTp_T(810000, 63, 3), 
			new InstallDefaultTerTp_T(818000, 64, 3), 
			new InstallDefaultTerTp_T(826000, 65, 3), 
			new InstallDefaultTerTp_T(834000, 66, 3), 
			new InstallDefaultTerTp_T(842000, 67, 3), 
			new InstallDefaultTerTp_T(850000, 68, 3), 
			new InstallDefaultTerTp_T(858000, 69, 3) };

	/**
	 * Has 58 rows. Channels 5 to 13 run from 177000 to 233000 in steps of 7000 with band mode 2;
	 * they sit 500 below the other tables' 177500 series and add channel 13. Channels 21 to 69 are
	 * the same as in the other European tables.
	 */
	InstallDefaultTerTp_T[] astHoland_Ter_TpTable = {
			new InstallDefaultTerTp_T(177000, 5, 2),
			new InstallDefaultTerTp_T(184000, 6, 2),
			new InstallDefaultTerTp_T(191000, 7, 2),
			new InstallDefaultTerTp_T(198000, 8, 2),
			new InstallDefaultTerTp_T(205000, 9, 2),
			new InstallDefaultTerTp_T(212000, 10, 2),
			new InstallDefaultTerTp_T(219000, 11, 2),
			new InstallDefaultTerTp_T(226000, 12, 2),
			new InstallDefaultTerTp_T(233000, 13, 2),
			new InstallDefaultTerTp_T(474000, 21, 3),
			new InstallDefaultTerTp_T(482000, 22, 3),
			new InstallDefaultTerTp_T(490000, 23, 3),
			new InstallDefaultTerTp_T(498000, 24, 3),
			new InstallDefaultTerTp_T(506000, 25, 3),
			new InstallDefaultTerTp_T(514000, 26, 3),
			new InstallDefaultTerTp_T(522000, 27, 3),
			new InstallDefaultTerTp_T(530000, 28, 3),
			new InstallDefaultTerTp_T(538000, 29, 3),
			new InstallDefaultTerTp_T(546000, 30, 3),
			new InstallDefaultTerTp_T(554000, 31, 3),
			new InstallDefaultTerTp_T(562000, 32, 3),
			new InstallDefaultTerTp_T(570000, 33, 3),
			new InstallDefaultTerTp_T(578000, 34, 3),
			new InstallDefaultTerTp_T(586000, 35, 3),
			new InstallDefaultTerTp_T(594000, 36, 3),
			new InstallDefaultTerTp_T(602000, 37, 3),
			new InstallDefaultTerTp_T(610000, 38, 3),
			new InstallDefaultTerTp_T(618000, 39, 3),
			new InstallDefaultTerTp_T(626000, 40, 3),
			new InstallDefaultTerTp_T(634000, 41, 3),
			new InstallDefaultTerTp_T(642000, 42, 3),
			new InstallDefaultTerTp_T(650000, 43, 3),
			new InstallDefaultTerTp_T(658000, 44, 3),
			new InstallDefaultTerTp_T(666000, 45, 3),
			new InstallDefaultTerTp_T(674000, 46, 3),
			new InstallDefaultTerTp_T(682000, 47, 3), 
			new InstallDefaultTerTp_T(690000, 48, 3), 
			new InstallDefaultTerTp_T(698000, 49, 3),
			new InstallDefaultTerTp_T(706000, 50, 3), 
			new InstallDefaultTerTp_T(714000, 51, 3), 
			new InstallDefaultTerTp_T(722000, 52, 3), 
			new InstallDefaultTerTp_T(730000, 53, 3), 
			new InstallDefaultTerTp_T(738000, 54, 3), 
			new InstallDefaultTerTp_T(746000, 55, 3), 
			new InstallDefaultTerTp_T(754000, 56, 3), 
			new InstallDefaultTerTp_T(762000, 57, 3), 
			new InstallDefaultTerTp_T(770000, 58, 3), 
			new InstallDefaultTerTp_T(778000, 59, 3), 
			new InstallDefaultTerTp_T(786000, 60, 3), 
			new InstallDefaultTerTp_T(794000, 61, 3), 
			new InstallDefaultTerTp_T(802000, 62, 3), 
			new InstallDefaultTerTp_T(810000, 63, 3), 
			new InstallDefaultTerTp_T(818000, 64, 3), 
			new InstallDefaultTerTp_T(826000, 65, 3), 
			new InstallDefaultTerTp_T(834000, 66, 3), 
			new InstallDefaultTerTp_T(842000, 67, 3), 
			new InstallDefaultTerTp_T(850000, 68, 3), 
			new InstallDefaultTerTp_T(858000, 69, 3) };
	
	/**
	 * Only three rows, channels 30, 32 and 34, with the same frequency and band mode as in the
	 * larger tables.
	 */
	InstallDefaultTerTp_T[] astRussia_Ter_TpTable = {
			new InstallDefaultTerTp_T(546000, 30, 3),
			new InstallDefaultTerTp_T(562000, 32, 3),
			new InstallDefaultTerTp_T(578000, 34, 3),};
	
	/**
	 * Has 93 rows with band mode 1. Channel n sits at 299000 + (n − 1) × 6000, so channel 10 gives
	 * 299000 + 54000 = 353000 and channel 93 gives 851000.
	 */
	InstallDefaultTerTp_T[] astPanama_Ter_TpTable = {
			new InstallDefaultTerTp_T(299000, 1, 1), 
			new InstallDefaultTerTp_T(305000, 2, 1), 
			new InstallDefaultTerTp_T(311000, 3, 1), 
			new InstallDefaultTerTp_T(317000, 4, 1), 
			new InstallDefaultTerTp_T(323000, 5, 1), 
			new InstallDefaultTerTp_T(329000, 6, 1), 
			new InstallDefaultTerTp_T(335000, 7, 1), 
			new InstallDefaultTerTp_T(341000, 8, 1), 
			new InstallDefaultTerTp_T(347000, 9, 1), 
			new InstallDefaultTerTp_T(353000, 10, 1), 
			new InstallDefaultTerTp_T(359000, 11, 1), 
			new InstallDefaultTerTp_T(365000, 12, 1), 
			new InstallDefaultTerTp_T(371000, 13, 1), 
			new InstallDefaultTerTp_T(377000, 14, 1), 
			new InstallDefaultTerTp_T(383000, 15, 1), 
			new InstallDefaultTerTp_T(389000, 16, 1), 
			new InstallDefaultTerTp_T(395000, 17, 1), 
			new InstallDefaultTerTp_T(401000, 18, 1), 
			new InstallDefaultTerTp_T(407000, 19, 1), 
			new InstallDefaultTerTp_T(413000, 20, 1), 
			new InstallDefaultTerTp_T(419000, 21, 1), 
			new InstallDefaultTerTp_T(425000, 22, 1), 
			new InstallDefaultTerTp_T(431000, 23, 1), 
			new InstallDefaultTerTp_T(437000, 24, 1), 
			new InstallDefaultTerTp_T(443000, 25, 1), 
			new InstallDefaultTerTp_T(449000, 26, 1), 
			new InstallDefaultTerTp_T(455000, 27, 1), 
			new InstallDefaultTerTp_T(461000, 28, 1), 
			new InstallDefaultTerTp_T(467000, 29, 1), 
			new InstallDefaultTerTp_T(473000, 30, 1), 
			new InstallDefaultTerTp_T(479000, 31, 1), 
			new InstallDefaultTerTp_T(485000, 32, 1), 
			new InstallDefaultTerTp_T(491000, 33, 1), 
			new InstallDefaultTerTp_T(497000, 34, 1), 
			new InstallDefaultTerTp_T(503000, 35, 1), 
			new InstallDefaultTerTp_T(509000, 36, 1), 
			new InstallDefaultTerTp_T(515000, 37, 1), 
			new InstallDefaultTerTp_T(521000, 38, 1), 
			new InstallDefaultTerTp_T(527000, 39, 1), 
			new InstallDefaultTerTp_T(533000, 40, 1), 
			new InstallDefaultTerTp_T(539000, 41, 1), 
			new InstallDefaultTerTp_T(545000, 42, 1), 
			new InstallDefaultTerTp_T(551000, 43, 1), 
			new InstallDefaultTerTp_T(557000, 44, 1), 
			new InstallDefaultTerTp_T(563000, 45, 1), 
			new InstallDefaultTerTp_T(569000, 46, 1), 
			new InstallDefaultTerTp_T(575000, 47, 1), 
			new InstallDefaultTerTp_T(581000, 48, 1), 
			new InstallDefaultTerTp_T(587000, 49, 1), 
			new InstallDefaultTerTp_T(593000, 50, 1), 
			new InstallDefaultTerTp_T(599000, 51, 1), 
			new InstallDefaultTerTp_T(605000, 52, 1), 
			new InstallDefaultTerTp_T(611000, 53, 1), 
			new InstallDefaultTerTp_T(617000, 54, 1), 
			new InstallDefaultTerTp_T(623000, 55, 1), 
			new InstallDefaultTerTp_T(629000, 56, 1), 
			new InstallDefaultTerTp_T(635000, 57, 1), 
			new InstallDefaultTerTp_T(641000, 58, 1), 
			new InstallDefaultTerTp_T(647000, 59, 1), 
			new InstallDefaultTerTp_T(653000, 60, 1), 
			new InstallDefaultTerTp_T(659000, 61, 1), 
			new InstallDefaultTerTp_T(665000, 62, 1), 
			new InstallDefaultTerTp_T(671000, 63, 1), 
			new InstallDefaultTerTp_T(677000, 64, 1), 
			new InstallDefaultTerTp_T(683000, 65, 1), 
			new InstallDefaultTerTp_T(689000, 66, 1), 
			new InstallDefaultTerTp_T(695000, 67, 1), 
			new InstallDefaultTerTp_T(701000, 68, 1), 
			new InstallDefaultTerTp_T(707000, 69, 1), 
			new InstallDefaultTerTp_T(713000, 70, 1), 
			new InstallDefaultTerTp_T(719000, 71, 1), 
			new InstallDefaultTerTp_T(725000, 72, 1), 
			new InstallDefaultTerTp_T(731000, 73, 1), 
			new InstallDefaultTerTp_T(737000, 74, 1), 
			new InstallDefaultTerTp_T(743000, 75, 1), 
			new InstallDefaultTerTp_T(749000, 76, 1), 
			new InstallDefaultTerTp_T(755000, 77, 1), 
			new InstallDefaultTerTp_T(761000, 78, 1), 
			new InstallDefaultTerTp_T(767000, 79, 1), 
			new InstallDefaultTerTp_T(773000, 80, 1), 
			new InstallDefaultTerTp_T(779000, 81, 1), 
			new InstallDefaultTerTp_T(785000, 82, 1), 
			new InstallDefaultTerTp_T(791000, 83, 1), 
			new InstallDefaultTerTp_T(797000, 84, 1), 
			new InstallDefaultTerTp_T(803000, 85, 1), 
			new InstallDefaultTerTp_T(809000, 86, 1), 
			new InstallDefaultTerTp_T(815000, 87, 1), 
			new InstallDefaultTerTp_T(821000, 88, 1), 
			new InstallDefaultTerTp_T(827000, 89, 1), 
			new InstallDefaultTerTp_T(833000, 90, 1), 
			new InstallDefaultTerTp_T(839000, 91, 1), 
			new InstallDefaultTerTp_T(845000, 92, 1), 
			new InstallDefaultTerTp_T(851000, 93, 1),  
			};
	
	/**
	 * Inserts one table row as a TP of satellite SatNo through DbProgTp and returns the cast
	 * insert result. On success it advances TpNum, so the next call gets the next TP number.
	 */
	int InstallAddTerTp(int SatNo, InstallDefaultTerTp_T TPInfo) {
		int result;
		// A fresh record is built for every call, so nothing from one row carries over to the
		// next.
		DbStructorMembers.YWDBL_TpInfo_T tifTpInfo = new DbStructorMembers.YWDBL_TpInfo_T();

		// This fixed block is identical for every row. Only frequency, band mode, channel number,
		// satellite number and TP number change from one insert to the next.
		tifTpInfo.iNetId = 0;
		tifTpInfo.iTsId = 1;

		tifTpInfo.iFreq = TPInfo.uTpFreq;
		tifTpInfo.iSysm = 0;

		// SatNo is the value insertSateInfo returned in InitDb, which links every TP to the DVB-T
		// entry just created.
		tifTpInfo.iSateNo = SatNo;
		tifTpInfo.iFec = 1;
		tifTpInfo.iTpModu = 0;
		tifTpInfo.iBandMode =TPInfo.uBandmode;
		tifTpInfo.iChannelNo = TPInfo.uChannelNo;
		tifTpInfo.iPol = 1;

		tifTpInfo.iTpType = 2;
		tifTpInfo.iAutodiseqc = 0;

		// For example, with TpNum = 10 the first row gets TP number 11. If an insert fails, TpNum
		// does not move and the next row is offered the same number.
		tifTpInfo.iTpNo = TpNum + 1;
		// The long returned by insertTpInfo is narrowed to int before it is compared and returned.
		result = (int) DbProgTp.insertTpInfo(tifTpInfo);

		// Only the exact value -1 counts as failure here, whereas InitDb treats any negative
		// result as a failure.
		if (result != -1) {
			TpNum++;
		} else {
			LogPrint.e(TAG, "insert dvb-t tp failed!!!");
		}

		return result;
	}
	
	/**
	 * Builds the DVB-T satellite and its region's TPs in one DbManage transaction. Returns the
	 * result of the last TP insert, or -1 when the satellite insert fails.
	 */
	public int InitDb() {
		int newSatNo;
		int i = 0;
		int result = -1;
		// Region value read from DbProgFeature. It picks the table in the switch below.
		int region = DbProgFeature.getTerPosition();
		DbStructorMembers.YWDBL_SatInfo_T sifSatInfo = new DbStructorMembers.YWDBL_SatInfo_T();

		InstallDefaultTerTp_T[] tpInfoTbl = null;

		// Only region values 0 to 5 assign a table. The loop later reads tpInfoTbl.length, so the
		// region has to be one of these values.
		switch (region) {
		case 0:
			tpInfoTbl = astGermany_Ter_TpTable;
			break;
		case 1:
			tpInfoTbl = astUK_Ter_TpTable;
			break;
		case 2:
			tpInfoTbl = astAUS_Ter_TpTable;
			break;
		case 3:
			tpInfoTbl = astHoland_Ter_TpTable;
			break;
		// Region 4 installs the same Germany table as region 0.
		case 4:
			tpInfoTbl = astGermany_Ter_TpTable;
			break;
		case 5:
			tpInfoTbl = astPanama_Ter_TpTable;
			break;

		}
		
		// The satellite insert, the count updates and every TP insert all run between
		// beginTransaction and endTransaction.
		DbManage.beginTransaction();
		try {
			// The new satellite takes sateNum + 1 in its index and in all three sort indexes,
			// which places it after the existing satellites. For example, with sateNum = 3 all
			// four fields are 4.
			sifSatInfo.iIndex = sateNum + 1;
			sifSatInfo.iSatSortIndex = sateNum + 1;
			sifSatInfo.iSatSortIndex_2 = sateNum + 1;
			sifSatInfo.iSatSortIndex_3 = sateNum + 1;
			sifSatInfo.iLongitute = 0;
			// Marked as the terrestrial satellite type, with longitude 0 and type index 1.
			sifSatInfo.iSatType = DbConst.sate_type.SAT_TERTYPE;
			sifSatInfo.iSatTypeIndex = 1;

			sifSatInfo.sSatName = "DVB-T";
			// The returned value is used as the satellite number for every TP below. A negative
			// value stops the TP loop from running.
			newSatNo = (int) DbProgSatellite.insertSateInfo(sifSatInfo);

			if (newSatNo >= 0) {
				// The satellite count is written as soon as the satellite row exists. It is inside
				// the transaction, so it only counts as committed under the same condition as the
				// TPs.
				DbProgFeature.setSatNums(sateNum + 1);

				// For example, the Germany table has 88 rows. Starting from TpNum = 10, if every
				// insert succeeds the TPs are numbered 11 to 98 and 98 is stored.
				int len = tpInfoTbl.length;
				for (i = 0; i < len; i++) {
					InstallDefaultTerTp_T tpInfo = tpInfoTbl[i];
					// A failed row is logged and the loop goes on, so later rows are still
					// inserted.
					result = InstallAddTerTp(newSatNo, tpInfo);
					if (result < 0) {
						LogPrint.e(TAG, "add default dvb-t/t2 tp failed!!!");
					}
				}

				// result holds only the outcome of the last insert in the loop. The TP count is
				// stored and the transaction marked successful only when that value is not
				// negative.
				if (result >= 0) {
					DbProgFeature.setTpNums(TpNum);
					DbManage.setTransactionSuccessful();
				}

			} else {
				LogPrint.e(TAG, "install default dvb-t/t2 satellite failed!!!");
			}
		} 
		finally {
			// Placed in finally so endTransaction is paired with beginTransaction even if an
			// insert or the table lookup throws. Without setTransactionSuccessful having been
			// reached, the work is not marked successful.
			DbManage.endTransaction();
		}
		
		// If the satellite insert fails, result is still its initial -1.
		return result;
	}
	/**
	 * Provider counterpart of InstallAddTerTp. It returns 0 when DbContentTp.insertTpData gives
	 * back a URI and -1 when it gives back null, never the new row id.
	 */
	int addTerTp(ContentResolver resolver, int SatNo, InstallDefaultTerTp_T TPInfo) {
		// Starts at 0 so that a successful insert returns 0 without any further assignment.
		int result=0;
		Uri ret;
		// The record is filled with the same fixed and per-row values as in InstallAddTerTp, so
		// both paths store identical TP rows.
		DbStructorMembers.YWDBL_TpInfo_T tifTpInfo = new DbStructorMembers.YWDBL_TpInfo_T();

		tifTpInfo.iNetId = 0;
		tifTpInfo.iTsId = 1;

		tifTpInfo.iFreq = TPInfo.uTpFreq;
		tifTpInfo.iSysm = 0;

		tifTpInfo.iSateNo = SatNo;
		tifTpInfo.iFec = 1;
		tifTpInfo.iTpModu = 0;
		tifTpInfo.iBandMode =TPInfo.uBandmode;
		tifTpInfo.iChannelNo = TPInfo.uChannelNo;
		tifTpInfo.iPol = 1;

		tifTpInfo.iTpType = 2;
		tifTpInfo.iAutodiseqc = 0;

		// The same TpNum + 1 numbering as InstallAddTerTp. TpNum is shared with the loop in
		// InitTerDb, which relies on the increment below to give each successful row its own
		// number.
		tifTpInfo.iTpNo = TpNum + 1;
		ret= DbContentTp.insertTpData(resolver, tifTpInfo);
		
		// A null URI is the only failure signal used here, and TpNum does not change in that case.
		if (ret!=null ) {
			TpNum++;
		} else {
			result = -1;
			LogPrint.e(TAG, "insert dvb-t tp failed!!!");
		}

		return result;
	}
	/**
	 * Provider-based counterpart of InitDb. It inserts the DVB-T satellite and the region's TPs
	 * through the ContentResolver without a transaction, so each insert that succeeds stays stored
	 * even if later ones fail.
	 */
	public int InitTerDb(ContentResolver resolver) {
		Uri satUri;
		int i = 0;
		// result starts at -1 and keeps that value when the satellite insert returns no URI.
		// Otherwise it ends as the result of the last addTerTp call.
		int result = -1;
		// Region read through the provider helper. It selects the table in the same way as in
		// InitDb.
		int region = DbContentProgFeature.getTerPostion(resolver);
		DbStructorMembers.YWDBL_SatInfo_T sifSatInfo = new DbStructorMembers.YWDBL_SatInfo_T();

		InstallDefaultTerTp_T[] tpInfoTbl = null;

		switch (region) {
		case 0:
			tpInfoTbl = astGermany_Ter_TpTable;
			break;
		case 1:
			tpInfoTbl = astUK_Ter_TpTable;
			break;
		case 2:
			tpInfoTbl = astAUS_Ter_TpTable;
			break;
		case 3:
			tpInfoTbl = astHoland_Ter_TpTable;
			break;
		// Region 4 installs the Germany table here as well, matching InitDb.
		case 4:
			tpInfoTbl = astGermany_Ter_TpTable;
			break;
		case 5:
			tpInfoTbl = astPanama_Ter_TpTable;
			break;

		}
		
		// The satellite fields match those set in InitDb: index and sort indexes sateNum + 1,
		// longitude 0, terrestrial type, type index 1, and the name "DVB-T".
		sifSatInfo.iIndex = sateNum + 1;
		sifSatInfo.iSatSortIndex = sateNum + 1;
		sifSatInfo.iSatSortIndex_2 = sateNum + 1;
		sifSatInfo.iSatSortIndex_3 = sateNum + 1;
		sifSatInfo.iLongitute = 0;
		sifSatInfo.iSatType = DbConst.sate_type.SAT_TERTYPE;
		sifSatInfo.iSatTypeIndex = 1;

		sifSatInfo.sSatName = "DVB-T";
		// A null URI means the satellite was not inserted, in which case no TP is added and no
		// count is changed.
		satUri = DbContentSat.insertSate(resolver, sifSatInfo);

		if (satUri != null) {
			// The satellite count is stored before any TP is inserted, and with no transaction it
			// stays even if every TP insert then fails.
			DbContentProgFeature.setSatNums(resolver, sateNum + 1);

			// The satellite number for the TPs comes from the id at the end of the returned URI,
			// through ContentUris.parseId, narrowed from long to int.
			int satno = (int)ContentUris.parseId(satUri);
			int len = tpInfoTbl.length;
			for (i = 0; i < len; i++) {
				InstallDefaultTerTp_T tpInfo = tpInfoTbl[i];
				// A failed row is logged and the loop continues. result is overwritten on each
				// pass, so an earlier failure is hidden if the last row succeeds.
				result = addTerTp(resolver, satno, tpInfo);
				if (result < 0) {
					LogPrint.e(TAG, "add default dvb-t/t2 tp failed!!!");
				}
			}

			// TpNum here is the constructor's count plus the inserts that succeeded. With no
			// transaction the saved TPs stay, so it is stored even when the last insert failed.
			DbContentProgFeature.setTpNum(resolver, TpNum);

		} else {
			LogPrint.e(TAG, "install default dvb-t/t2 satellite failed!!!");
		}
		
		// The caller receives 0 when the last TP insert succeeded. A value of -1 cannot
		// distinguish a satellite failure from a failure of the last TP.
		return result;
	}
}
