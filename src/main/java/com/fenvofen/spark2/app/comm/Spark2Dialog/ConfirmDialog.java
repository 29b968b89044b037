/*
 * Builds a two-button confirm dialog on a DialogTV, wires the OK and cancel rows to caller
 * listeners, and handles remote keys. The constructor inflates the layout and finds the views.
 * Setters then adjust text, icons, listeners and default focus before show. show fades and slides
 * the two rows in, places focus and the highlight when the second animation ends, and may start a
 * Timer whose ticks are handed to mHandler as messages. Every close path, whether a click, the
 * back key or a timeout, goes through dismiss, which stops the timer and notifies onDismiss.
 */
package com.fenvofen.spark2.app.comm.Spark2Dialog;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.spark2.app.comm.Spark2Keyboard;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.DialogTV;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.IDialogTVManager;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.SparkFocusAnimHelper;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.SparkInterpolator;

import java.util.Timer;
import java.util.TimerTask;

public class ConfirmDialog implements IDialogTVManager{
	private Context mContext = null;
	private DialogTV mDialog = null;
	private View mRootView;
	private RelativeLayout mOptContentLayout;
	private LinearLayout mGroupItemBgLayout;
	private LinearLayout mDetermineLinearLayout;//ok bt
	private LinearLayout mCancelLinearLayout;//cansel bt
	private TextView mHintText;
	private TextView mDetermineText;
	private TextView mCancelText;
    private ImageView mDetermineIcon = null;
    private ImageView mCancelIcon = null;
    /**
     * These are fixed wrappers attached to the rows in buildDialog; they read onOkClickListener
     * and onCancelClickListener at click time, so the caller's listeners can be set any time
     * before the click.
     */
    private View.OnClickListener onCommonOkClickListener = null;
    private View.OnClickListener onCommonCancelClickListener = null;
	private View.OnClickListener onOkClickListener = null;
	private View.OnClickListener onCancelClickListener = null;
	private Interpolator mInterpolator = new SparkInterpolator();
	private OnShowListener onShow = null;
	private OnDismissListener onDismiss = null;
	private Timer mTimer = null;
	/**
	 * Seconds before the first timer tick; 0 or less means show starts no timer, so the dialog
	 * stays until a click or the back key.
	 */
	private int mTimeoutSec = 0;
	/**
	 * When true, focus goes to the OK row once the entry animation ends; setDefultCancelFocused
	 * turns it false so cancel gets focus instead.
	 */
	private boolean defaultPositive = true;//defult set positive
	/**
	 * When true, ticks count down in mTimeText before cancelling; when false, the first tick
	 * dismisses at once.
	 */
	private boolean isTiming = false;
	/**
	 * Counts the ticks handled so far; neither show nor dismiss resets it.
	 */
	private int tickCount = 0;
	private TextView mTimeText = null;
	private View focusView;
	private View mFocusHighlight;
	private  DisplayMetrics dm = null;
	/**
	 * buildDialog runs first so every view field is set; dm is read afterwards because show needs
	 * it to turn dp offsets into pixels.
	 */
	public ConfirmDialog(Context context){
		mContext = context;
		buildDialog();
		dm = context.getResources().getDisplayMetrics();
	}
	
