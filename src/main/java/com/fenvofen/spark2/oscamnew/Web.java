/*
 * Shows and edits the oscam web interface settings: port, user, password, and the start and end of
 * the IP range, all held in the OscamDataControl singleton. On first creation it switches the web
 * interface on if needed and writes the config. It also shows a browser hint built from the device
 * IP, chosen by connection type, and the port. While OscamActivity.mTcurItem is 3, clicking a row
 * opens an input dialog that changes only that row's text. F5 then copies the visible rows back
 * into the model, writes the config, broadcasts stop and then start, and refreshes the hint. A
 * connectivity receiver is registered in onCreateView and unregistered in onDestroy.
 */
package com.fenvofen.spark2.oscamnew;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.spark2.app.comm.Spark2Dialog.SimpleInputDialog;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.SparkFocusAnimHelper;
import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.oscamnew.data.OscamDataControl;
import com.fenvofen.spark2.oscamnew.service.oscamSparkReceiver;
import com.fenvofen.spark2.oscamnew.util.StbInfo;
import com.linkdroid.oscam.R;

import java.io.IOException;

@SuppressLint("InlinedApi")
public class Web extends Fragment {
	
	private static final String TAG = "Web";
	private Context mContext;
	private View mRoot;
	private LinearLayout mOscamWebIfLytFocus;
	private ListView mOscamWebIfListView = null;
	private TextView mTextComment3 = null;
	private String[] webArray;
	private String mIp = "";

