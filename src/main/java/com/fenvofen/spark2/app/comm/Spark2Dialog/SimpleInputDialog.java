/*
 * Shows a one-line text editor under a title in a DialogTV and gives the caller a hook on OK. The
 * OK view runs the caller's listener, then closes the dialog. DialogTV offers each key-down to
 * onKeyDown first, where Back closes the dialog.
 */
package com.fenvofen.spark2.app.comm.Spark2Dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.DialogTV;
import com.fenvofen.spark2.app.comm.Spark2Dialog.utils.IDialogTVManager;

/**
 * A titled one-line editor. OK hands over to the caller's listener, which reads getInputString,
 * then the dialog closes; Back closes it without the listener.
 */
public class SimpleInputDialog implements IDialogTVManager {
	private DialogTV mDialog = null;
	private TextView mTitleText;
	private EditText mEditText;
	/**
	 * Stays null until setOnClickListener is called; OK still closes the dialog without one.
	 */
	private View.OnClickListener onOkClickListener = null;

	public SimpleInputDialog(Context context) {
		mDialog = new DialogTV(context, R.layout.dialog_simple_input, android.R.style.Animation_Dialog, this);
		View rootView = mDialog.getRootView();
		mTitleText = (TextView) rootView.findViewById(R.id.dialog_textview_title);
		mEditText = (EditText) rootView.findViewById(R.id.dialog_edittext_input);
		// The OK button is looked up once here and is not kept in a field; its click handler reads
		// onOkClickListener at click time, so a listener set after construction is used.
		rootView.findViewById(R.id.dialog_linearlayout_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onOkClickListener != null) {
					onOkClickListener.onClick(v);
				}
				// Runs after the listener returns, so the listener can read the editor's text
				// while the dialog is still up; it runs with or without a listener.
				dismiss();
			}
		});
	}

	public void setTitleText(CharSequence text) {
		mTitleText.setText(text);
	}

	public EditText getEditView() {
		return mEditText;
	}

	public String getInputString() {
		return mEditText.getText().toString();
	}

	public void setOnClickListener(View.OnClickListener listener) {
		onOkClickListener = listener;
	}

	@Override
	public void show() {
		mDialog.show();
	}

	@Override
	public void dismiss() {
		mDialog.dialogDismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			return true;
		}
		// Any key other than Back returns false, so DialogTV passes it on to the editor and the OK
		// view.
		return false;
	}
}
