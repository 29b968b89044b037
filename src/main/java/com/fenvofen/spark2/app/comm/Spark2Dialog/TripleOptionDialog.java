/*
 * Shows a three-choice dialog that the user moves through with left and right and confirms by
 * clicking. buildDialog sizes the window by screen density, looks up the views and gives each
 * option layout a wrapper click listener that calls that option's caller listener and then
 * dismisses. A shared focus listener mirrors focus onto each option's text selected state.
 * onKeyDown searches for the next option only inside the option container, slides the highlight
 * view there with SparkFocusAnimHelper, then moves focus; Back dismisses.
 */
package com.fenvofen.spark2.app.comm.Spark2Dialog;

import android.content.Context;
import android.view.FocusFinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.DialogTV;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.IDialogTVManager;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.SparkFocusAnimHelper;

public class TripleOptionDialog implements
		IDialogTVManager {
	
	/**
	 * Base width and height, multiplied by the display density in buildDialog.
	 */
	private static final int TRIPLE_OPT_DIALOG_W = 1200;
	private static final int TRIPLE_OPT_DIALOG_H = 800;
	private Context mContext = null;
	private DialogTV mDialog = null;
	
	private View mRootView = null;
	private RelativeLayout mOptContentLayout = null;
	private LinearLayout mOptLayout1 = null;
	private LinearLayout mOptLayout2 = null;
	private LinearLayout mOptLayout3 = null;

	private TextView mTitleText = null;
	private TextView mHintText = null;
	private TextView mOptText1 = null;
	private TextView mOptText2 = null;
	private TextView mOptText3 = null;	
	/**
	 * View that the focus animation moves onto whichever option gains focus.
	 */
	private View mFocusHighlight = null;

	/**
	 * Wrappers installed on the option layouts; they stay fixed while the caller listeners below
	 * can change.
	 */
	private View.OnClickListener onCommonOpt1ClickListener = null;
	private View.OnClickListener onCommonOpt2ClickListener = null;
	private View.OnClickListener onCommonOpt3ClickListener = null;

	/**
	 * Caller listeners, read at click time, so they can be set after construction; null means a
	 * click only dismisses.
	 */
	private View.OnClickListener onOpt1ClickListener = null;
	private View.OnClickListener onOpt2ClickListener = null;
	private View.OnClickListener onOpt3ClickListener = null;

	private OnShowListener onShow = null;
	private OnDismissListener onDismiss = null;	
	
	private String mOrgText = null;

	public TripleOptionDialog(Context context){

		mContext = context;
		buildDialog();
	}

	/**
	 * The size is 1200x800 scaled by density. For example, density 0.75 gives 900x600 px.
	 */
	public void buildDialog() {

		// 初始化dialog
		mDialog = new DialogTV(mContext, (int) (mContext.getResources().getDisplayMetrics().density
				* TRIPLE_OPT_DIALOG_W), (int) (mContext.getResources().getDisplayMetrics().density
				* TRIPLE_OPT_DIALOG_H), Gravity.CENTER,
				R.layout.dialog_triple_option,
				android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen, this);
		mRootView = mDialog.getRootView();

		mOptContentLayout = (RelativeLayout) mRootView
				.findViewById(R.id.optContentLayout);
		mOptLayout1 = (LinearLayout) mOptContentLayout.findViewById(R.id.dialog_linearlayout_opt1);
		mOptLayout2 = (LinearLayout) mOptContentLayout.findViewById(R.id.dialog_linearlayout_opt2);
		mOptLayout3 = (LinearLayout) mOptContentLayout.findViewById(R.id.dialog_linearlayout_opt3);
		
		mTitleText = (TextView) mRootView
				.findViewById(R.id.dialog_textview_title);

		mHintText = (TextView) mRootView
				.findViewById(R.id.dialog_textview_hint);
		
		mOptText1 = (TextView) mOptContentLayout.findViewById(R.id.dialog_textview_opt1);
		mOptText2 = (TextView) mOptContentLayout.findViewById(R.id.dialog_textview_opt2);
		mOptText3 = (TextView) mOptContentLayout.findViewById(R.id.dialog_textview_opt3);
		
		mFocusHighlight = mOptContentLayout.findViewById(R.id.dialog_imageview_focus);
		// One listener serves all three layouts and tells them apart by view id, so a new option
		// needs its own id branch here.
		View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					if(v.getId() == R.id.dialog_linearlayout_opt1){
						mOptText1.setSelected(true);
					}else if(v.getId() == R.id.dialog_linearlayout_opt2){
						mOptText2.setSelected(true);
					}else if(v.getId() == R.id.dialog_linearlayout_opt3){
						mOptText3.setSelected(true);
					}
				}else{
					if(v.getId() == R.id.dialog_linearlayout_opt1){
						mOptText1.setSelected(false);
					}else if(v.getId() == R.id.dialog_linearlayout_opt2){
						mOptText2.setSelected(false);
					}else if(v.getId() == R.id.dialog_linearlayout_opt3){
						mOptText3.setSelected(false);
					}
				}
			}
		};
		
		// The caller's action runs first and the dialog is then dismissed whether or not a
		// listener was set.
		onCommonOpt1ClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onOpt1ClickListener != null) {
					onOpt1ClickListener.onClick(v);
				}

				dismiss();

			}
		};
		onCommonOpt2ClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onOpt2ClickListener != null) {
					onOpt2ClickListener.onClick(v);
				}

				dismiss();

			}
		};
		onCommonOpt3ClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onOpt3ClickListener != null) {
					onOpt3ClickListener.onClick(v);
				}

				dismiss();

			}
		};
		
		mOptLayout1.setOnClickListener(onCommonOpt1ClickListener);
		mOptLayout2.setOnClickListener(onCommonOpt2ClickListener);
		mOptLayout3.setOnClickListener(onCommonOpt3ClickListener);
		mOptLayout1.setOnFocusChangeListener(onFocusChangeListener);
		mOptLayout2.setOnFocusChangeListener(onFocusChangeListener);
		mOptLayout3.setOnFocusChangeListener(onFocusChangeListener);
	}
	
	/**
	 * Each text setter has a resource-id overload and a plain-text overload.
	 */
	public void setTitle(int resid) {
		mTitleText.setText(resid);
	}

	public void setTitle(CharSequence text) {
		mTitleText.setText(text);
	}

	public void setHintText(int resid) {
		mHintText.setText(resid);
	}

	public void setHintText(CharSequence text) {
		mHintText.setText(text);
	}

	public void setHintTextColor(int color) {
		mHintText.setTextColor(color);
	}

	public void setOpt1Text(int resid) {
		mOptText1.setText(resid);
	}

	public void setOpt1Text(CharSequence text) {
		mOptText1.setText(text);
	}

	public void setOpt2Text(int resid) {
		mOptText2.setText(resid);
	}

	public void setOpt2Text(CharSequence text) {
		mOptText2.setText(text);
	}

	public void setOpt3Text(int resid) {
		mOptText3.setText(resid);
	}

	public void setOpt3Text(CharSequence text) {
		mOptText3.setText(text);
	}

	/**
	 * Replaces any earlier option-1 listener; returns this for chaining.
	 */
	public TripleOptionDialog setOpt1Button(View.OnClickListener onClickListener) {
		onOpt1ClickListener = onClickListener;
		return this;
	}
	
	public TripleOptionDialog setOpt2Button(View.OnClickListener onClickListener) {
		onOpt2ClickListener = onClickListener;
		return this;
	}
	
	public TripleOptionDialog setOpt3Button(View.OnClickListener onClickListener) {
		onOpt3ClickListener = onClickListener;
		return this;
	}

	/**
	 * The show callback fires only after the window has been shown.
	 */
	@Override
	public void show() {
		mDialog.show();

		if (onShow != null) {
			onShow.OnShow();
		}
	}

	public TripleOptionDialog setOnShowListener(OnShowListener onShow) {
		this.onShow = onShow;
		return this;
	}

	public TripleOptionDialog setOnDismissListener(OnDismissListener onDismiss) {
		this.onDismiss = onDismiss;
		return this;
	}
	
	/**
	 * Reached from the option wrappers and from Back, so the dismiss callback always comes after
	 * an option's own listener.
	 */
	@Override
	public void dismiss() {
		mDialog.dialogDismiss();

		if (onDismiss != null) {
			onDismiss.onDismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Stays false unless Back is pressed or a left/right move finds a target; up, down and
		// other keys are left to the caller.
		boolean bRet = false;
		View focusView = mDialog.getCurrentFocus();
		View nextView;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				dismiss();
				bRet = true;
				break;
	
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// The search is limited to the option container, so focus never leaves the three
				// options; when no focusable view lies to the left, nextView is null and the key
				// is not consumed.
				nextView = FocusFinder.getInstance().findNextFocus(
						mOptContentLayout, focusView, View.FOCUS_LEFT);
				if (nextView != null) {
					// The highlight starts moving toward the target before focus actually changes.
					SparkFocusAnimHelper.getHelper().moveFocus(mFocusHighlight, nextView, null);
					nextView.requestFocus();
					bRet = true;
				}
				break;
	
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// Mirrors the left case: with focus on the rightmost option there is no target and
				// the key falls through.
				nextView = FocusFinder.getInstance().findNextFocus(
						mOptContentLayout, focusView, View.FOCUS_RIGHT);
				if (nextView != null) {
					SparkFocusAnimHelper.getHelper().moveFocus(mFocusHighlight, nextView, null);
					nextView.requestFocus();
					bRet = true;
				}
				break;
	
			default:
				break;
			}

		return bRet;
	}

	public void setHideCursor() {
		if (mDialog != null) {
			mDialog.setHideCursor(true);
		}
	}

	/**
	 * Exposes the underlying window so callers can adjust it directly.
	 */
	public Window getWindow(){
		return mDialog.getWindow();
	}
}
