/*
 * Shows a bottom-anchored list picker whose rows come from a caller-supplied adapter. buildDialog
 * creates the DialogTV and finds the list, the hint text and a focus highlight view. Selecting a
 * row slides the highlight onto it through SparkFocusAnimHelper. Clicking a row forwards the click
 * to the caller's listener and then closes the picker. show() and dismiss() call the optional show
 * and dismiss callbacks after the DialogTV call, and Back closes the picker.
 */
package com.fenvofen.spark2.app.comm.Spark2Dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.DialogTV;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.IDialogTVManager;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.SparkFocusAnimHelper;

public class ListDiaolog implements IDialogTVManager {
	private Context mContext = null;
	private View mRootView = null;
	private TextView mHintText;
	private ListView mListView;
	private DialogTV mDialog = null;
	private RelativeLayout mOptContentLayout;
	private OnItemClickListener itemClickListener = null;

	private View mFocusHighlight;
	private View focusView;

	private OnShowListener onShow = null;
	private OnDismissListener onDismiss= null;

	public ListDiaolog(Context context) {
		mContext = context;
		buildDialog();
	}

	@SuppressWarnings("deprecation")
    public void buildDialog() {
		// The size is 1280x720 scaled by display density, so a density of 1.5 gives 1920x1080
		// pixels.
		mDialog = new DialogTV(mContext, 
		        (int)(1280 * mContext.getResources().getDisplayMetrics().density), (int)(720 * mContext.getResources().getDisplayMetrics().density), 
				Gravity.BOTTOM, R.layout.dialog_list,
				android.R.style.Animation_Dialog, this);
		mRootView=mDialog.getRootView();
		mOptContentLayout=(RelativeLayout)mRootView.findViewById(R.id.optContentLayout);
		mListView = (ListView) mOptContentLayout.findViewById(R.id.dialog_listview);
		mHintText = (TextView) mRootView.findViewById(R.id.dialog_textview_hint);
		mFocusHighlight = mOptContentLayout.findViewById(R.id.dialog_imageview_focus);


		mListView.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Moves the highlight view onto the newly selected row, so it tracks the d-pad
				// selection.
				SparkFocusAnimHelper.getHelper().moveFocus(mFocusHighlight, view, null);
			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(itemClickListener != null)
					itemClickListener.onItemClick(parent, view, position, id);
				// Runs after the caller's listener, or alone if none is set, so every click closes
				// the picker.
				dismiss();
			}

		});
	}
	
	public ListView getListView(){
		return mListView;
	}
	
	/**
	 * Measures the string at 58 px with a Paint, and if it is wider than 300 px, lowers the view's
	 * text size to 40. Nothing here raises the size again, so a shorter hint set later keeps the
	 * smaller size.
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

	/**
	 * Uses the same width test as the resource version, applied to the given text.
	 */
	public void setHintText(CharSequence hint){
		mHintText.setText(hint);

		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextAlign(Paint.Align.LEFT);
		p.setTextSize(58);
		int strWidth = (int)p.measureText(hint.toString());
		if(strWidth > 300)
			mHintText.setTextSize(40);
	}
	
	public void show() {
		mDialog.show();
		if(onShow != null){
			onShow.OnShow();
		}
	}

	public void dismiss() {
			mDialog.dialogDismiss();
			if(onDismiss != null){
				onDismiss.onDismiss();
			}
	}

	public void setAdapter(BaseAdapter baseAdapter) {
		mListView.setAdapter(baseAdapter);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	
    public ListDiaolog setOnShowListener(OnShowListener onShow){
		this.onShow=onShow;
		return this;
	}
	
	public ListDiaolog setOnDismissListener(OnDismissListener onDismiss){
		this.onDismiss=onDismiss;
		return this;
	}

	/**
	 * Only Back is handled and consumed; every other key returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		focusView = mDialog.getCurrentFocus();
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:  
			dismiss();
			bRet = true;
			break;
		}
		return bRet;
	}

	public void setHideCursor()
	{
		if(mDialog != null)
		{
			mDialog.setHideCursor(true);
		}
	}
}
