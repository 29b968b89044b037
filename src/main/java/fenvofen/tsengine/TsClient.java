/*
 * Wraps a native transport-stream engine and turns its callbacks into Java events. Each instance
 * registers a weak reference to itself with the native side, and native threads report events
 * through postEventFromNative. Raw-data events are delivered at once on the calling thread. All
 * other events are queued to an EventHandler on a looper thread, and the native thread blocks
 * until handleMessage has run. Both paths hold mLock. The counters mPosted and mHandled, also
 * guarded by mLock, pair each queued event with its completion. Subclasses fix the usage code, and
 * handleMessage casts the instance to the subclass that owns each event's EventSource.
 */
package fenvofen.tsengine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import fenvofen.event.EventSource;

import java.io.IOException;
import java.lang.ref.WeakReference;

public abstract class TsClient {
	static {
		// The library must be loaded before native_init, because native_init is itself one of its
		// methods. Both run once, when the class is initialised and before any constructor.
		System.loadLibrary("TsEngine_Jni");
		native_init();
	}

	/**
	 * Usage codes passed by subclasses to the protected constructor and stored in mUsedFor.
	 */
	protected static final int TSCLIENT_USED_FOR_TSRECEIVER = 0x01;
	protected static final int TSCLIENT_USED_FOR_TSRECORDER = 0x02;
	protected static final int TSCLIENT_USED_FOR_TSRAWDATA = 0x03;
	protected static final int TSCLIENT_USED_FOR_TSAVPLAYER = 0x04;
	protected static final int TSCLIENT_USED_FOR_TSCAT = 0x05;
	protected static final int TSCLIENT_USED_FOR_TSEIT = 0x06;
	protected static final int TSCLIENT_USED_FOR_TSNIT = 0x07;
	protected static final int TSCLIENT_USED_FOR_TSPAT = 0x08;
	protected static final int TSCLIENT_USED_FOR_TSPMT = 0x09;
	protected static final int TSCLIENT_USED_FOR_TSSDT = 0x0A;
	protected static final int TSCLIENT_USED_FOR_TSSUBT = 0x0B;
	protected static final int TSCLIENT_USED_FOR_TSTDT = 0x0C;
	protected static final int TSCLIENT_USED_FOR_TSTTX = 0x0D;
	protected static final int TSCLIENT_USED_FOR_TSFNT = 0x0E;
	protected static final int TSCLIENT_USED_FOR_TSFST = 0x0F;

	/**
	 * The codes continue the same sequence past 0x0F.
	 */
	protected static final int TSCLIENT_USED_FOR_TSTRANSCODE = 0x10;
	protected static final int TSCLIENT_USED_FOR_TSBAT = 0x11; 
	protected static final int TSCLIENT_USED_FOR_TSPMTANDRAWDATA = 0x12;  
	protected static final int TSCLIENT_USED_FOR_TSAVCTL_FRAMEENDATA = 0x13;	 

