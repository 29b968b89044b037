/*
 * Contract for a dialog that is shown, dismissed and handed key events, with listener types for
 * showing and dismissal.
 */
package com.fenvofen.spark2.app.comm.Spark2Dialog.utils;

import android.view.KeyEvent;

public interface IDialogTVManager {
	public static interface OnDismissListener {
		public void onDismiss();
	}

	public static interface OnShowListener {
		public void OnShow();
	}

	public void dismiss();

	public void show();

	public boolean onKeyDown(int keyCode, KeyEvent event);
}