	public ConfirmDialog(Context context, int timeoutSec){
		this(context);
		mTimeoutSec = timeoutSec;
	}
	public ConfirmDialog(Context context, int timeoutSec, boolean isTiming){
		this(context);
		mTimeoutSec = timeoutSec;
		this.isTiming = isTiming;
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the cancel row and its background taking space, so the OK
	 * row does not shift.
	 */
	public void hideCancelItem(){
		mCancelLinearLayout.setVisibility(View.INVISIBLE);
		mRootView.findViewById(R.id.cancel_item_bk).setVisibility(View.INVISIBLE);
	}
	public void buildDialog(){
		// DialogTV receives this object as its IDialogTVManager; the root view it returns is where
		// every view below is looked up.
		mDialog = new DialogTV(mContext, R.layout.dialog_confirm, android.R.style.Animation_Dialog, this);
		
		mRootView = mDialog.getRootView();
		mOptContentLayout = (RelativeLayout)mRootView.findViewById(R.id.optContentLayout);
		mGroupItemBgLayout = (LinearLayout)mRootView.findViewById(R.id.groupItemBgLayout);
		
		mDetermineLinearLayout = (LinearLayout)mOptContentLayout.findViewById(R.id.dialog_linearlayout_ok);
		mCancelLinearLayout = (LinearLayout)mOptContentLayout.findViewById(R.id.dialog_linearlayout_cancel);
		mHintText = (TextView)mRootView.findViewById(R.id.dialog_textview_hint);
		mDetermineText = (TextView)mOptContentLayout.findViewById(R.id.dialog_textview_ok);
		mCancelText = (TextView)mOptContentLayout.findViewById(R.id.dialog_textview_cancel);

		mDetermineIcon = (ImageView)mOptContentLayout.findViewById(R.id.imageview_1);
		mCancelIcon = (ImageView)mOptContentLayout.findViewById(R.id.imageview_2);
		mTimeText = (TextView)mRootView.findViewById(R.id.dialog_textview_time);
		mFocusHighlight = mOptContentLayout.findViewById(R.id.dialog_imageview_focus);
		// Mirrors row focus onto the row's label through setSelected; focus changes on any other
		// view id are ignored.
		View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					if(v.getId() == R.id.dialog_linearlayout_ok)
						mDetermineText.setSelected(true);
					else if(v.getId() == R.id.dialog_linearlayout_cancel)
						mCancelText.setSelected(true);
				}
				else
				{
					if(v.getId() == R.id.dialog_linearlayout_ok)
						mDetermineText.setSelected(false);
					else if(v.getId() == R.id.dialog_linearlayout_cancel)
						mCancelText.setSelected(false);
				}
			}
		};
		
		// The caller's OK listener runs first, then the dialog always closes, even when no
		// listener was set.
		onCommonOkClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onOkClickListener!=null){
					onOkClickListener.onClick(v);
				}
				dismiss();
			}
		};
		onCommonCancelClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onCancelClickListener!=null){
					onCancelClickListener.onClick(v);
				}
				dismiss();
			}
		};
		
		mDetermineLinearLayout.setOnClickListener(onCommonOkClickListener);
		mCancelLinearLayout.setOnClickListener(onCommonCancelClickListener);
		
		mDetermineLinearLayout.setOnFocusChangeListener(onFocusChangeListener);
		mCancelLinearLayout.setOnFocusChangeListener(onFocusChangeListener);
	     
	}
	
	/**
	 * Calls the caller's cancel listener with the cancel row as its view but, unlike a click,
	 * leaves the dialog open and any timer running.
	 */
	public void startOnCancelClickListener(){
		if(onCancelClickListener != null)
		onCancelClickListener.onClick(mCancelLinearLayout);
	}
	
	
	public void setHintText(int resid){
		mHintText.setText(resid);
		// The string is measured with a 58 px paint to shrink long hints: wider than 1300 px gives
		// size 28, wider than 300 gives 40, otherwise the layout's size stays, so a 500 px string
		// gets 40.
		String s = mContext.getResources().getString(resid);
		
		  if (s != null) {
			  	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	            paint.setTextAlign(Paint.Align.LEFT);
	            paint.setTextSize(58.0f);
	              int textWidth = (int) paint.measureText(s);
	              if(textWidth > 1300)
	            	  mHintText.setTextSize(28.0f);
	              else if(textWidth > 300)
	            	  mHintText.setTextSize(40.0f);
	          }
	}	
	public void setHintText(CharSequence text){
		mHintText.setText(text);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(58.0f);
          // This uses the same sizing as the resource variant; text must not be null, since
          // toString is called on it.
          int textWidth = (int) paint.measureText(text.toString());
          if(textWidth > 1300)
        	  mHintText.setTextSize(28.0f);
          else if(textWidth > 300)
        	  mHintText.setTextSize(40.0f);
	}
	
	public void setHintTextColor(int color){
		mHintText.setTextColor(color);
	}
	/**
	 * Takes effect only at the next show, when the entry animation ends.
	 */
	public void setDefultCancelFocused(){
		defaultPositive = false;
	}
	
	public void setDetermineButtonText(int resid){
		mDetermineText.setText(resid);
	}
	
	public void setDetermineButtonText(CharSequence text){
		mDetermineText.setText(text);
	}
		
	public void setDetermineButttonIcon(int resId)
	{

		mDetermineIcon.setImageResource(resId);
	}
	public void setCancelButtonText(int resid){
		mCancelText.setText(resid);
	}
	
	public void setCancelButtonText(CharSequence text){
		mCancelText.setText(text);
	}
		
	public void setCancelButttonIcon(int resId)
	{
		mCancelIcon.setImageResource(resId);
	}
	/**
	 * Returns this so the setters can be chained; with a null listener a click only dismisses.
	 */
	public ConfirmDialog setPositiveButton(View.OnClickListener onClickListener){
		Log.i("info", "setPositiveButton");
		onOkClickListener = onClickListener;
		return this;
	}
	public ConfirmDialog setNegativeButton(View.OnClickListener onClickListener){
		Log.i("info", "setNegativeButton");
		onCancelClickListener = onClickListener;
		return this;
	}
	
	public void show(){
		// The rows start transparent and the group background hidden, so nothing shows until the
		// entry animation brings them in.
		mDetermineLinearLayout.setAlpha(0);
		mCancelLinearLayout.setAlpha(0);
		mGroupItemBgLayout.setVisibility(View.GONE);
		mFocusHighlight.setAlpha(0);
		mDialog.show();
		
		//just show the animation
		final float fps = 100.0f;
		final float dis = 0.0f * dm.density;
		// OK ends at x 0 and cancel at 200 dp, each starting 150 dp further right; at density 2,
		// OK moves from 300 to 0 px and cancel from 700 to 400 px.
		final float groupDis = dis + (200.0f * dm.density);
		final float selfDis = 150.0f * dm.density;
		mDetermineLinearLayout.setX(dis+ selfDis);
		mCancelLinearLayout.setX(groupDis + selfDis);
		
		// The selector background shows on the rows only while they move; onAnimationEnd clears it
		// and reveals the shared group background.
		mDetermineLinearLayout.setBackgroundResource(R.drawable.diaolog_item_selector);
		mCancelLinearLayout.setBackgroundResource(R.drawable.diaolog_item_selector);
		mDetermineLinearLayout.animate()
		.x(dis)
		.alpha(1)
		.setDuration((long)(1000/fps*5))
		.setInterpolator(mInterpolator);
		
		mCancelLinearLayout.animate()
			.x(groupDis)
			.alpha(1)
			.setStartDelay((long)(1000/fps*5))
			.setDuration((long)(1000/fps*1))
			.setInterpolator(mInterpolator)
			.setListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				// requestFocus fires the focus listener that selects the label, and the helper
				// moves mFocusHighlight onto the chosen row.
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
		// onShow runs right after the animations are queued, before focus is placed.
		if(onShow != null){
			onShow.OnShow();
			}
		
		// The first tick comes after mTimeoutSec seconds, then one per second; the TimerTask runs
		// on the Timer's own thread and only posts message 0 to mHandler.
		if(mTimeoutSec > 0){
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(0);
				}
			}, mTimeoutSec*1000, 1000);
			}
		}
	
	public ConfirmDialog setOnShowListener(OnShowListener onShow){
		this.onShow = onShow;
		return this;
		}
	
	public ConfirmDialog setOnDismissListener(OnDismissListener onDismiss){
		this.onDismiss = onDismiss;
		return this;
		}
	
	/**
	 * Stops the timer if one exists, closes the DialogTV, then notifies onDismiss; mTimer itself
	 * is left set.
	 */
	public void dismiss(){
		
		if(mTimer != null){
			mTimer.cancel();
			}
		mDialog.dialogDismiss();
		if(onDismiss != null){
			onDismiss.onDismiss();
			}
		}
	
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		// Focus is read from the dialog on each key, so the search starts from whichever row holds
		// it now.
		focusView = mDialog.getCurrentFocus();
		View nextView;
		boolean bRet = false;
		switch(keyCode){
		// Back closes without calling the cancel listener and clears mTimer so no later tick
		// fires.
		case Spark2Keyboard.KEYCODE_BACK:
			if(mTimer != null)
			{
				mTimer.cancel();
				mTimer = null;
			}
			dismiss();
			bRet = true;
			break;
		case Spark2Keyboard.KEYCODE_LEFT:
			// The search stays inside mOptContentLayout; with no row further left it returns null
			// and the key is not consumed.
			nextView = FocusFinder.getInstance().findNextFocus(mOptContentLayout, focusView, View.FOCUS_LEFT);
					if(nextView != null)
					{
						SparkFocusAnimHelper.getHelper().moveFocus(mFocusHighlight, nextView, null);
						nextView.requestFocus();
						bRet = true;
					}
					break;
		case Spark2Keyboard.KEYCODE_RIGHT:
			nextView = FocusFinder.getInstance().findNextFocus(mOptContentLayout, focusView, View.FOCUS_RIGHT);
					if(nextView != null)
					{
						SparkFocusAnimHelper.getHelper().moveFocus(mFocusHighlight, nextView, null);
						nextView.requestFocus();
						bRet = true;
					}
					break;
		// Other keys, OK included, are not consumed here and return false.
		default:
			
			break;
		}	
			
			return bRet;
	}
	
	
	   // Counts down once per second; after ten ticks the dialog is cancelled
	   private Handler mHandler = new Handler() {
	       @Override
	       public void handleMessage(Message msg) {
	   		// With isTiming, ticks 1 to 10 show (10) down to (1), and tick 11 sees tickCount 10,
	   		// calls the cancel listener with a null view and dismisses; for mTimeoutSec 5 that is
	   		// (10) at 5 s, (1) at 14 s, and closed at 15 s.
	   		if (isTiming && (tickCount<10)) {
	   			tickCount = tickCount + 1;
	   			mTimeText.setText("(" + String.valueOf(11 - tickCount) + ")");
	   			} else if(tickCount >= 10){
	 				if(onCancelClickListener!=null){
	 					onCancelClickListener.onClick(null);
	 				}
	 				dismiss();
	   			}else{
	   				dismiss();
	   			}
	       }
	   };
		public void setHideCursor() {
			if (mDialog != null)
				mDialog.setHideCursor(true);
		}
		
	public Window getWindow() {
		return mDialog.getWindow();
	}
}
