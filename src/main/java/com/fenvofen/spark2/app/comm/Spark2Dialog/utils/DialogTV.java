package com.fenvofen.spark2.app.comm.Spark2Dialog.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.cursor.TestCursor;

/**
 * The window under every IDialogTVManager: a frameless dialog holding one layout. Key presses go
 * to the manager's onKeyDown first; keys it leaves unhandled reach the dialog's views. dismiss and
 * dialogDismiss only close the window and never call back into the manager.
 */
public class DialogTV extends Dialog {
	private IDialogTVManager mManager;
	private View mRootView;
	private int mAnimStyle;
	private boolean mHideCursor = false;

	public DialogTV(Context context, int layout, int animStyle, IDialogTVManager manager) {
		this(context, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER, layout, animStyle, manager);
	}

	public DialogTV(Context context, int gravity, int layout, int animStyle, IDialogTVManager manager) {
		this(context, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				gravity, layout, animStyle, manager);
	}

	/**
	 * width and height in px (or a LayoutParams constant); style is the window animation style.
	 */
	public DialogTV(Context context, int width, int height, int gravity, int layout, int style,
			IDialogTVManager manager) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mManager = manager;
		mAnimStyle = style;
		// Inflated against a parent so the layout keeps the size its root gives.
		mRootView = LayoutInflater.from(getContext()).inflate(layout, new FrameLayout(getContext()), false);
		setContentView(mRootView, mRootView.getLayoutParams());
		getWindow().setLayout(width, height);
		getWindow().setGravity(gravity);
		getWindow().setWindowAnimations(style);
	}

	public View getRootView() {
		return mRootView;
	}

	/**
	 * Only key-downs are offered to the manager; a key it handles is not passed on.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && mManager.onKeyDown(event.getKeyCode(), event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public void dialogDismiss() {
		dismiss();
	}

	public void setShowAnim(boolean show) {
		getWindow().setWindowAnimations(show ? mAnimStyle : 0);
	}

	/**
	 * Takes effect at the next show: the pointer is hidden while the window is up.
	 */
	public void setHideCursor(boolean hide) {
		mHideCursor = hide;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mHideCursor) {
			TestCursor.hide((short) 1);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mHideCursor) {
			TestCursor.show();
		}
	}
}