	private static final String TAG = "TsClient";
	/**
	 * Event codes sent from native code as the what argument, matched by the switch in
	 * handleMessage. Code 0x1F is also checked in postEventFromNative, before queueing.
	 */
	private static final int TSCLIENT_EVENT_ERROR = -1;
	private static final int TSCLIENT_EVENT_NEWPAT = 0x01;
	private static final int TSCLIENT_EVENT_NEWPMT = 0x02;
	private static final int TSCLIENT_EVENT_NEWCAT = 0x03;
	private static final int TSCLIENT_EVENT_NEWNIT = 0x04;
	private static final int TSCLIENT_EVENT_NEWSDT = 0x05;
	private static final int TSCLIENT_MSG_NEWTDT = 0x06;
	private static final int TSCLIENT_EVENT_NEWEIT = 0x07;
	private static final int TSCLIENT_EVENT_TTX_NEWPAGE = 0x08;
	private static final int TSCLIENT_EVENT_TTX_FLASH = 0x09;
	private static final int TSCLIENT_EVENT_TTX_CLOCKUPDATE = 0x0A;
	private static final int TSCLIENT_EVENT_TTX_CURPAGENO = 0x0B;
	private static final int TSCLIENT_EVENT_NEWSUBT = 0x0C;
	private static final int TSCLIENT_EVENT_FRAME_COUNT_CONTINUE = 0x0D;
	private static final int TSCLIENT_EVENT_AUDIO_COUNT_CONTINUE = 0x0E;
	private static final int TSCLIENT_EVENT_AUDIO_CONUT_STOP = 0x0F;
	private static final int TSCLIENT_EVENT_AUDIO_NEW_FREQUENCY = 0x10;
	private static final int TSCLIENT_EVENT_FRAME_COUNT_STOP = 0x11;
	private static final int TSCLIENT_EVENT_FRAME_RATE_CHANGE = 0x12;
	private static final int TSCLIENT_EVENT_ASPECT_RATIO_CHANGE = 0x13;
	private static final int TSCLIENT_EVENT_FRAME_SIZE_CHANGE = 0x14;
	private static final int TSCLIENT_EVENT_FRAME_END_OF_PLAYBACK = 0x15;
	private static final int TSCLIENT_EVENT_END_OF_FILE = 0x16;
	private static final int TSCLIENT_EVENT_PLAYBACK_READ_ERROR = 0x17;
	private static final int TSCLIENT_EVENT_REOCRD_WRITE_ERROR = 0x18;
	private static final int TSCLIENT_EVENT_PLAY_SEEK_ERROR = 0x19;
	private static final int TSCLIENT_EVENT_RAWDATA = 0x1A;
	private static final int TSCLIENT_EVENT_NEWFNT = 0x1B;
	private static final int TSCLIENT_EVENT_NEWFST = 0x1C;
	private static final int TSCLIENT_EVENT_NEWBAT = 0x1D;
	private static final int TSCLIENT_EVENT_PMTANDRAWDATA = 0x1F;

	/**
	 * Notified from handleMessage with "error unknown" for code -1 and "server died" for code -10.
	 */
	private EventSource<String> mErrorEventSource = new EventSource<String>();

	/**
	 * Held while postEventFromNative delivers or waits, and while handleMessage dispatches, so no
	 * two events are delivered at the same time.
	 */
	private final Object mLock = new Object();
	/**
	 * Null only when neither the constructing thread nor the process has a looper. In that case
	 * postEventFromNative drops every event, including raw data.
	 */
	private EventHandler mEventHandler;
	/** Events queued to the handler and events it has handled, both counted under mLock. */
	private long mPosted;
	private long mHandled;
	private String mPath;
	private long mOffset;
	private int mNativeContext;
	private int mListenerContext;
	private int mUsedFor;

	private int mPcmNum;
	private int[] mPcmId;

	private int[] mStreamType;
	private short[] mPid;
	private boolean[] mbNeedDescramble;
	private boolean mbGlobalDescramble;

	public TsClient() {

		// Callbacks run on the constructing thread's looper if it has one, otherwise on the main
		// looper.
		Looper looper = Looper.myLooper();
		if (looper != null) {
			this.mEventHandler = new EventHandler(this, looper);
		} else {
			looper = Looper.getMainLooper();
			if (looper != null) {
				this.mEventHandler = new EventHandler(this, looper);
			} else {
				this.mEventHandler = null;
			}
		}
		// The weak reference lets the object be collected while native code still holds the
		// reference. postEventFromNative checks for that. With this constructor, mUsedFor stays 0.
		native_setup(new WeakReference<TsClient>(this));

		return;
	}

	/**
	 * Same looper choice as the public constructor. The usage code is stored before native_setup
	 * runs.
	 */
	protected TsClient(int usedFor) {
		Looper looper = Looper.myLooper();
		if (looper != null) {
			this.mEventHandler = new EventHandler(this, looper);
		} else {
			looper = Looper.getMainLooper();
			if (looper != null) {
				this.mEventHandler = new EventHandler(this, looper);
			} else {
				this.mEventHandler = null;
			}
		}
		this.mUsedFor = usedFor;
		native_setup(new WeakReference<TsClient>(this));

		return;
	}

