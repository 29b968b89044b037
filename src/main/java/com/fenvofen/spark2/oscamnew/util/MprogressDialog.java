/*
 * Shows a progress window built on DialogTV from the progresswnd layout, with a bar and a
 * percentage label that setProgressValue updates. Closing it, through dismiss or the back key,
 * writes "1" under OScamNewUpdateActionRecodeKey in the private "update_recode" preferences. It
 * then asks the API object to stop its HTTP request and closes the window. UpdateConfirmDialog
 * writes the same key in the same preferences file, so both share one record.
 */
package com.fenvofen.spark2.oscamnew.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.DialogTV;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.IDialogTVManager;
import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.oscamnew.api.API;
import com.linkdroid.oscam.R;

public class MprogressDialog implements IDialogTVManager{
	private static String        TAG = "UpdateConfirmDialog";
	private Context              mContext                = null;
	private DialogTV             mDialog                 = null;
	private API                  mApi                    = null;
	private ProgressBar          mProgressBarView              = null;
	private TextView             mProgressTextView              = null;

	/**
	 * Opened in the constructor; SetActionData relies on it being non-null.
	 */
	public SharedPreferences mSettings = null; 
    private static String  OSCAMACTIONRECODE_KEY = "OScamNewUpdateActionRecodeKey";
	public MprogressDialog(Context context,API Api) {
		
		mContext = context;
		mApi = Api;
		mDialog = new DialogTV(mContext,
				R.layout.progresswnd, android.R.style.Animation_Dialog,this);
		mProgressBarView =(ProgressBar) mDialog.findViewById(R.id.update_progress_bar);
		mProgressTextView =(TextView) mDialog.findViewById(R.id.update_progress_text);
		 
		 mSettings = context.getSharedPreferences("update_recode", Context.MODE_PRIVATE); 
	}
	 
	 /**
	  * commit writes synchronously on the calling thread; the log line then reads the value back,
	  * or "none" if the key is absent.
	  */
	 private void  SetActionData(String act){
	 	 
	  
	 	 SharedPreferences.Editor editor = mSettings.edit();
	 	 
	 	 editor.putString(OSCAMACTIONRECODE_KEY, act);
	 	 
	 	 editor.commit();
	 	
	 	 LogPrint.i(TAG,"mSettings======"+mSettings.getString(OSCAMACTIONRECODE_KEY, "none"));
	 	}
	 
	/**
	 * Clamps to the range 0..100 before updating both views, so 150 shows "100%" and -5 shows
	 * "0%".
	 */
	public void setProgressValue(int progress)
	{
		if(progress > 100)
		{
			progress = 100;
		}
		else if (progress < 0) 
		{
			progress = 0;
		}
		mProgressBarView.setProgress(progress);
		mProgressTextView.setText(progress+"%");
	 }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: 
			dismiss();
			break;

		default:
			break;
		}
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void dismiss() {
		 // The record is written before the request is stopped and the window closed.
		 SetActionData("1");
		mApi.stophttprequest();
		mDialog.dismiss(); 
	}

	@Override
	public void show() {
		mDialog.show();
	}
	 

}
