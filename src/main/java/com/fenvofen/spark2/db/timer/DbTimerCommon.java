package com.fenvofen.spark2.db.timer;

/**
 * Timer records as Timer stores them in the timer rows (the jump_* columns).
 */
public class DbTimerCommon {

	public static class DBL_Timer_Infor {
		/** _id of the row */
		public int iTimeId;

		public int iProgNo;

		/** 0 TV, 1 radio */
		public int iprogType;

		public int iTpNo;

		public int iStartTime;

		public int iStartClock;

		public int iEndTime;

		public int iEndClock;

		public int iEventId;

		public String sEventName;

		/** jump_mode */
		public int timerMode;

		public int isRepeat;

		/** Week days, each 0 or 1 (packed into seven bits by Timer). */
		public int sunSelect;

		public int monSelect;

		public int tueSelect;

		public int wedSelect;

		public int thuSelect;

		public int friSelect;

		public int satSelect;

		public boolean bHaveEpg;

		public int iExtEndTime;

		public int iExtTime;

		public int iTunerNo;

		/** One of Timer's TIMER_CURRENT_STATE_* values */
		public int iCurrentState;

		public int iStartNow;
	}
}