	/**
	 * Entry point for native threads; this is static and takes the weak reference passed to
	 * native_setup. Once the object has been collected, the event is logged and discarded.
	 */
	private static void postEventFromNative(Object tsclient_ref, int what,
			int arg1, int arg2, Object obj) {

		TsClient tc = (TsClient) ((WeakReference) tsclient_ref).get();
		if (tc == null) {
			Log.v(TAG, "!!!!!!tc is null.");

			return;
		}

		if (tc.mEventHandler != null) {
			synchronized (tc.mLock) {
				// PMT-with-raw-data events bypass the handler and are dropped unless the instance
				// is a TsPmtAndRawData. Raw-data events are cast to TsRawData without a check.
				// Both are delivered on the native thread while it holds mLock.
				if (what == TSCLIENT_EVENT_PMTANDRAWDATA) {
					if (tc instanceof TsPmtAndRawData) {
						TsPmtAndRawData m_tc1 = (TsPmtAndRawData) tc;
						m_tc1.getNewPmtAndRawDataEventSource().notify(
								(PmtAndRawDataInfo) obj);
					}
				} else if (what == TSCLIENT_EVENT_RAWDATA) {
					TsRawData m_tc = (TsRawData) tc;
					m_tc.getNewRawDataEventSource().notify((RawDataInfo) obj);
				} else {

					// hand the event to the handler thread and block until it has been processed
					Message m = tc.mEventHandler
							.obtainMessage(what, arg1, arg2, obj);
					// A message that could not be queued (the looper has quit) is never handled,
					// so the thread does not wait for it.
					if (!tc.mEventHandler.sendMessage(m)) {
						return;
					}
					// Example: if three events have already been posted, this one gets number 4.
					// The thread waits until mHandled reaches 4.
					long number = ++tc.mPosted;

					// wait() releases mLock, so the handler can only enter handleMessage after
					// this thread is parked. Messages are handled in the order sent, so this event
					// is handled once mHandled reaches its number; a notifyAll for another
					// thread's event does not end the wait. On interrupt the thread returns even
					// if the event has not been handled yet.
					try {
						while (tc.mHandled < number) {
							tc.mLock.wait();
						}
					} catch (InterruptedException e) {
						Log.v(TAG, "***interrupted while wait");
					}
				}
			}
		}

		return;
	}

	/**
	 * The overloads pass defaults for any parameter they omit: plugin 2, encodeLevel 4, delay 0,
	 * no PIP, no audio mix, mediaType 20 and a null cmmbApp.
	 */
	public void start(int moviePlay)
			throws IllegalStateException, RuntimeException {


		native_start(moviePlay, 2, 4, 0, false, false,
				20, null);
	}

	public void start(int moviePlay, int plugin, int encodeLevel)
			throws IllegalStateException, RuntimeException {


		native_start(moviePlay, plugin, encodeLevel, 0, false, false,
				20, null);
	}

	public void start(int moviePlay, int plugin, int encodeLevel, int delay)
			throws IllegalStateException, RuntimeException {


		native_start(moviePlay, plugin, encodeLevel, delay, false, false,
				20, null);
	}

	public void start(int moviePlay, int plugin, int encodeLevel, int delay,
			String cmmbApp) throws IllegalStateException, RuntimeException {


		native_start(moviePlay, plugin, encodeLevel, delay, false, false,
				20, cmmbApp);
	}

	/**
	 * Same defaults as the other short forms, with moviePlay 0.
	 */
	public void start() throws IllegalStateException, RuntimeException {


		native_start(0, 2, 4, 0, false, false, 20, null);
	}

	public void start(int moviePlay, int plugin, int encodeLevel, int delay,
			boolean bIsPip, boolean bIsAudioMix, int mediaType, String cmmbApp)
			throws IllegalStateException, RuntimeException {

		native_start(moviePlay, plugin, encodeLevel, delay, bIsPip, bIsAudioMix,
				mediaType, cmmbApp);
	}

	public void stop() throws IllegalStateException, RuntimeException {

		native_stop();
	}

	/**
	 * A negative native result means failure. Zero or any positive value returns true.
	 */
	public boolean pause() {
		int ret = native_pauseOrResume(true);

		if (ret < 0) {
			return false;
		}

		return true;
	}

	/**
	 * Same call as pause with the flag false, and the same rule that a negative result means
	 * failure.
	 */
	public boolean resume() {
		int ret = native_pauseOrResume(false);

		if (ret < 0) {
			return false;
		}

		return true;
	}

