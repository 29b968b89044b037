/*
 * Builds the start screen's two pages and keeps the tab bar, the pager and the static mTcurItem
 * slot in step, whichever of them the user moves. At the end of onCreate it registers itself with
 * the shared API and asks for an update check. The API answers through the IApiCallback methods,
 * each of which posts its UI work to the main thread. When the user accepts an update, a progress
 * dialog opens, the apk downloads, and the file is then passed to the installer.
 */
package com.fenvofen.spark2.oscamnew;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.DiaologUntil;
import com.fenvofen.spark2.app.comm.Spark2TabBar.TabBarView;
import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.oscamnew.api.API;
import com.fenvofen.spark2.oscamnew.api.IApiCallback;
import com.fenvofen.spark2.oscamnew.data.Updateinfo;
import com.fenvofen.spark2.oscamnew.util.MprogressDialog;
import com.fenvofen.spark2.oscamnew.util.TabsAdapter;
import com.fenvofen.spark2.oscamnew.util.UpdateConfirmDialog;
import com.linkdroid.oscam.R;

import java.io.File;

/**
 * The start screen: a tab bar over a pager with the Plugin and Web pages. It also checks for an
 * online update when it starts.
 */
public class OscamActivity extends Activity implements IApiCallback {

	private static final String TAG = "OscamActivity";

	/**
	 * Joined with the file name the API reports, so "x.apk" is opened as "/storage/sdcard0/x.apk".
	 */
	private static final String DOWNLOAD_PATH = "/storage/sdcard0/";

	/**
	 * The slot numbers of the tabs on screen: Plugin is 1 and Web is 3.
	 */
	private static final int[] TAB_ITEMS = {1, 3};

	/**
	 * Static so that other classes can read it; it holds the TAB_ITEMS entry for the page on
	 * screen, so page 1 gives slot 3.
	 */
	public static int mTcurItem = TAB_ITEMS[0];

	private TabBarView mTabBar = null;
	private ViewPager mViewPager = null;
	/**
	 * Set when the user accepts the update and cleared when the apk arrives; while it is null,
	 * progress reports are dropped.
	 */
	private MprogressDialog mProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oscam);

		mTabBar = (TabBarView) findViewById(R.id.oscam_tabbar);
		mTabBar.addItem(getString(R.string.tab_plugin));
		mTabBar.addItem(getString(R.string.tab_web));

		TabsAdapter adapter = new TabsAdapter(this);
		adapter.addTab(Plugin.class, null);
		adapter.addTab(Web.class, null);
		mViewPager = (ViewPager) findViewById(R.id.oscam_pager);
		mViewPager.setAdapter(adapter);
		// Reset here because the static field keeps the value from an earlier instance, while a
		// new pager starts at page 0.
		mTcurItem = TAB_ITEMS[0];

		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mTcurItem = TAB_ITEMS[position];
				// The bar is moved only when it differs from the page, which happens when the page
				// changed by swiping; after a key press or touch, the bar already shows the new
				// position.
				if (mTabBar.getSelectedItemPosition() != position) {
					mTabBar.setSelectedItem(position);
				}
			}
		});
		mTabBar.setOnTouchSelectedListener(new TabBarView.OnTouchSelectedListener() {
			@Override
			public void OnTouchSelected(int position) {
				mViewPager.setCurrentItem(position);
			}
		});
		mTabBar.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Key-ups are ignored, so each press moves the selection once.
				if (event.getAction() != KeyEvent.ACTION_DOWN) {
					return false;
				}
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					mTabBar.setPreItem();
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					mTabBar.setNextItem();
				} else {
					return false;
				}
				// Left and Right move the bar first and the pager follows its new position;
				// onPageSelected then updates mTcurItem.
				mViewPager.setCurrentItem(mTabBar.getSelectedItemPosition());
				return true;
			}
		});
		mTabBar.setFocusable(true);
		mTabBar.requestFocus();

		// Registered before checkupdate so that the answer has somewhere to go.
		API.getInstance().registerApiCallback(null, this);
		API.getInstance().checkupdate();
	}

	@Override
	public void onRefreshProgress(final int progress) {
		// runOnUiThread runs the view work on the main thread, and runs it at once if the call
		// already comes from there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mProgressDialog != null) {
					mProgressDialog.setProgressValue(progress);
				}
			}
		});
	}

	/**
	 * Offers the update when its version is above this package's versionCode.
	 */
	@Override
	public void onCheckUpdate(final Updateinfo updateinfo) {
		int versionCode = 0;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		LogPrint.d(TAG, "versionCode = " + versionCode + ", update version = " + updateinfo.getVersion());
		// If the package lookup fails, versionCode stays 0, so any positive update version is
		// offered. With versionCode 11, a version of "12" shows the dialog and "11" returns here.
		if (Integer.parseInt(updateinfo.getVersion()) <= versionCode) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UpdateConfirmDialog dialog = new UpdateConfirmDialog(OscamActivity.this);
				dialog.setHintText(updateinfo.getLog());
				dialog.setPositiveButton(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The progress dialog exists before the download starts, so
						// onRefreshProgress has a target from the first report.
						mProgressDialog = new MprogressDialog(OscamActivity.this, API.getInstance());
						mProgressDialog.show();
						API.getInstance().getupdateapk(updateinfo.getUrl());
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * Hands the downloaded apk to the package installer.
	 */
	@Override
	public void onGetApkOnline(final String filename) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(DOWNLOAD_PATH + filename)),
						"application/vnd.android.package-archive");
				// NEW_TASK starts the installer in its own task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onError(final String error) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DiaologUntil.showToast(OscamActivity.this, error, Toast.LENGTH_SHORT);
			}
		});
	}
}
