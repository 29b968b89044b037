/*
 * Shows a two-button confirm dialog on DialogTV with a hint line, an animated entrance, a focus
 * highlight that left and right keys slide between the buttons, and an optional auto-close
 * timeout. Callers set texts, icons, listeners and default focus, then call show. Every close goes
 * through dismiss, which stops the timer, closes the window and notifies the dismiss listener.
 * Cancel clicks and the back key also write "1" under OScamNewUpdateActionRecodeKey in the private
 * "update_recode" preferences first, while OK clicks and timeouts do not.
 */
package com.fenvofen.spark2.oscamnew.util;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.DialogTV;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.IDialogTVManager;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.SparkFocusAnimHelper;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.SparkInterpolator;
import com.fenvofen.spark2.app.log.LogPrint;
import com.linkdroid.oscam.R;

import java.util.Timer;
import java.util.TimerTask;

public class UpdateConfirmDialog implements IDialogTVManager {

	private static String  TAG = "UpdateConfirmDialog";

 
 
	private Context         mContext = null;
	private DialogTV        mDialog  = null;  
 
	 private ImageView      mDetermineIcon          = null;
	 private ImageView      mCancelIcon          = null;
	/**
	 * The two common listeners are the ones attached to the buttons; they wrap the caller's
	 * optional OK and cancel listeners and always close the dialog afterwards.
	 */
	private View.OnClickListener onCommonOkClickListener     = null;
	private View.OnClickListener onCommonCancelClickListener = null;
	private View.OnClickListener onOkClickListener           = null;
	private View.OnClickListener onCancelClickListener       = null;
	private Interpolator    mInterpolator           = new SparkInterpolator();

	private IDialogTVManager.OnShowListener  onShow        = null;
	private IDialogTVManager.OnDismissListener onDismiss     = null;
	private View            mRootView            = null;
	private LinearLayout    mDetermineLinearLayout    = null;
	private LinearLayout    mCancelLinearLayout    = null;
	private TextView        mHintText	         = null;
	private TextView        mDetermineText           = null;
	private TextView        mCancelText          = null;
	private LinearLayout    mGroupItemBgLayout        = null;
	private View            focusView            = null;
	private View            mFocusHighlight            = null;
	private Timer           mTimer               = null;
	/**
	 * Seconds before show schedules an automatic dismiss; 0 or below disables it.
	 */
	private int             mTimeoutSec          = 0;
    /**
     * Read only when the entrance animation ends in show, so setDefultCancelFocused must be called
     * before show to take effect.
     */
    private boolean         defaultPositive = true ;
    private static String  OSCAMACTIONRECODE_KEY = "OScamNewUpdateActionRecodeKey";
	/**
	 * A Handler made without a looper argument binds to the constructing thread's looper, so the
	 * timer thread's message makes dismiss run on that thread rather than on the timer thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismiss();
		}
	};
    private RelativeLayout mOptContentLayout         = null;
    
    
    
    public SharedPreferences mSettings = null; 
     
	/**
	 * All views are built at once, so setters may be called right after construction.
	 */
	public UpdateConfirmDialog(Context context) {
		 mSettings = context.getSharedPreferences("update_recode", Context.MODE_PRIVATE);
		mContext = context; 
		buildDialog();
	}
    	 
	 
	
	 /**
	  * Synchronous commit; the log reads back the stored value, or "none" if the key is absent.
	  */
	 private void  SetActionData(String act){
		 	 
		 
		 	 SharedPreferences.Editor editor = mSettings.edit();
		 	 
		 	 editor.putString(OSCAMACTIONRECODE_KEY, act);
		 	 
		 	 editor.commit();
		 	
		 	 LogPrint.i(TAG,"mSettings======"+mSettings.getString(OSCAMACTIONRECODE_KEY, "none"));
		 	}
	 
	/**
	 * For example, a timeoutSec of 5 makes show close the dialog after 5000 ms unless it is
	 * dismissed first.
	 */
	public UpdateConfirmDialog(Context context, int timeoutSec) {
		this(context);

		mTimeoutSec = timeoutSec;
	}

