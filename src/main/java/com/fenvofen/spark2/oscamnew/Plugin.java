/*
 * Lists the regular files in /var/bin as plugins and lets the user start or stop one, keeping its
 * name and run state in /var/etc/plugin.xml under the "run" and "status" keys. onCreateView builds
 * the view once: it fills the shared name list, reads the current plugin from the file, and wires
 * a list whose adapter reads the same list and mCurPlugin. A click calls LinuxApp to stop, write
 * and start, then refreshes the rows. Each row shows the run icon only when it is the current
 * plugin and the file's status is "1".
 */
package com.fenvofen.spark2.oscamnew;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.SparkFocusAnimHelper;
import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.oscamnew.util.LinuxApp;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.DiaologUntil;
import com.linkdroid.oscam.R;

import java.io.File;
import java.util.ArrayList;

public class Plugin extends Fragment {
	
	
	private static final String TAG = "Plugin";

	private ListView mPluginListView = null;
	private PluginAdapter mAdapter = null;
	private View mPluginFocusView = null;
	private View mRoot;
	
	private Context mContext;
	
	/**
	 * Name of the current plugin, read from the "run" key or set by a click; the adapter compares
	 * each row with it. Empty until onCreateView reads the file, so no row matches before then.
	 */
	private String mCurPlugin = "";
	/**
	 * Shared by reference with PluginAdapter, so names filled here are the ones the rows and
	 * clicks index by position.
	 */
	private ArrayList<String> mPluginList = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Taken from the activity before super.onCreate; it is later used for the adapter, its
		// inflater and the toasts.
		mContext = this.getActivity();
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated and wired only once; later calls return the cached mRoot with its list and
		// listeners intact.
		if (this.mRoot == null) {
			LogPrint.d(TAG, "onCreateView");
			this.mRoot = inflater.inflate(R.layout.lay_plugin, container, false);	
			// Must run before the adapter is built, because the adapter fixes its row count from
			// the list size at construction.
			initPluginList();
			mCurPlugin = LinuxApp.getCurPluginValue("/var/etc/plugin.xml", "run");
			mPluginFocusView = mRoot.findViewById(R.id.relativeLayout_focus);
			mPluginListView = (ListView) mRoot.findViewById(R.id.listView_plugin_list);
			mAdapter = new PluginAdapter(mContext, mPluginList);
			mPluginListView.setAdapter(mAdapter);
			mPluginListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Every click first stops the plugin through the xml file, whichever row was
					// clicked.
					LinuxApp.StopPlugin("/var/etc/plugin.xml");
					String name = mPluginList.get(position);
					LogPrint.d(TAG, "name = " + name);
					// Clicking the current plugin toggles it: status "1" becomes "0" and nothing
					// is started again; any other value becomes "1" and StartPlugin runs. For
					// example, status "1" for a plugin abc writes run=abc and status=0.
					if (name.equals(mCurPlugin)) {
						
					    String status = LinuxApp.getCurPluginValue("/var/etc/plugin.xml", "status");
					    LogPrint.d(TAG, "status = " + status);
						if (status.equals("1")) {
							status = "0";

							DiaologUntil.showToast(mContext, "Stop " + name + ", please wait", Toast.LENGTH_SHORT);
						} else {
							status = "1";
							LinuxApp.StartPlugin("/var/etc/plugin.xml", "/var/bin", "/var/tuxbox/config");
							LogPrint.d(TAG, "++++++++++++++++++++StartPlugin");
							DiaologUntil.showToast(mContext, "Start " + name + ", please wait", Toast.LENGTH_SHORT);
						}
						String keys[]={"run","status"};
						String values[]={name, status};
						LinuxApp.writePluginXml("/var/etc/plugin.xml", keys, values);
					} else {
						// A different row becomes current: run and status=1 are written to the
						// file before StartPlugin is called with the same path.
						LogPrint.d(TAG, "-------------------------");
						String keys[]={"run","status"};
						String values[]={name, "1"};
						LinuxApp.writePluginXml("/var/etc/plugin.xml", keys, values);
						mCurPlugin = name;
						LinuxApp.StartPlugin("/var/etc/plugin.xml", "/var/bin", "/var/tuxbox/config");
						DiaologUntil.showToast(mContext, "Start " + name + ", please wait", Toast.LENGTH_SHORT);
					}
					// Rebinds the rows so the icons reflect the new mCurPlugin and status.
					mAdapter.notifyDataSetChanged();
				}
			});
			mPluginListView
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							if (view != null) {
								SparkFocusAnimHelper.getHelper().moveFocus(
										mPluginFocusView, view, null);
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
		}
		return mRoot;
	}	
	
	/**
	 * Keeps regular files only and skips directories. If /var/bin is missing, unreadable or empty,
	 * it returns before clearing, so the list keeps its earlier contents.
	 */
	private void initPluginList() {
		File dir = new File("/var/bin");
		File[] files = dir.listFiles();
		if (files == null || files.length < 1) return;
		mPluginList.clear();
		for (int i = 0; i < files.length; i++){
			if (files[i].isFile()) {
				String fileName = files[i].getName();
				LogPrint.d(TAG, "fileName = " + fileName);
				mPluginList.add(fileName);
			}
		}
		LogPrint.d(TAG, "mPluginList.size = " + mPluginList.size());
	}
	
	class PluginAdapter extends BaseAdapter {
		ArrayList<String> mPluginList = null;
		private Context mContext;
		private LayoutInflater mInflater;
		/**
		 * Row count, fixed from the list size in the constructor; notifyDataSetChanged does not
		 * update it, and only setNum changes it.
		 */
		private int num;

	    public void setNum(int n)
	    {
	        this.num = n;
	    }
		
		
		public PluginAdapter(Context context, ArrayList<String> pluginList){
			mPluginList = pluginList;
			mContext = context;
			num = pluginList.size();
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return num;
		}

		@Override
		public Object getItem(int position) {
			// No items or ids are exposed; the click handler looks names up in mPluginList by
			// position instead.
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
				convertView = mInflater.inflate(R.layout.plugin_list_item, null);
				holdeView = new ViewHolder();
				holdeView.mTextPluginName = (TextView) convertView.findViewById(R.id.textView_plugin_name);
				holdeView.mImgStatus = (ImageView) convertView.findViewById(R.id.imageView_plugin_status);
				convertView.setTag(holdeView);
			} else {
				holdeView = (ViewHolder) convertView.getTag();
			}
			String PluginName = mPluginList.get(position);
			holdeView.mTextPluginName.setText("/var/bin/"+PluginName);
			// Only the current plugin's row reads the status from the file. A status of "1" shows
			// the run icon; null or any other value, and every other row, show the stop icon.
			if (mCurPlugin != null && mCurPlugin.equals(PluginName)) {
				String status = LinuxApp.getCurPluginValue("/var/etc/plugin.xml", "status");
				LogPrint.d(TAG, "status = " + status);
				if (status != null && status.equals("1")) {
					holdeView.mImgStatus.setImageResource(R.drawable.plunin_run);
				} else {
					holdeView.mImgStatus.setImageResource(R.drawable.plunin_stop);
				}
			} else {
				holdeView.mImgStatus.setImageResource(R.drawable.plunin_stop);
			}
			return convertView;
		}
	
	}
	
	private class ViewHolder {
		TextView mTextPluginName;
		ImageView mImgStatus;
	}
	
	/**
	 * Rebinds the rows from outside the fragment. It does nothing before onCreateView has created
	 * the adapter, and any exception is printed rather than thrown.
	 */
	public void notifyDataSetChanged() {
		if (mAdapter != null) {
			try {
				mAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
