/*
 * Data holders, as static nested classes, for flash ranges, per-row colour and character arrays, a
 * new page built from rows, a clock row update, and the current mMagzineNo and page number. Each
 * class exposes only getters over private fields; none of them assigns a field, so a new instance
 * returns 0, false or null.
 */
package fenvofen.tsengine;

public class TtxInfo {

	public static class FlashData {
		private byte mFlashStart;
		private byte mFlashEnd;
		private boolean mbFlashDouble;

		public byte getStart() {
			return mFlashStart;
		}

		public byte getEnd() {
			return mFlashEnd;
		}

		public boolean getDoubleFlag() {
			return mbFlashDouble;
		}
	}
	;

	public static class TtxFlashInfo {
		private boolean mbFlashNeedDisplay;
		private int mFlashValidFlag;
		/**
		 * The getter returns this array itself, so callers share and can modify its contents.
		 */
		private FlashData[] mFlashDataInfo;

		public boolean isFlashNeedDisplay() {
			return mbFlashNeedDisplay;
		}

		public int getValidFlashFlag() {
			return mFlashValidFlag;
		}

		public FlashData[] getFlashDataInfo() {
			return mFlashDataInfo;
		}
	}
	;

	public static class TtxOneRowInfo {
		private byte[] mFgColor;
		private byte[] mBgColor;
		private char[] mCharData;
		private byte[] mDoubleThisChar;
		/**
		 * mDoubleThisChar holds a byte per character, while this flag covers the whole row.
		 */
		private boolean mbDoubleThisLine;
		private boolean mbContainFlash;

		public byte[] getFgColor() {
			return mFgColor;
		}

		public byte[] getBgColor() {
			return mBgColor;
		}

		public char[] getCharData() {
			return mCharData;
		}

		public byte[] getDoubleCharFlag() {
			return mDoubleThisChar;
		}

		public boolean isDoubleThisLine() {
			return mbDoubleThisLine;
		}

		public boolean isThisLineContainFlash() {
			return mbContainFlash;
		}
	}
	;

	public static class TtxNewPageInfo {
		private byte mMagzineNo;
		private byte mPageNo;
		private short mSubPageNo;
		private int mValidRowFlag;
		private boolean mbContainSubtitle;
		private TtxOneRowInfo[] mNewpageInfo;

		/**
		 * The getters widen byte and short fields to int with sign extension, so a stored byte of
		 * -1 comes back as -1, not 255.
		 */
		public int getNewPageMagzineNo() {
			return mMagzineNo;
		}

		public int getNewPageNo() {
			return mPageNo;
		}

		public int getNewPageSubPageNo() {
			return mSubPageNo;
		}

		public int getNewPageValidRowFlag() {
			return mValidRowFlag;
		}

		public boolean isNewPageContainSubtitle() {
			return mbContainSubtitle;
		}

		public TtxOneRowInfo[] getNewPageInfoArray() {
			return mNewpageInfo;
		}
	}
	;

	public static class TtxClockUpdateInfo {
		private TtxOneRowInfo mClockUpdateData;

		public TtxOneRowInfo getClockUpdataInfo() {
			return mClockUpdateData;
		}
	}
	;

	public static class TtxCurMagzineAndPageNoInfo {
		private byte mMagzineNo;
		private byte mPageNo;

		public int getCurMagzineNo() {
			return mMagzineNo;
		}

		public int getCurPageNo() {
			return mPageNo;
		}
	}
	;

}