	/**
	 * The button rows and their children are looked up inside optContentLayout, which is also the
	 * root FocusFinder searches on left and right keys.
	 */
	public void buildDialog() {

		mDialog = new DialogTV(mContext,
				R.layout.dialog_confirm, android.R.style.Animation_Dialog,this);
		mRootView = mDialog.getRootView();
		mOptContentLayout = (RelativeLayout) mRootView
				.findViewById(R.id.optContentLayout);
		mGroupItemBgLayout = (LinearLayout) mRootView
				.findViewById(R.id.groupItemBgLayout);

		mDetermineLinearLayout = (LinearLayout) mOptContentLayout
				.findViewById(R.id.dialog_linearlayout_ok);
		mCancelLinearLayout = (LinearLayout) mOptContentLayout
				.findViewById(R.id.dialog_linearlayout_cancel);

		mHintText       = (TextView) mRootView.findViewById(R.id.dialog_textview_hint);
		mDetermineText     = (TextView) mOptContentLayout.findViewById(R.id.dialog_textview_ok);
		mCancelText     = (TextView) mOptContentLayout.findViewById(R.id.dialog_textview_cancel);
		mDetermineIcon     = (ImageView) mOptContentLayout.findViewById(R.id.imageview_1);
		mCancelIcon     = (ImageView) mOptContentLayout.findViewById(R.id.imageview_2);
		mFocusHighlight        = mOptContentLayout.findViewById(R.id.dialog_imageview_focus);

		onCommonOkClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The caller's listener runs before dismiss, so the dialog is still showing while
				// it runs.
				if (onOkClickListener != null) {
					onOkClickListener.onClick(v);
				}
				dismiss();
			}
		};

		onCommonCancelClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			 

				if (onCancelClickListener != null) {
					onCancelClickListener.onClick(v);
				}
				
				// Written after the caller's cancel listener runs and before the window closes.
				SetActionData("1");

				dismiss();
			}
		};

		mDetermineLinearLayout.setOnClickListener(onCommonOkClickListener);
		mCancelLinearLayout.setOnClickListener(onCommonCancelClickListener); 
	}
	
	/**
	 * Measures the text with a 58 px paint to pick a display size: wider than 1000 px gives 28,
	 * wider than 300 px gives 40, otherwise the layout size stays; a 500 px measurement gives 40.
	 * The resource must exist, or getString throws.
	 */
	public void setHintText(int resid) {
		mHintText.setText(resid); 		 
		
		String s = mContext.getResources().getString(resid);
		if(s!=null){
			
			 Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); 
			 paint.setTextAlign(Paint.Align.LEFT);
			 paint.setTextSize(58); 
			   int textWidth = (int)paint.measureText(s);
			   
			   
			   if ( textWidth > 1000 ) {
				   mHintText.setTextSize(28); 
			   }else if ( textWidth > 300 ) {
				   mHintText.setTextSize(40); 
			   }
		}
		
	}
	
	/**
	 * Same sizing rule as the resource-id overload; text must not be null because it is turned
	 * into a string for measuring.
	 */
	public void setHintText(CharSequence text) {
		mHintText.setText(text);
		   Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); 
			 paint.setTextAlign(Paint.Align.LEFT);
			 paint.setTextSize(58); 
		   int textWidth = (int)paint.measureText(text.toString());
		   if ( textWidth > 1000 ) {
		   mHintText.setTextSize(28); 
	   }else if ( textWidth > 300 ) {
		   mHintText.setTextSize(40); 
	   }
	}

	public void setHintTextColor(int color) {
		mHintText.setTextColor(color);
	}
	
	/**
	 * Makes cancel take the first focus when the entrance animation ends; no setter switches it
	 * back to OK.
	 */
	public void setDefultCancelFocused(){
	    defaultPositive = false ;
	} 
	
	public void setDetermineButtonText(int resid) {
		mDetermineText.setText(resid);
	}
	
	public void setDetermineButtonText(CharSequence text) {
		mDetermineText.setText(text);
	}
	
	public void setDetermineButttonIcon(int resId){
		mDetermineIcon.setImageResource(resId);
	}
	
	public void setCancelButtonText(int resid) {
		mCancelText.setText(resid);
	}

	public void setCancelButtonText(CharSequence text) {
		mCancelText.setText(text);
	}
	
	public void setCancelButttonIcon(int resId){
		mCancelIcon.setImageResource(resId);
	}

/**
 * Returns this for chaining; the listener fires on an OK click before the dialog closes.
 */
