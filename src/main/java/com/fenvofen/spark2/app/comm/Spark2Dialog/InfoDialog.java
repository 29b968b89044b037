/*
 * Shows a message dialog with an icon chosen by DialogClass and closes it on a timer or a key
 * press. The constructor stores the class before buildDialog picks the icon. show then arms a
 * one-shot Timer for duration milliseconds unless setAutoExit(false) was called. dismiss stops
 * that timer, closes the DialogTV, notifies onDismiss and clears the flag that isShowing reports.
 */
package com.fenvofen.spark2.app.comm.Spark2Dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.DialogTV;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.IDialogTVManager;
import com.fenvofen.spark2.app.log.LogPrint;

import java.util.Timer;
import java.util.TimerTask;

public class InfoDialog implements IDialogTVManager{
	private Context mContext = null;
	private DialogTV mDialog = null;
	private View mRootView;
	private RelativeLayout mOptContentLayout;
	private TextView mHintText;
	private ImageView mIcon;
	private boolean isShow = false;
	private boolean bCanExit = true;
	private boolean bAutoExit = true;
	private OnShowListener onShow = null;
	private OnDismissListener onDismiss = null;
	private Timer timer = null;
	/**
	 * Milliseconds until the dialog closes itself; the value is read when show runs, so
	 * setDuration must come first.
	 */
	private int duration = 2000;
	private DialogClass mClass;

	public InfoDialog(Context context,DialogClass dialogClass){
		mContext = context;
		// mClass must be set before buildDialog, which reads it to choose the icon.
		mClass = dialogClass;
		buildDialog();		
	}
	
	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	
	public void buildDialog(){
		mDialog = new DialogTV(mContext, R.layout.dialog_info, android.R.style.Animation_Dialog, this);
		
		mRootView = mDialog.getRootView();
		mOptContentLayout = (RelativeLayout)mRootView.findViewById(R.id.optContentLayout);
		mHintText = (TextView)mRootView.findViewById(R.id.textview_msg);
		mIcon = (ImageView)mRootView.findViewById(R.id.imageview_focus);
		// Infomation, and a null class, fall through to the information icon.
		if(mClass ==  DialogClass.Warning){
			mIcon.setImageResource(R.drawable.pop_icon_warning);
		}else if(mClass ==  DialogClass.Error){
			mIcon.setImageResource(R.drawable.pop_icon_error);
		}else if(mClass == DialogClass.BatterLower){
			mIcon.setImageResource(R.drawable.battery);
		}
		else{
			mIcon.setImageResource(R.drawable.pop_icon_information);
		}
	}
	
	public Window getWindow(){
		return mDialog.getWindow();
	}

	public void setHintText(int resid){
		mHintText.setText(resid);
	}	
	
	public void setHintText(CharSequence text){
		mHintText.setText(text);
	}
	
	public String getHintText()
	{
		return mHintText.getText().toString();
	}

	public void show(){
		mDialog.show();
		// onShow runs before isShow is set, so isShowing still returns false inside it.
		if(onShow != null){
			onShow.OnShow();
			}
		isShow = true;
		if(bAutoExit)
		{
			// Fires once after duration ms and calls dismiss from the Timer's thread; calling
			// setAutoExit(false) beforehand leaves the dialog up until a key press or dismiss.
			timer = new Timer();
			timer.schedule(new TimerTask(){
				public void run(){
					LogPrint.i("info", "closeTimer arrive");
					dismiss();
				}
			}, duration);
		}
	}
	
	public void dismiss(){
		if(timer != null)
		timer.cancel();
		mDialog.dialogDismiss();
		if(onDismiss != null){
			onDismiss.onDismiss();
			}
		isShow = false;				
		}
	
	public InfoDialog setOnShowListener(OnShowListener onShow){
		this.onShow = onShow;
		return this;
		}
	
	public InfoDialog setOnDismissListener(OnDismissListener onDismiss){
		this.onDismiss = onDismiss;
		return this;
		}
	
	public boolean isShowing()
	{
		return isShow;
	}
	
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		// Key code 2010 is passed on unhandled; every other key is consumed, and it closes the
		// dialog only while bCanExit holds.
		if(keyCode == 2010)return false;
		if(bCanExit)
		{
			dismiss();
		}
		return true;
	}
	
	public void setCanExit(boolean bCan)
	{
		bCanExit = bCan;
	}
	public void setAutoExit(boolean bExit)
	{
		bAutoExit = bExit;
	}
	public enum DialogClass{
		Infomation,
		Warning,
		Error,
		BatterLower,
		}
	public void setHideCursor() {
		if (mDialog != null)
			mDialog.setHideCursor(true);
	}

}