	private native int native_pauseOrResume(boolean isPause);

	public void setSource(String path) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException,
			RuntimeException {
		// Delegates to the native overload with a start offset of zero.
		setSource(path, 0L);
	}

	public native void setSource(String path, long offset) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException,
			RuntimeException;

	public native void prepare() throws IOException, IllegalStateException;
	
	public native void setKey(short pid, int method, int oddOrEven);
	
	public native void setPid(short[] pid, int[] streamType,
			boolean[] bneedDescrambe, boolean bGlobalDescramble);

	public native void setRouting(int pcmNum, int[] pcmId);

	private native void native_start(int moviePlay, int plugin,
			int encodeLevel, int delay, boolean bIsPip, boolean bIsAudioMix,
			int mediaType, String cmmbApp) throws IllegalStateException,
			RuntimeException;

	private native void native_stop() throws IllegalStateException,
			RuntimeException;

	private final native void native_setup(Object ts_this_ref);

	private native void native_release();

	private final native void native_finalize();

	private static final native void native_init();

	public EventSource<String> getErrorEventSource() {
		return mErrorEventSource;
	}

	/**
	 * Frees native resources explicitly, while finalize calls native_finalize when the object is
	 * collected.
	 */
	public void release() {
		native_release();
	}

	@Override
	protected void finalize() {
		native_finalize();
	}

	/**
	 * An inner, non-static class, so it shares the enclosing client's mLock, mHandled and mPosted.
	 * mTsClient is the same instance passed in by the constructor.
	 */
	private class EventHandler extends Handler {

		private TsClient mTsClient;

		public EventHandler(TsClient tc, Looper looper) {
			super(looper);
			this.mTsClient = tc;
		}