public UpdateConfirmDialog setPositiveButton(View.OnClickListener onClickListener) {
		
    Log.i("info", "setPositiveButton");
			onOkClickListener = onClickListener;
		return this;
	}

	public UpdateConfirmDialog setNegativeButton(View.OnClickListener onClickListener) {
		    Log.i("info", "setNegativeButton");
			onCancelClickListener = onClickListener;
		return this;
	}

	@Override
	public void show() {

		// Buttons, focus highlight and group background start hidden so the entrance animation
		// reveals them.
		mDetermineLinearLayout.setAlpha(0.0f);
		mCancelLinearLayout.setAlpha(0.0f);

		mGroupItemBgLayout.setVisibility(View.GONE);
		mFocusHighlight.setAlpha(0.0f);

		mDialog.show();

		final float group1X = 0.0f;
		final float group2X  = 200.0f;

		// Buttons slide in from 150px to the right of their final positions
		mDetermineLinearLayout.setX(group1X + 150);
		// OK starts at x 150 and cancel at x 350, each moving back to 0 and 200.
		mCancelLinearLayout.setX(group2X + 150);

		mDetermineLinearLayout
				.setBackgroundResource(R.drawable.diaolog_item_selector);
		mCancelLinearLayout
				.setBackgroundResource(R.drawable.diaolog_item_selector);

		mDetermineLinearLayout.animate().x(group1X).alpha(1.0f).setDuration(50)
				.setInterpolator(mInterpolator);
		// Cancel starts after the OK row's 50 ms run, so its end callback marks the end of the
		// whole entrance.
		mCancelLinearLayout.animate().x(group2X).alpha(1.0f)
				.setStartDelay(50).setDuration(10).setInterpolator(mInterpolator)
				.setListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						
                               // Focus and the highlight are placed only here, once both buttons
                               // have arrived; the selector backgrounds used during the slide are
                               // then dropped and the shared group background is shown instead.
                               if(defaultPositive){
                                   mDetermineLinearLayout.requestFocus(); 
                                   SparkFocusAnimHelper.getHelper().setFocus(mFocusHighlight, mDetermineLinearLayout);
                               }else{
                                   mCancelLinearLayout.requestFocus();
                                   SparkFocusAnimHelper.getHelper().setFocus(mFocusHighlight, mCancelLinearLayout);
                               }
						
						mDetermineLinearLayout.setBackgroundResource(0);
						mCancelLinearLayout.setBackgroundResource(0);
						mGroupItemBgLayout.setVisibility(View.VISIBLE); 
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});

		// Called right after the animations start, not after they end.
		if (onShow != null) {
			onShow.OnShow();
		}

		// Each show with a positive timeout makes a new Timer; its task posts message 0 so that
		// dismiss runs through mHandler rather than on the timer thread.
		if (mTimeoutSec > 0) {
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(0);
				}
			}, mTimeoutSec * 1000);
		}
	}

	public UpdateConfirmDialog setOnShowListener(OnShowListener onShow) {
		this.onShow = onShow;

		return this;
	}

	public UpdateConfirmDialog setOnDismissListener(
			OnDismissListener onDismiss) {
		this.onDismiss = onDismiss;

		return this;
	}

	@Override
	public void dismiss() {
		// A pending timeout would close the dialog again.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// Cancelling the timer does not recall a message its task already posted, so message 0 is
		// removed as well.
		mHandler.removeMessages(0);
		mDialog.dialogDismiss();
		
		// Reached on every close path: OK, cancel, back key and timeout.
		if (onDismiss != null) {
			onDismiss.onDismiss();
		}
	}

	/**
	 * Back writes "1" and closes; left and right move focus and the highlight to the nearest
	 * focusable view in that direction inside optContentLayout. Returns false when no view lies
	 * that way, or for any other key, leaving the event unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		View nextView = null;

		// Stored in focusView as the starting point for FocusFinder.
		focusView = mDialog.getCurrentFocus();
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			SetActionData("1");
			
			dismiss();
			bRet = true;
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			nextView = FocusFinder.getInstance().findNextFocus(
					mOptContentLayout, focusView, View.FOCUS_RIGHT);
			if (nextView != null) {
				SparkFocusAnimHelper.getHelper().moveFocus(mFocusHighlight,
						nextView, null);
				nextView.requestFocus();
				bRet = true;
			}
			
			break;

		case KeyEvent.KEYCODE_DPAD_LEFT:
			nextView = FocusFinder.getInstance().findNextFocus(
					mOptContentLayout, focusView, View.FOCUS_LEFT);
			if (nextView != null) {
				SparkFocusAnimHelper.getHelper().moveFocus(mFocusHighlight,
						nextView, null);
				nextView.requestFocus();
				bRet = true;
			}
			break;

		default:
			break;
		}
		return bRet;
	}
	
	public void setHideCursor(){
		if (mDialog != null) {
			mDialog.setHideCursor(true);
		
		}
	}
	 
}
