/*
 * Fills a dialog's window with a text-input layout and wires its buttons to an
 * InputDialogListener. init sets the title, description and hints, can focus the field and raise
 * the keyboard, and keeps the OK button enabled only while the text is not blank. OK asks the
 * listener to validate the text and dismisses only when it passes. Cancel and the optional exit
 * button notify the listener and always dismiss. init does not show the dialog. The context is
 * held weakly and used only to show and hide the keyboard.
 */
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.union.builtin.R;

import java.lang.ref.WeakReference;

public class InputDialog implements IBaseDialog {

    /**
     * Keyboard calls are skipped once this context is collected. Showing the keyboard also needs
     * the context to be an Activity.
     */
    public WeakReference<Context> contextRef;
    public CharSequence title;
    public CharSequence description;
    /**
     * Both hint and inputHint set the field's hint. hint is applied later, so when it is non-null
     * it wins, and it also enables OK before any typing.
     */
    public CharSequence hint;
    public CharSequence inputHint;
    public String okText;
    public boolean cancelable;
    public boolean autoFocus;
    public boolean hideKeyboardOnClick;
    public InputDialogListener listener;
    public boolean showExitButton;

    public InputDialog(Context context, CharSequence title, CharSequence description, CharSequence hint,
                       CharSequence inputHint, String okText,
                       boolean cancelable, boolean autoFocus, boolean hideKeyboardOnClick,
                       InputDialogListener listener, boolean showExitButton) {
        this.contextRef = new WeakReference<>(context);
        this.title = title;
        this.description = description;
        this.hint = hint;
        this.inputHint = inputHint;
        this.okText = okText;
        this.cancelable = cancelable;
        this.autoFocus = autoFocus;
        this.hideKeyboardOnClick = hideKeyboardOnClick;
        this.listener = listener;
        this.showExitButton = showExitButton;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_input_dialog;
    }

    @Override
    public void init(Dialog dialog) {
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setContentView(getLayoutResId());
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the window take keyboard input, and
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the window gains focus.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setBackgroundDrawableResource(R.drawable.bg_transparent);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        final EditText input = (EditText) window.findViewById(R.id.et_input_text);
        if (autoFocus) {
            // Waits for a layout pass in which the field actually holds focus, shows the keyboard
            // once, then removes itself. The older removal call covers API levels below 16. If the
            // field never gains focus, the listener stays registered.
            input.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (input.isFocused()) {
                        if (contextRef != null && contextRef.get() != null && contextRef.get() instanceof Activity) {
                            ImeUtil.showKeyboard((Activity) contextRef.get(), input);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            input.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            input.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                }
            });
            // Requesting focus here is what lets the layout listener above find the field focused.
            input.requestFocus();
        }
        if (!TextUtils.isEmpty(inputHint)) {
            input.setHint(inputHint);
        }
        if (!TextUtils.isEmpty(description)) {
            TextView descriptionView = (TextView) window.findViewById(R.id.tv_description);
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        }
        View exitDismiss = window.findViewById(R.id.exit_dismiss);
        // onExit fires only from this button. Dismissing with the back key calls no listener
        // method in this code.
        if (showExitButton) {
            exitDismiss.setVisibility(View.VISIBLE);
            exitDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onExit();
                    }
                    if (hideKeyboardOnClick && contextRef != null && contextRef.get() != null) {
                        ImeUtil.hideKeyboard(contextRef.get(), input);
                    }
                    dialog.dismiss();
                }
            });
        } else {
            if (exitDismiss != null) {
                exitDismiss.setVisibility(View.GONE);
            }
        }

        final TextView okButton = (TextView) window.findViewById(R.id.btn_ok);
        if (okText != null) {
            okButton.setText(okText);
        }
        // Without a hint, the OK button keeps whatever enabled state the layout gives it until the
        // first text change.
        if (hint != null) {
            input.setHint(hint);
            okButton.setEnabled(true);
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit. Text that BlankUtil judges blank disables OK.
                if (BlankUtil.isBlank(editable.toString())) {
                    okButton.setEnabled(false);
                } else {
                    okButton.setEnabled(true);
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean validated = true;
                if (listener != null) {
                    // A false result keeps the dialog open, though the keyboard is still hidden
                    // when hideKeyboardOnClick is set. With no listener, every click dismisses.
                    validated = listener.validateInput(input.getText().toString());
                }
                if (hideKeyboardOnClick && contextRef != null && contextRef.get() != null) {
                    ImeUtil.hideKeyboard(contextRef.get(), input);
                }
                if (validated) {
                    dialog.dismiss();
                }
            }
        });
        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always dismisses, whatever the listener does.
                if (listener != null) {
                    listener.cancel();
                }
                if (hideKeyboardOnClick && contextRef != null && contextRef.get() != null) {
                    ImeUtil.hideKeyboard(contextRef.get(), input);
                }
                dialog.dismiss();
            }
        });
    }
}