		@Override
		public void handleMessage(Message msg) {

			// The lock cannot be taken until the posting native thread has entered wait(). So
			// delivery, counting and notifyAll all happen while that thread is parked.
			synchronized (mLock) {
				try {

					// Each case casts mTsClient to the subclass that owns the matching
					// EventSource. If the cast does not match the instance, a ClassCastException
					// leads to the catch below.
					switch (msg.what) {
					case TSCLIENT_EVENT_ERROR: {
						mTsClient.mErrorEventSource.notify("error unknown");
					}
						break;
					
					// Code -10 has no named constant; it is logged as an error before the
					// listeners are notified.
					case -10: {
						Log.e(TAG, "TsClient recv androidTvServr died:" + msg.what);
						mTsClient.mErrorEventSource.notify("server died");
					}
						break;

					case TSCLIENT_EVENT_NEWPAT: {
						TsPat obj = (TsPat) mTsClient;
						obj.getNewDataEventSource().notify((PatInfo) msg.obj);
					}
						break;
					// The remaining table cases follow the PAT pattern. msg.obj carries the parsed
					// info object, cast to the type each EventSource expects.
					case TSCLIENT_EVENT_NEWPMT: {
						TsPmt obj = (TsPmt) mTsClient;
						obj.getNewDataEventSource().notify((PmtInfo) msg.obj);
					}
						break;
					case TSCLIENT_EVENT_NEWCAT: {
						TsCat obj = (TsCat) mTsClient;
						obj.getNewDataEventSource().notify((CatInfo) msg.obj);
					}
						break;
					case TSCLIENT_EVENT_NEWNIT: {
						TsNit obj = (TsNit) mTsClient;
						obj.getNewDataEventSource().notify((NitInfo) msg.obj);
					}
						break;
					case TSCLIENT_EVENT_NEWSDT: {
						TsSdt obj = (TsSdt) mTsClient;
						obj.getNewDataEventSource().notify((SdtInfo) msg.obj);
					}
						break;
					case TSCLIENT_MSG_NEWTDT: {
						TsTdt obj = (TsTdt) mTsClient;
						obj.getNewDataEventSource().notify((TdtInfo) msg.obj);
					}
						break;
					case TSCLIENT_EVENT_NEWEIT: {
						TsEit obj = (TsEit) mTsClient;
						obj.getNewDataEventSource().notify((EitInfo) msg.obj);
					}
						break;
					// Teletext produces four distinct events, and each goes to its own EventSource
					// on TsTtx.
					case TSCLIENT_EVENT_TTX_NEWPAGE: {
						TsTtx obj = (TsTtx) mTsClient;
						obj.getNewPageEventSource().notify(
								(TtxInfo.TtxNewPageInfo) msg.obj);
					}
						break;
					case TSCLIENT_EVENT_TTX_FLASH: {
						TsTtx obj = (TsTtx) mTsClient;
						obj.getFlashEventSource().notify(
								(TtxInfo.TtxFlashInfo) msg.obj);
					}
						break;
					case TSCLIENT_EVENT_TTX_CLOCKUPDATE: {
						TsTtx obj = (TsTtx) mTsClient;
						obj.getClockUpdateEventSource().notify(
								(TtxInfo.TtxClockUpdateInfo) msg.obj);
					}
						break;
					case TSCLIENT_EVENT_TTX_CURPAGENO: {
						TsTtx obj = (TsTtx) mTsClient;
						obj.getCurMagzineAndPageNoEventSource()
								.notify(
										(TtxInfo.TtxCurMagzineAndPageNoInfo) msg.obj);
					}
						break;
					case TSCLIENT_EVENT_NEWSUBT: {
						TsSubt obj = (TsSubt) mTsClient;
						obj.getNewSubtEventSource().notify((SubtInfo) msg.obj);
					}
						break;
					case TSCLIENT_EVENT_FRAME_COUNT_CONTINUE: {
						TsAvplayer obj = (TsAvplayer) mTsClient;
						obj.getFrameCountContinueEventSource().notify(
								(TsAvplayer.FrameCount) msg.obj);
					}
						break;
					case TSCLIENT_EVENT_AUDIO_COUNT_CONTINUE: {
						// Masking arg2 stops its sign bit from spreading into the high word.
						// Example: arg1 = 1 and arg2 = -1 give 0x1_FFFFFFFF = 8589934591. Because
						// & binds tighter than |, the last mask applies only to the shifted arg1.
						TsAvplayer obj = (TsAvplayer) mTsClient;
						// arg1 holds the high 32 bits, arg2 the low 32 bits
						Long l = (msg.arg2 & 0x00000000ffffffffL)
								| ((msg.arg1 & 0x00000000ffffffffL) << 32) & 0xffffffff00000000L;
						obj.getAudioCountContinueEventSource().notify(l);
					}
						break;
					case TSCLIENT_EVENT_AUDIO_CONUT_STOP: {
						TsAvplayer obj = (TsAvplayer) mTsClient;
						// Stop and end events carry no payload, so listeners receive null.
						obj.getAudioCountStopEventSource().notify(null);
					}
						break;
					case TSCLIENT_EVENT_AUDIO_NEW_FREQUENCY: {
						TsAvplayer obj = (TsAvplayer) mTsClient;
						// For these events the value travels in arg1 and is autoboxed to Integer.
						// msg.obj is not used.
						obj.getAudioNewFreqEventSource()
								.notify((Integer) msg.arg1);
					}
						break;
					case TSCLIENT_EVENT_FRAME_COUNT_STOP: {
						TsAvplayer obj = (TsAvplayer) mTsClient;
						obj.getFrameCountStopEventSource().notify(null);
					}
						break;
					case TSCLIENT_EVENT_FRAME_RATE_CHANGE: {
						TsAvplayer obj = (TsAvplayer) mTsClient;
						obj.getFrameRateChangeEventSource().notify(
								(Integer) msg.arg1);
					}
						break;
					case TSCLIENT_EVENT_ASPECT_RATIO_CHANGE: {
						TsAvplayer obj = (TsAvplayer) mTsClient;
						obj.getAspectRatioChangeEventSource().notify(
								(Integer) msg.arg1);
					}
						break;
					case TSCLIENT_EVENT_FRAME_SIZE_CHANGE: {
						TsAvplayer obj = (TsAvplayer) mTsClient;
						obj.getFrameSizeChangeEventSource().notify(
								(TsAvplayer.FrameSize) msg.obj);
					}
						break;
					case TSCLIENT_EVENT_FRAME_END_OF_PLAYBACK: {
						TsAvplayer obj = (TsAvplayer) mTsClient;
						obj.getEndOfPlaybackEventSource().notify(null);
					}
						break;
					case TSCLIENT_EVENT_END_OF_FILE: {
						TsAvplayer obj = (TsAvplayer) mTsClient;
						obj.getEndOfFileEventSource().notify(null);
					}
						break;
					case TSCLIENT_EVENT_PLAYBACK_READ_ERROR: {
						TsAvplayer obj = (TsAvplayer) mTsClient;
						obj.getPlaybackReadErrorEventSource().notify(null);
					}
						break;
					// This case alone casts to TsRecorder; the other playback errors go to
					// TsAvplayer.
					case TSCLIENT_EVENT_REOCRD_WRITE_ERROR: {
						TsRecorder obj = (TsRecorder) mTsClient;
						obj.getRecordWriteErrorEventSource().notify(null);
					}
						break;

					case TSCLIENT_EVENT_PLAY_SEEK_ERROR: {
						TsAvplayer obj = (TsAvplayer) mTsClient;
						obj.getPlaySeekErrorEventSource().notify(null);
					}
						break;
					case TSCLIENT_EVENT_RAWDATA: {
						TsRawData obj = (TsRawData) mTsClient;
						obj.getNewRawDataEventSource().notify(
								(RawDataInfo) msg.obj);
					}
						break;
					// This case is not normally reached, since postEventFromNative delivers code
					// 0x1F directly without queueing it.
					case TSCLIENT_EVENT_PMTANDRAWDATA: {
						TsPmtAndRawData obj = (TsPmtAndRawData) mTsClient;
						obj.getNewPmtAndRawDataEventSource().notify(
								(PmtAndRawDataInfo) msg.obj);
					}
						break;
					case TSCLIENT_EVENT_NEWFNT: {
						TsFnt obj = (TsFnt) mTsClient;
						obj.getNewDataEventSource().notify((FntInfo) msg.obj);
					}
						break;
					case TSCLIENT_EVENT_NEWFST: {
						TsFst obj = (TsFst) mTsClient;
						obj.getNewDataEventSource().notify((FstInfo) msg.obj);
					}
						break;
					case TSCLIENT_EVENT_NEWBAT: {
						TsBat obj = (TsBat) mTsClient;
						obj.getNewDataEventSource().notify((BatInfo) msg.obj);
					}
						break;
					// An unknown code is only logged, but it is still counted in the finally
					// block, so its poster is released.
					default: {
						Log.e(TAG, "Unknown message type " + msg.what);
					}
					}
				} catch (ClassCastException cce) {
					// Returning from catch still runs the finally block, so a mismatched event is
					// counted and its waiting thread is woken. Exceptions thrown by listeners also
					// pass through finally before they propagate.
					return;
				} finally {
					// Clears the payload reference so the message no longer holds the info object
					// after handling.
					msg.obj = null;
					// release the native thread waiting in postEventFromNative
					mHandled++;
					// notifyAll wakes every waiting native thread. Each one rechecks its own
					// number against mHandled.
					mLock.notifyAll();
				}
			}

			return;
		}
	}

	/**
	 * Holds a current play time plus begin and end positions, all in milliseconds. Because the
	 * constructor and setters are private, only code inside TsClient can create or fill an
	 * instance. Callers can only read the values.
	 */
	public static class PvrTime {
		private long mCurPlayTimeInMs;
		private long mBeginOfFileInMs;
		private long mEndOfFileInMs;

		public long getCurPlayTime() {
			return mCurPlayTimeInMs;
		}

		public long getBeginOfFile() {
			return mBeginOfFileInMs;
		}

		public long getEndOfFile() {
			return mEndOfFileInMs;
		}

		private PvrTime() {

		}

		private void setBeginOfTime(long beginOfFile) {
			mBeginOfFileInMs = beginOfFile;

			return;
		}

		private void setCurTime(long CurTime) {
			mCurPlayTimeInMs = CurTime;

			return;
		}

		private void setEndofFile(long endOfFile) {
			mEndOfFileInMs = endOfFile;

			return;
		}
	}
}