	private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager   connectMgr = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			connectMgr.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
		}
		
	};
	
    @Override  
    public void onDestroy() {  
        
    	// Undoes the registration made in onCreateView, before the base class teardown runs.
    	if(connectionReceiver != null)
    		mContext.unregisterReceiver(connectionReceiver);
    	super.onDestroy();
    }  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext = this.getActivity();
		super.onCreate(savedInstanceState);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(this.mRoot == null){
			LogPrint.d(TAG, "onCreateView");
			this.mRoot = inflater.inflate(R.layout.oscam_web, container,false);
		
			mOscamWebIfListView = (ListView) mRoot.findViewById(R.id.oscam_webinterface_listview_item);

			// Supplies the row titles and, through its length, the adapter's row count; getView
			// fills values only for positions 0 to 4.
			webArray = getResources().getStringArray(R.array.oscam_webif_edit_item);

			mOscamWebIfLytFocus = (LinearLayout) mRoot.findViewById(R.id.oscam_webinterface_linearlayout_focus);
			mTextComment3 = (TextView) mRoot.findViewById(R.id.oscam_webinterface_comment3);

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// Registered once, together with the cached view, on the activity context that
			// onDestroy unregisters from.
			mContext.registerReceiver(connectionReceiver, intentFilter);
			
			// Forces the web interface on: if the model has it off, the flag is set and the config
			// is written at once. A write failure is only printed, and the flag stays set in the
			// model.
			if (!OscamDataControl.getInstance().getOscamWebInterface().isWebif()) {
				OscamDataControl.getInstance().getOscamWebInterface().setWebif(true);
				try {
					OscamDataControl.getInstance().writeOscamConfInfor();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			
			// The IP in the hint follows the active connection type; any other value falls back to
			// the eth0 address.
			int connectType = StbInfo.getConnectedType(mContext);
			LogPrint.d(TAG, "connectType = " + connectType);
			switch (connectType) {
			case ConnectivityManager.TYPE_WIFI:
				mIp = StbInfo.getConnectedTypeIp(mContext, ConnectivityManager.TYPE_WIFI);
				break;
			case ConnectivityManager.TYPE_MOBILE:
				mIp = StbInfo.getConnectedTypeIp(mContext, ConnectivityManager.TYPE_MOBILE);
				break;
			case ConnectivityManager.TYPE_ETHERNET:
				mIp = StbInfo.getConnectedTypeIp(mContext, ConnectivityManager.TYPE_ETHERNET);
				break;
			default:
				mIp = StbInfo.getDeviceIp("eth0");
				break;
			}
			String port = OscamDataControl.getInstance().getOscamWebInterface().getPort();
			mTextComment3.setText(getString(R.string.Input_http_2)+mIp+":"+port+" "+getString(R.string.in_your_browser));
			
			WebListAdapter adapter = new WebListAdapter(mContext, webArray.length);
			mOscamWebIfListView.setAdapter(adapter);
			mOscamWebIfListView.setOnKeyListener(mKeyListener);
			mOscamWebIfListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						final int position, long id) {
					// Editing opens only while OscamActivity.mTcurItem is 3; for any other value a
					// click does nothing.
					if (3 == OscamActivity.mTcurItem) {
						final SimpleInputDialog dialog = new SimpleInputDialog(mContext);
						dialog.setTitleText(webArray[position]);
						// The start value comes from the clicked row's text, not the model. Edits
						// stay only in that row until F5 saves them.
						String currentValue = ((TextView)view.findViewById(R.id.textViewRight)).getText().toString();
						dialog.getEditView().setText(currentValue);
						dialog.getEditView().setTextColor(mContext.getResources().getColor(R.color.white));
						// Input is capped at 40 characters, and the cursor is placed after the
						// current text.
						dialog.getEditView().setFilters(new InputFilter[] {new InputFilter.LengthFilter(40)});
						dialog.getEditView().setSelection(currentValue.length());
						dialog.setOnClickListener(new View.OnClickListener(){
							public void onClick(View v) {
								String input = dialog.getInputString();
								// A null input leaves the row text unchanged.
								if (null != input) {
									((TextView)view.findViewById(R.id.textViewRight)).setText(input);
									Log.i("info", "input updated");
								}else{
									Log.i("info", "input");
								}
							}
						});
						dialog.show();
					}	
				}
			});
			// Moves the focus highlight onto whichever row is selected.
			mOscamWebIfListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					if (view != null)
						SparkFocusAnimHelper.getHelper().moveFocus(
								mOscamWebIfLytFocus, view, null);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}

			});
			
		}
		
		return mRoot;
	}
	
	// F5 saves the web interface settings and restarts oscam; left/right are swallowed
    private View.OnKeyListener mKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only key-down events are handled; key-up events and other keys return false, so the
			// list processes them as usual.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				// Left and right are consumed, so the list does not act on them.
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					return true;
				case KeyEvent.KEYCODE_F5:
					// saveWebConfig writes the config before the restart broadcasts go out, and
					// the hint reads the port only after the model holds the edited value.
					saveWebConfig();
					restartService();
					String port = OscamDataControl.getInstance()
							.getOscamWebInterface().getPort();
					mTextComment3.setText(getString(R.string.Input_http_2) + mIp + ":"
							+ port + " " + getString(R.string.in_your_browser));
					return true;
				default:
					break;
				}
			}
			return false;
		}
	};


	/**
	 * Row count is webArray.length, passed in by onCreateView; each row shows a title from
	 * webArray and a value from the model.
	 */
	class WebListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private int num;
		private Context mContext;

		public void setNum(int n) {
			this.num = n;
		}

		public WebListAdapter(Context context, int n) {
			this.mContext = context;
			num = n;
			mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return num;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holdeView = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.web_list_item, null);
				holdeView = new ViewHolder();
				holdeView.mTitle = (TextView) convertView
						.findViewById(R.id.textViewLeft);
				holdeView.mContent = (TextView) convertView
						.findViewById(R.id.textViewRight);
				convertView.setTag(holdeView);
			} else {
				holdeView = (ViewHolder) convertView.getTag();
			}
			
			holdeView.mTitle.setText(webArray[position]);
			// Positions map to model fields: 0 port, 1 user, 2 password, 3 IP start, 4 IP end.
			// Values are read again on each bind, so a row rebound after scrolling replaces an
			// unsaved edit with the model value.
			if (0 == position) {
				holdeView.mContent.setText(OscamDataControl.getInstance()
						.getOscamWebInterface().getPort());
			} else if (1 == position) {
				holdeView.mContent.setText(OscamDataControl.getInstance()
						.getOscamWebInterface().getUser());
			} else if (2 == position) {
				holdeView.mContent.setText(OscamDataControl.getInstance()
						.getOscamWebInterface().getPassword());
			} else if (3 == position) {
				holdeView.mContent.setText(OscamDataControl.getInstance()
						.getOscamWebInterface().getIpStart());
			} else if (4 == position) {
				holdeView.mContent.setText(OscamDataControl.getInstance()
						.getOscamWebInterface().getIpEnd());
			}
			return convertView;
		}

	}
	
	
	private class ViewHolder {
		TextView mTitle;
		TextView mContent;
	}
	
	/**
	 * Reads the edited values back from rows 0 to 4. getChildAt counts only visible children, so
	 * row k is child k minus the first visible position; a row off screen keeps its setting.
	 */
	private void saveWebConfig() {
		// Example: with first visible position 1, row 1 is child 0 and row 0 asks for child -1.
		// getChildAt returns null for that, so the port keeps its model value.
		int first = mOscamWebIfListView.getFirstVisiblePosition();
		OscamDataControl.OscamWebInterface web = OscamDataControl.getInstance().getOscamWebInterface();
		View v = null;
		v = mOscamWebIfListView.getChildAt(0 - first);
		String port = v == null ? web.getPort() : ((TextView) v.findViewById(R.id.textViewRight))
				.getText().toString();		
		v = mOscamWebIfListView.getChildAt(1 - first);
		String user = v == null ? web.getUser() : ((TextView) v.findViewById(R.id.textViewRight))
				.getText().toString();
		v = mOscamWebIfListView.getChildAt(2 - first);
		String pwd = v == null ? web.getPassword() : ((TextView) v.findViewById(R.id.textViewRight))
				.getText().toString();
		v = mOscamWebIfListView.getChildAt(3 - first);
		String ipStart = v == null ? web.getIpStart() : ((TextView) v.findViewById(R.id.textViewRight))
				.getText().toString();
		v = mOscamWebIfListView.getChildAt(4 - first);
		String ipEnd = v == null ? web.getIpEnd() : ((TextView) v.findViewById(R.id.textViewRight))
				.getText().toString();
		LogPrint.d(TAG,"port=" + port);
		LogPrint.d(TAG,"user=" + user);
		LogPrint.d(TAG,"ipStart=" + ipStart);
		LogPrint.d(TAG,"ipEnd=" + ipEnd);
		// The model is updated only after all five rows are read; the password is read and stored
		// but not logged.
		OscamDataControl.getInstance().getOscamWebInterface().setPort(port);
		OscamDataControl.getInstance().getOscamWebInterface().setUser(user);
		OscamDataControl.getInstance().getOscamWebInterface().setPassword(pwd);
		OscamDataControl.getInstance().getOscamWebInterface().setIpStart(ipStart);
		OscamDataControl.getInstance().getOscamWebInterface().setIpEnd(ipEnd);

		// A write failure is only printed; the model keeps the new values, and the caller still
		// sends the restart broadcasts.
		try {
			OscamDataControl.getInstance().writeOscamConfInfor();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	private void restartService() {
		// Sends the stop intent and then the start intent, using the action strings defined on
		// oscamSparkReceiver.
		mContext.sendBroadcast(new Intent(oscamSparkReceiver.OSCAM_STOP_ACTION));
		mContext.sendBroadcast(new Intent(oscamSparkReceiver.OSCAM_START_ACTION));
	}
}
