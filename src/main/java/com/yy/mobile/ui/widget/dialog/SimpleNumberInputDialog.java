/*
 * Holds the settings for a numeric input popup and applies them to a Dialog passed to init. init
 * sets the window layout, shows the keyboard, limits input length and routes the Done key, the OK
 * button, root taps and dialog cancellation to InputDialogListener. No path dismisses the dialog;
 * the listener is left to do that. stop hides the keyboard and drops the stored EditText.
 */
package com.yy.mobile.ui.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.mobile.ui.utils.dialog.ExBaseDialog;
import com.yy.mobile.util.KeyboardUtils;
import com.yy.union.builtin.R;

public class SimpleNumberInputDialog implements ExBaseDialog {


    /**
     * Applied only when non-empty; otherwise the layout's own hint stays.
     */
    public String hint;
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    /**
     * Enforced with an InputFilter.LengthFilter, so longer typed or pasted text is cut to this
     * many characters.
     */
    public int maxLength;

    public interface InputDialogListener {

        boolean onInputConfirm(String input);

        void cancel();

    }

    public final InputDialogListener listener;
    public EditText inputEditText;

    public SimpleNumberInputDialog(String hint, boolean cancelable, boolean canceledOnTouchOutside, int maxLength, InputDialogListener listener) {
        this.hint = hint;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.maxLength = maxLength;
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_input_number;
    }

    @Override
    public void init(final Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setContentView(getLayoutResId());

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the window use the soft keyboard.
        // STATE_ALWAYS_VISIBLE opens the keyboard when the window gains focus, and ADJUST_PAN pans
        // the content instead of resizing it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;

        window.setAttributes(params);

        // A tap on the root area only reports cancel to the listener; the dialog itself stays
        // open.
        window.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });

        final EditText editText = (EditText) window.findViewById(R.id.et_input_text);
        // Kept so stop can hide the keyboard from this view.
        inputEditText = editText;
        if (!TextUtils.isEmpty(hint)){
            editText.setHint(hint);
        }
        editText.requestFocus();
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard acts like the OK button. Returning false lets the editor's
                // default action handling still run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (listener != null) {
                        String name = editText.getText().toString();
                        listener.onInputConfirm(name);
                    }
                }
                return false;
            }
        });

        View btnOk = window.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String name = editText.getText().toString();
                    listener.onInputConfirm(name);
                }
            }
        });

        // Runs on back-press or outside-tap cancellation, which only happen when the matching
        // flags allow them.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // Nulling the field makes a second stop call do nothing.
        if (inputEditText != null) {
            KeyboardUtils.hideKeyboard(inputEditText);
            inputEditText = null;
        }
    }
}
