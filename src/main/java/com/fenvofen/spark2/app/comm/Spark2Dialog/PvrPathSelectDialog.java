/*
 * Browses folders and disks so the user can pick a directory path. Each show() creates a fresh
 * DataManager, which posts listings back to mMainThreadHandler as Message_GetFile, and 200 ms
 * later sends Message_Update to request the root or the current parentPath. The handler filters
 * each listing, refills the adapter, updates the path label and selects a row. A click or right
 * enters a folder or disk through entryDir, and left goes up through backParentPath or closes the
 * dialog at the root. F5 reports the selected entry's absolute path to the
 * OnSelectedActionListener and closes the dialog. parentPath, diskFlag and diskPath hold the
 * current location and the label state, and dismiss() drops any pending request and deletes the
 * DataManager.
 */
package com.fenvofen.spark2.app.comm.Spark2Dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.DialogTV;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.IDialogTVManager;
import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.mediascan.DataManager;
import com.fenvofen.spark2.mediascan.SparkFile;
import com.fenvofen.spark2.mediascan.SparkFile.SparkFileType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PvrPathSelectDialog implements IDialogTVManager {
	private Context mContext = null;
	private View mRootView = null;
	private TextView mHintText;
	private ListView listView;
	private DialogTV mDialog = null;
	private FileListAdapter adapter;
	private TextView parentTextView = null;
	/**
	 * Message_Update asks for a listing. Message_GetFile is the message code handed to DataManager
	 * for the listings it posts back.
	 */
	private final int Message_Update = 0;
	private final int Message_GetFile = 100;
	/**
	 * "/" or null means the root listing. diskPath is stripped from the front of parentPath for
	 * the label, and diskFlag, the disk's title, is put in its place. For example, disk "USB1" at
	 * /mnt/usb1 with parentPath /mnt/usb1/rec gives the label "USB1/rec".
	 */
	private String parentPath = "/";
	private String diskFlag = "";
	private String diskPath = "";
	private SparkFileType fileType = SparkFileType.DIR;

	private OnShowListener onShow = null;
	private OnDismissListener onDismiss= null;
	private OnSelectedActionListener onSelectedActionListener = null;
	private DataManager mDataManager = null;

	public PvrPathSelectDialog(Context context, SparkFileType fileType, String path) {
		mContext = context;
		this.fileType = fileType;
		parentPath = path;

		buildDialog();
	}
	
	/**
	 * Uses the view-holder pattern: rows are inflated once, and recycled rows reuse the views
	 * stored in their tag.
	 */
	public class FileListAdapter extends BaseAdapter {

		ArrayList<SparkFile> arrayList = new ArrayList<SparkFile>();
		private Context mContext;
		private LayoutInflater mInflater;

		public FileListAdapter(Context c) {
			mContext = c;
			mInflater = LayoutInflater.from(c);
		}
		
        public ArrayList<SparkFile> getArrayList() {
			return arrayList;
		}

		public void setArrayList(ArrayList<SparkFile> arrayList) {
			this.arrayList = arrayList;
		}
		
		public int getCount() {
			return arrayList.size();
		}
		
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.dialog_file_browser_item, null);
				holder = new ViewHolder();
				holder.icon = (ImageView)convertView.findViewById(R.id.item_type);
				holder.fileName = (TextView)convertView.findViewById(R.id.item_name);
				holder.rightArrow = (ImageView)convertView.findViewById(R.id.item_arrow);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder)convertView.getTag();
			}
			// Picks the icon from the entry type, and the arrow is made visible for folders, disks
			// and network disks.
			if(arrayList.get(position).type == SparkFile.SparkFileType.DIR){
				holder.icon.setImageResource(R.drawable.pop_filelist_type_folder);
				holder.rightArrow.setVisibility(View.VISIBLE);
			}else if(arrayList.get(position).type == SparkFile.SparkFileType.HDD){
				holder.icon.setImageResource(R.drawable.filetype_icon_hdd);
				holder.rightArrow.setVisibility(View.VISIBLE);
			}else if(arrayList.get(position).type == SparkFile.SparkFileType.NET_HDD){
				holder.icon.setImageResource(R.drawable.filetype_icon_nethdd);
				holder.rightArrow.setVisibility(View.VISIBLE);
			}

			holder.fileName.setText(arrayList.get(position).title);
			return convertView;
		}
		
		class ViewHolder {
			ImageView icon;
			TextView fileName;
			ImageView rightArrow;
			String fileString = "";
		}

		private Resources getResources() {
			return null;
		}
		
		/**
		 * Halves for each step of offset: offset 0 gives 1.0, and offset -2 gives 0.25.
		 */
		public float getScale(boolean focused, int offset) {
			return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
		}
	}

	class ListItemData {
		public boolean isDir = true;
		public String fileName;
		
		public ListItemData(boolean isDir, String fileName) {
			this.isDir = isDir;
			this.fileName = fileName;
		}
		
	}
	
	private Handler mMainThreadHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == Message_Update) {
				// A non-root parentPath is listed with entryPath, otherwise the disk roots are
				// requested; either reply comes back as Message_GetFile.
				if(parentPath != null && !parentPath.equals("/")) {
					mDataManager.entryPath(parentPath);
				} else {
					mDataManager.getRootPath();
				}
			}else if (msg.what == Message_GetFile){
				List<SparkFile> tmpList = (List<SparkFile>) msg.obj ;
				ArrayList<SparkFile> fileList = new ArrayList<SparkFile>();
				if(tmpList == null)
					LogPrint.i("info", "msg.obj = null");
				fileList.clear();				
				if(tmpList != null && tmpList.size() >0){
					// A listing holding only a single entry titled with ".." counts as empty and
					// reaches the error branch below.
					if(tmpList.size() != 1 || !(tmpList.get(0).title).startsWith("..")){
						for(SparkFile file : tmpList){
							LogPrint.i("info", "path = " + file.fullpath);
							LogPrint.i("info", "title = " + file.title);
							// A disk entry means the listing is the root, so the location and
							// label state are reset to "/" and empty strings.
							if (file.type == SparkFileType.HDD || file.type == SparkFileType.NET_HDD) {
								parentPath = "/";
								diskFlag = "";
								diskPath = "";
							}
							//文件升级 屏蔽显示sdcardin目录
							if(file.fullpath.equalsIgnoreCase("/sdcardin")) {
								continue;
							}else {
								String fileName = new File(file.fullpath).getName();
								
								if(checkBackupFile(fileName)){
								}
								
								fileList.add(file);
							}
						}
					}
				}
				// The adapter's list is cleared and refilled in place, so it changes only when the
				// new listing has entries.
				if(fileList.size() > 0){
					adapter.getArrayList().clear();
					int focusNumber = 0;
					int i = 0;
					for( SparkFile file : fileList ){
						// Selects the entry whose absolute path equals parentPath, and the first
						// row if none does.
						if(parentPath.equals(new File(file.fullpath).getAbsolutePath())){
							focusNumber = i;
						}
						i++;
						adapter.getArrayList().add(file);
					}

					parentTextView.setText(diskFlag + parentPath.substring(diskPath.length()));
					LogPrint.i("info", "111 parentPath =" + parentPath);
					adapter.notifyDataSetChanged();
					// Scrolls so that the chosen row sits 100 px from the top of the list.
					listView.setSelectionFromTop(focusNumber, 100);
				}else {
					// An empty result leaves the previous rows in place and shows an error
					// InfoDialog.
					InfoDialog infoDialog = new InfoDialog(mContext, InfoDialog.DialogClass.Error);
					infoDialog.setHintText("Not Find File");
					infoDialog.show();
				}

			}
		}
		
	};

	@SuppressWarnings("deprecation")
	public void buildDialog() {
		mDialog = new DialogTV(mContext, Gravity.BOTTOM, R.layout.dialog_file_browser , android.R.style.Animation_Dialog,this);
		mRootView = mDialog.getRootView();
		listView = (ListView) mRootView.findViewById(R.id.listview_file);
		parentTextView = (TextView) mRootView.findViewById(R.id.textview_path);
		mHintText = (TextView)mRootView.findViewById(R.id.dialog_textview_hint);
		LinearLayout dirlayout = (LinearLayout)mRootView.findViewById(R.id.linearlayout_dir_hint);
		dirlayout.setVisibility(View.VISIBLE);
		adapter = new FileListAdapter(mContext);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("static-access")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				SparkFile data = (SparkFile) adapter.getItem(position);
				entryDir(data);

			}
		});
		parentTextView.setText(parentPath);
	}

	/**
	 * Acts only on folders, disks and network disks; any other type is ignored. parentPath, and
	 * for disks also diskFlag and diskPath, are set before the request, so the label and selection
	 * of the next Message_GetFile use them.
	 */
	private void entryDir(SparkFile data){
		SparkFile sparkFile = data;
		if(sparkFile != null){
			File toEntry = new File( sparkFile.fullpath);
			if (sparkFile.type == SparkFileType.DIR || sparkFile.type == SparkFileType.HDD || sparkFile.type == SparkFileType.NET_HDD) {
				if (sparkFile.type == SparkFileType.HDD || sparkFile.type == SparkFileType.NET_HDD) {
					diskFlag = sparkFile.title;
					parentPath = sparkFile.fullpath;
					diskPath = parentPath;
				}else {
					parentPath = sparkFile.fullpath;
				}
				LogPrint.i("info", "into child file-> sparkFile.fullpath =" + sparkFile.fullpath);
				mDataManager.entryPath(sparkFile.fullpath);
			}
		}
	}

	/**
	 * Same 58 px measure and shrink-to-40 rule as the other hint setters.
	 */
	public void setHintText(int resid){
		mHintText.setText(resid);
		String tempStr = mContext.getResources().getString(resid);
		if(tempStr != null)
		{
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setTextAlign(Paint.Align.LEFT);
			p.setTextSize(58);
			int strWidth = (int)p.measureText(tempStr);
			if(strWidth > 300)
				mHintText.setTextSize(40);
		}

	}

	public interface OnSelectedActionListener {
		public void onSelected(String path);
	}

	public void setHintText(CharSequence hint){
		mHintText.setText(hint);

		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextAlign(Paint.Align.LEFT);
		p.setTextSize(58);
		int strWidth = (int)p.measureText(hint.toString());
		if(strWidth > 300)
			mHintText.setTextSize(40);
	}

	public void setOnSelectedActionListener(OnSelectedActionListener listener) {
		this.onSelectedActionListener = listener;
	}

	public PvrPathSelectDialog setOnShowListener(OnShowListener onShow){
		this.onShow=onShow;
		return this;
	}

	public PvrPathSelectDialog setOnDismissListener(OnDismissListener onDismiss){
		this.onDismiss=onDismiss;
		return this;
	}

	public void show() {
		mDialog.show();
		if(onShow != null){
			onShow.OnShow();
		}
		// Any earlier DataManager is deleted so that only the new one posts listings to the
		// handler.
		if (mDataManager != null) {
			mDataManager.delete();
			mDataManager = null;
		}
		// The cast requires the context to be an Activity; any other context throws
		// ClassCastException.
		mDataManager = new DataManager( (Activity)mContext, mMainThreadHandler, Message_GetFile, fileType);;
		mMainThreadHandler.sendEmptyMessageDelayed(Message_Update, 200);
	}

	public void dismiss() {
			mDialog.dialogDismiss();
			if(onDismiss != null){
				onDismiss.onDismiss();
			}
			// Drops the listing show() may still have queued and releases the DataManager; show()
			// builds a new one.
			mMainThreadHandler.removeMessages(Message_Update);
			if (mDataManager != null) {
				mDataManager.delete();
				mDataManager = null;
			}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:  
			dismiss();
			bRet = true;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Below the root, the selected row's path is used to go up, and with no row selected
			// nothing happens. At the root, left closes the dialog.
			if((parentPath != null)&&(!parentPath.equals("/"))){
				SparkFile data = (SparkFile)listView.getSelectedItem();
				if(data != null)
					backParentPath(data.fullpath);
			} else {
				dismiss();
			}
			bRet = true;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			SparkFile data = (SparkFile) listView.getSelectedItem();
			if(data != null)
				entryDir(data);
			bRet = true;
			break;
		// A path is reported only when the list has focus and a row is selected, but the dialog
		// closes either way.
		case KeyEvent.KEYCODE_F5:
			LogPrint.i("info", "red key Down");
			if(onSelectedActionListener != null) {
				if(listView.isFocused() 
						&& listView.getSelectedItem() != null){
					data = (SparkFile)listView.getSelectedItem();
					onSelectedActionListener.onSelected(new File(data.fullpath).getAbsolutePath());
				}
			}
			dismiss();
			bRet = true;
			break;
		}
		return bRet;
	}

	/**
	 * Sets parentPath to two levels above the selected entry. For example, selectedPath
	 * /mnt/usb1/rec/a has the parent /mnt/usb1/rec, so parentPath becomes /mnt/usb1. For /a the
	 * result is null, which the left-key check then treats like the root.
	 */
	private void backParentPath(String selectedPath){
		LogPrint.i("info", "parentPath =" + selectedPath);
		mDataManager.backParentPath(selectedPath);
		File parent = new File(selectedPath).getParentFile();
		parentPath = parent.getParent();
		LogPrint.i("info", "parentPath2 =" + parentPath);
	}
	private boolean checkBackupFile(String fileName){
		// Matches a run of the form dddd-dd-dd_dd-dd-dd anywhere in the name, because find() does
		// not require the whole name to match.
		Pattern datePattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}");
		Matcher dateMatcher = datePattern.matcher(fileName);

		if(dateMatcher.find()){
			return true;
		}
		return false;
	}
	public void setHideCursor()
	{
		if(mDialog != null)
		{
			mDialog.setHideCursor(true);
		}
	}

}
