/*
 * Collects a four-digit code from remote-control digit keys in a system-alert dialog and passes it
 * to a listener. Each digit key appends to the edit field, and the text watcher submits the text
 * and dismisses the dialog once it reaches MAX_LENGTH. show() clears the field and opens the key
 * gate; dismiss() closes the gate before hiding and then notifies the dismiss listener. In TV mode
 * any arrow key is forwarded to the caller's key listener and closes the dialog; otherwise only
 * left and right reach the field.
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

public class InputPwdConaxDialog implements IDialogTVManager{

    private  Context mContext = null;
    private DialogTV dialog = null;
    private StringBuffer tempPassword = null;
    private TextView mTip = null;
    private EditText mEditText = null;
    private TextView mErrorText = null;
    private TextView mInfoText = null;

    private onInpuOkListener mInputOkListener = null;
    private View.OnKeyListener onKeyListener = null;

    /**
     * Chooses what the arrow keys do in onKeyDown: forward and close when true, move within the
     * field when false.
     */
    private boolean isTVMode = false;
    /**
     * Key gate; dismiss() sets it false so keys arriving after closing are swallowed until the
     * next show().
     */
    private boolean bCanKey = true;
    /**
     * Length at which the watcher submits: pressing 1, 2, 3, 4 submits "1234" on the fourth key.
     */
    private final static int MAX_LENGTH = 4;

    public InputPwdConaxDialog(Context context){
        mContext = context;
        tempPassword = new StringBuffer();
        buildDialog();
    }

    private void buildDialog(){

        dialog = new DialogTV(mContext, R.layout.password_input, android.R.style.Animation_Dialog,this);
        // The system-alert window type lets the dialog appear as an overlay instead of inside an
        // activity window.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        View mRootView = dialog.getRootView();
        mEditText = (EditText)mRootView.findViewById(R.id.edittext_password_input);
        // The watcher is attached before any text is set, so the clear in show() also passes
        // through it with length 0.
        mEditText.addTextChangedListener(editTextWatcher);
        mErrorText = (TextView)mRootView.findViewById(R.id.textview_password_input_note);
        mInfoText = (TextView)mRootView.findViewById(R.id.textview_password_infor);
        mTip = (TextView)mRootView.findViewById(R.id.tip);
        mTip.setText("");
        mTip.setVisibility(View.INVISIBLE);
    }

    public interface onInpuOkListener{
        public void InpuOk(String password);
    }

    public String getInforText(){
        return mInfoText.getText().toString();
    }

    public void setInforText(String text){
        mInfoText.setText(text);
    }

    /**
     * Replaces any earlier listener and returns this so setup calls can be chained.
     */
    public InputPwdConaxDialog addInputOkListener(onInpuOkListener listener){
        mInputOkListener = listener;
        return this;
    }

    public InputPwdConaxDialog addOnkeyListener(View.OnKeyListener listener){
        onKeyListener = listener;
        return this;
    }

    private OnDismissListener onDismiss = null;

    public InputPwdConaxDialog setOnDismissListener(OnDismissListener onDismiss) {
        this.onDismiss = onDismiss;
        return this;
    }

    @Override
    public void show() {
        bCanKey = true;
        // Starts every showing from an empty field so the four-digit count restarts at zero.
        mEditText.setText("");
        dialog.setShowAnim(false);
        dialog.show();

    }

    @Override
    public void dismiss() {
        // The gate closes first so onKeyDown ignores any key that arrives while the dialog is
        // closing.
        bCanKey = false;
        tempPassword = null;
        dialog.dialogDismiss();

        if (onDismiss!=null) {
            onDismiss.onDismiss();
        }
    }

    TextWatcher editTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mErrorText.setText("");
            // Uses >= so text longer than four characters still submits instead of sitting in the
            // field.
            if (s.toString().length() >= MAX_LENGTH) {
                // The listener runs before dismiss(), while the dialog is still showing; without a
                // listener the code is simply discarded.
                if (mInputOkListener != null) {mInputOkListener.InpuOk(s.toString());}
                dismiss();
            }
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if( event.getAction() == KeyEvent.ACTION_DOWN ){
            // Held-key repeats are consumed, so holding a digit enters it only once; keys are also
            // consumed while the gate is closed.
            if( (event.getRepeatCount() > 0 ) || !bCanKey )
                return true;
            switch(keyCode){
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
 {
                    if (isTVMode()) {
                        if(onKeyListener != null)
                            onKeyListener.onKey(null, keyCode, event);
                        dismiss();
                    }else
                    {
                        if(KeyEvent.KEYCODE_DPAD_LEFT == keyCode || KeyEvent.KEYCODE_DPAD_RIGHT == keyCode)
                            mEditText.onKeyDown(keyCode, event);
                    }
                }
                    break;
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
                    if(null == tempPassword)
                        tempPassword = new StringBuffer();
                    // digit key codes start at KEYCODE_0 (7)
                    mEditText.append(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
                    break;
                case KeyEvent.KEYCODE_BACK:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
        // Every key that passes the gate returns false, even one already handled, so the caller
        // may process it too.
        return false;
    }

    public boolean isTVMode() {
        return isTVMode;
    }

    public void setTVMode(boolean mode) {
        this.isTVMode = mode;
    }

    public void setHideCursor() {
        if (dialog != null) {
            dialog.setHideCursor(true);
        }
    }

}
