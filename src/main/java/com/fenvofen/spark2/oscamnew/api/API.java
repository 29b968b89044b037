/*
 * Runs the online update flow on one shared instance. checkupdate fetches update metadata into
 * memory and reports it parsed, and getupdateapk downloads a package file while a timer reports
 * progress. registerApiCallback must come first, because it sets both the caller's callback and
 * the one handed to each MiniDownload. Results reach onResult, which chooses the handler by
 * mAction, the most recently started action.
 */
package com.fenvofen.spark2.oscamnew.api;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.oscamnew.data.Updateinfo;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class API {
	private static final String TAG = "API";
	private static API mInstance = null;

	private IApiCallback mApiCallback = null;
	private IDownloadCallback mDownloadCallback = null;

	/**
	 * Compared with MiniDownload.getStatus(); the values match MiniDownload's own codes.
	 */
	public static final int DOWNLOADING = 0;
	public static final int PAUSED = 1;
	public static final int COMPLETE = 2;
	public static final int CANCELLED = 3;
	public static final int ERROR = 4;

	public final static int ACTION_CHECK_UPDATE = 11;
	public final static int ACTION_GET_APP_APK = 12;

	// The system property that points the update check at another address.
	public final static String UPDATE_URL_KEY = "oscam.update.url";

	private int mAction = -1;
	private int mOldAction = -1;

	private Timer mOnDLListenerTimer = null;
	private MiniDownload mDlHandle = null;
	private String mFilename = null;

	private API() {
	}

	/**
	 * Synchronized because the timer thread and the download thread's result callback both call
	 * it.
	 */
	private synchronized void closeDlListener() {
		if (mOnDLListenerTimer != null) {
			mOnDLListenerTimer.cancel();
			mOnDLListenerTimer = null;
		}
		if (mDlHandle != null) {
			mDlHandle.cancel();
			mDlHandle = null;
		}
	}

	/**
	 * Runs on the timer thread every 500 ms. ERROR gives −1 and COMPLETE gives 100, and both stop
	 * polling. Otherwise the value is downloaded/size×100 truncated, so 3,000 of 12,000 bytes
	 * gives 25.
	 */
	private void onDLSoftPackageListener(Observable observable, Object arg1) {
		if (observable instanceof MiniDownload) {
			MiniDownload download = (MiniDownload) observable;
			int status = download.getStatus();
			if (status == ERROR) {
				closeDlListener();
				mApiCallback.onRefreshProgress(-1);
			} else if (COMPLETE == status) {
				closeDlListener();
				mApiCallback.onRefreshProgress(100);
			} else {
				mApiCallback.onRefreshProgress((int) download.getProgress());
			}
		}
	}

	private void openDLProgressListener() {
		mOnDLListenerTimer = new Timer();
		mOnDLListenerTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				onDLSoftPackageListener(mDlHandle, null);
			}
		}, 0, 500);
	}


	public static synchronized API getInstance() {
		if (mInstance == null) {
			mInstance = new API();
		}
		return mInstance;
	}

	public void registerApiCallback(String ACCEPT, IApiCallback callback) {
		mApiCallback = callback;

		mDownloadCallback = new IDownloadCallback() {
			@Override
			public void onDownloadResult(ByteArrayOutputStream data, int code) {
				try {
					// ！！这里收到回调
					onResult(data, code);
				} catch (Exception e) {
					e.printStackTrace();
					mAction = -1;
				}
			}
		};
	}

	public int getOldAction() {
		return mOldAction;
	}

	public void stophttprequest() {
		closeDlListener();
	}

	// 检查升级文件，后台请求升级文件
	public void checkupdate() {
		// The check's MiniDownload is not stored in mDlHandle, so stophttprequest does not reach
		// it; with no filename it downloads into memory.
		mAction = ACTION_CHECK_UPDATE;
		try {
			new MiniDownload(
					new URL(System.getProperty(UPDATE_URL_KEY, "http://updates.example:8080/app/update.json")),
					mDownloadCallback, null);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getupdateapk(final String url) {
		mAction = ACTION_GET_APP_APK;
		String filename = null;
		try {
			if (url != null) {
				// The filename is the text after the last '/', so ".../a/app.apk" gives "app.apk";
				// with no '/' it stays null and the package downloads into memory.
				int i = url.lastIndexOf('/');
				if (i > -1) {
					filename = url.substring(i + 1, url.length());
				}
				LogPrint.d(TAG, "filename : " + filename);
			}
			LogPrint.d(TAG, "filename : " + filename);
			mFilename = filename;
			// Cancels any earlier package download and its timer before the new one starts.
			closeDlListener();
			mDlHandle = new MiniDownload(new URL(url), mDownloadCallback, filename);
			openDLProgressListener();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 检查升级过程
	private void onResultCheckUpdate(ByteArrayOutputStream data) {
		LogPrint.d(TAG, "onResultCheckUpdate==========================================================>");
		try {
			// An empty body means no update, and no callback is made.
			if (data.toString().length() == 0) {
				LogPrint.d(TAG, "data null, no need to update.");
			} else {
				LogPrint.d(TAG, "check data is : "+data.toString());

				Updateinfo info = new Updateinfo();

				JSONObject json = new JSONObject(data.toString());
				// Expects an object "oscamnew" with string fields version, versionName, name,
				// packageName, url and description. A missing field throws JSONException, which is
				// caught below, so onCheckUpdate is skipped.
				JSONObject oscamnew = json.getJSONObject("oscamnew");
				info.setVersion(oscamnew.getString("version"));
				info.setVersionName(oscamnew.getString("versionName"));
				info.setName(oscamnew.getString("name"));
				info.setPackageName(oscamnew.getString("packageName"));
				info.setUrl(oscamnew.getString("url"));
				info.setLog(oscamnew.getString("description"));
				LogPrint.d(TAG, "===>" + oscamnew.getString("version")
						+ oscamnew.getString("versionName")
						+ oscamnew.getString("name")
						+ oscamnew.getString("url")
						+ oscamnew.getString("description"));
				mApiCallback.onCheckUpdate(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Called when a download started by this class delivers its result
	private void onResult(ByteArrayOutputStream data, int code) {
		int action = mAction;
		LogPrint.d(TAG, "mAction: " + mAction);
		switch (action) {
			case ACTION_CHECK_UPDATE:
				onResultCheckUpdate(data);
				break;
			case ACTION_GET_APP_APK:
				closeDlListener();
				LogPrint.d(TAG,"ACTION_GET_APP_APK   COMPLETE = "+ code);
				// File downloads report COMPLETE from MiniDownload's finally block; any other code
				// only stops polling.
				if(code == COMPLETE){
					mApiCallback.onGetApkOnline(mFilename);
				}

				break;
		}
		if (action != mOldAction && ACTION_CHECK_UPDATE != action) {
			mOldAction = -1;
		}
		// Resets mAction only when the handler did not start a new request, so that request keeps
		// its action.
		if (action == mAction) {
			mAction = -1;
		}
	}
}
