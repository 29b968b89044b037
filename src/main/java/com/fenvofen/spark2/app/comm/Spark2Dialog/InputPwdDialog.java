/*
 * Presents a four-digit PIN prompt and reports whether the entry matched. The constructor builds a
 * DialogTV from the password layout, with this object as its IDialogTVManager, and attaches a text
 * watcher to the edit field. onKeyDown appends each digit key to the field, and the watcher checks
 * the text once it reaches MAX_LENGTH. On a match it dismisses the dialog and calls the success
 * listener; on a mismatch it clears the field and shows an error. dismiss() turns key handling off
 * and show() turns it back on, so the dialog can be reused. In TV mode the d-pad keys close the
 * prompt instead of editing the field.
 */
package com.fenvofen.spark2.app.comm.Spark2Dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.DialogTV;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.IDialogTVManager;

public class InputPwdDialog implements IDialogTVManager {

	/**
	 * Length at which afterTextChanged compares the entry: with keys 1, 2, 3 nothing is checked,
	 * and the fourth digit triggers the comparison.
	 */
	private final static int MAX_LENGTH = 4;
	private Context mContext = null;
	/**
	 * Expected PIN, replaced by the constructor argument and compared with the typed text by
	 * String.equals.
	 */
	private String passWord = "0000";
	private StringBuffer tempPassword = null;
	private DialogTV dialog = null;
	private EditText mEditText = null;
	private TextView mErrorText = null;
	private TextView mInfoText =null;
	private onUnlockSuccessListener mUnlockSucclistener = null;	
	private onUnlockExitListener	mUnlockExitListener = null;
	private View.OnKeyListener onKeyListener=null;
	private boolean isTVMode=false;
	/**
	 * Checked at the top of onKeyDown; while false, every key is swallowed by returning true.
	 */
	private boolean bCanKey = true;
	
	public InputPwdDialog (Context mContext,String passWord){
		this.mContext=mContext;
		this.passWord=passWord;
		this.tempPassword=new StringBuffer();
		buildDialog();
	}
	
	private void buildDialog(){
		dialog=new DialogTV(mContext, R.layout.password_input ,android.R.style.Animation_Dialog,this);
		// TYPE_SYSTEM_ALERT places the window above ordinary application windows.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		View mRootView=dialog.getRootView();
		mEditText=(EditText) mRootView.findViewById(R.id.edittext_password_input);
		// Every change to the field runs this watcher, including the appends from onKeyDown and
		// each setText("").
		mEditText.addTextChangedListener(editTextWatcher);
		mErrorText=(TextView) mRootView.findViewById(R.id.textview_password_input_note);
		mInfoText=(TextView) mRootView.findViewById(R.id.textview_password_infor);
	}

	public String getInforText(){
		return mInfoText.getText().toString();
	}
	
	public void setInforText(String message){
		mInfoText.setText(message);
	}
	
	public InputPwdDialog addUnlockSuccessListener(onUnlockSuccessListener mSucClickListener){
		this.mUnlockSucclistener=mSucClickListener;
		return this;
	}
	
	public InputPwdDialog addUnlockExitListener(onUnlockExitListener mExitClickListener){
		this.mUnlockExitListener=mExitClickListener;
		return this;
	}
	
	public InputPwdDialog addOnkeyListener(View.OnKeyListener onKeyListener){
		this.onKeyListener=onKeyListener;
		return this;
	}	
	
	public interface onUnlockSuccessListener{
		public void unlockSuccess();
	};
	
	public interface onUnlockExitListener{
		public void unlockExit();
	};

	public void show()
	{
		// Turns key handling back on, since dismiss() turns it off, and starts with an empty entry.
		bCanKey = true;
		mEditText.setText("");
		dialog.setShowAnim(false);
		dialog.show();
	}
	
	public void dismiss()
	{
		bCanKey = false;
		tempPassword=null;
		dialog.dialogDismiss();		
	}
	
	/**
	 * Returns true only to swallow repeats or keys that arrive while keys are off; keys it handles
	 * still return false.
	 */
	public boolean onKeyDown(int keyCode,KeyEvent event){
		if (event.getAction() == KeyEvent.ACTION_DOWN) {  
			// A held key sends repeats, and consuming them means a held digit adds only one
			// character.
			if (event.getRepeatCount() > 0)
				return true;
			if (bCanKey == false)
				return true;
			// 输入数字
			switch (keyCode) {						
				case KeyEvent.KEYCODE_0: 
				case KeyEvent.KEYCODE_1: 
				case KeyEvent.KEYCODE_2: 
				case KeyEvent.KEYCODE_3: 
				case KeyEvent.KEYCODE_4: 
				case KeyEvent.KEYCODE_5: 
				case KeyEvent.KEYCODE_6: 
				case KeyEvent.KEYCODE_7: 
				case KeyEvent.KEYCODE_8: 
				case KeyEvent.KEYCODE_9:
					if (tempPassword == null){
						tempPassword = new StringBuffer();						
					} 
					// The digit keycodes are consecutive, so KEYCODE_7 minus KEYCODE_0 gives 7 and
					// "7" is appended.
					mEditText.append( String.valueOf(keyCode -KeyEvent.KEYCODE_0));					
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					// Outside TV mode, left and right go to the edit field to move the cursor. In
					// TV mode they exit the prompt in this order: the exit listener, then the
					// caller's key listener with a null view, then dismiss().
					if(!isTVMode()){
						if(KeyEvent.KEYCODE_DPAD_LEFT==keyCode || KeyEvent.KEYCODE_DPAD_RIGHT==keyCode){
							mEditText.onKeyDown(keyCode, event);
						}
					}else{
						if(mUnlockExitListener!=null){
							mUnlockExitListener.unlockExit();
						}
						if(onKeyListener!=null){
							onKeyListener.onKey(null, keyCode, event);
						}
						dismiss();
					}
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_DPAD_DOWN:
					if(!isTVMode()){
						
					}else{
						if(mUnlockExitListener!=null){
							mUnlockExitListener.unlockExit();
						}
						if(onKeyListener!=null){
							onKeyListener.onKey(null, keyCode, event);
						}
						dismiss();
					} 
					break;
				// Back dismisses before it notifies the exit listener, which is the reverse of the
				// d-pad exit order.
				case KeyEvent.KEYCODE_BACK: 
					dismiss();
					if(mUnlockExitListener!=null){
						mUnlockExitListener.unlockExit();
					}
					break;					 
			}  
		}		
		return false;
	}
	
	public boolean isTVMode() {
		return isTVMode;
	}

	public void setTVMode(boolean isTVMode) {
		this.isTVMode = isTVMode;
	}
	
    TextWatcher editTextWatcher=new TextWatcher(){

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		public void afterTextChanged(Editable s) {
			// Clearing the error here also runs inside the nested callback from setText("") on a
			// mismatch, before the error text is set below. Setting the error before clearing the
			// field would let that nested call erase the message.
			mErrorText.setText("");
			if (s.toString().length() >= MAX_LENGTH){
				if (s.toString().equals(passWord)){
					// dismiss() runs first, so keys are already off when the success listener is
					// called.
					dismiss();
					if(mUnlockSucclistener!=null){
						mUnlockSucclistener.unlockSuccess();
					}
				}else{
					mEditText.setText("");
					mErrorText.setText(mContext.getString(R.string.password_error));
				}
			}
		}
		
	};

	public void setHideCursor() {
		if(dialog != null)
		{
			dialog.setHideCursor(true);
		}
	}

}
