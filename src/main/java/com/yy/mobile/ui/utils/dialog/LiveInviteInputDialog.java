/*
 * Shows a live-invite input dialog, fills its window with the invite layout, prefills the field
 * with content, and wires OK and cancel to an InputDialogListener. OK is enabled only while the
 * text is not blank, and it dismisses only when the listener's validateInput passes. Cancel
 * notifies the listener and always dismisses. All settings are final and fixed at construction,
 * and the context is held weakly for keyboard calls.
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

public class LiveInviteInputDialog implements IBaseDialog {

    public final WeakReference<Context> contextRef;
    public final CharSequence title;
    public final CharSequence content;
    public final CharSequence hint;
    public final CharSequence okText;
    public final boolean cancelable;
    public final boolean autoFocus;
    public final boolean hideKeyboardOnClick;
    public final InputDialogListener listener;

    public LiveInviteInputDialog(Context context, String title, String content,
                                 String hint, String okText,
                                 boolean cancelable, boolean autoFocus, boolean hideKeyboardOnClick,
                                 InputDialogListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.title = title;
        this.content = content;
        this.hint = hint;
        this.okText = okText;
        this.cancelable = cancelable;
        this.autoFocus = autoFocus;
        this.hideKeyboardOnClick = hideKeyboardOnClick;
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_start_live_invite_dialog;
    }

    @Override
    public void init(Dialog dialog) {
        dialog.setCancelable(cancelable);
        // Unlike InputDialog, init shows the dialog itself and only then sets the window content.
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(getLayoutResId());
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        TextView tvTitle = window.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        final EditText input = window.findViewById(R.id.et_input_text);
        // No focus is requested here, so the keyboard appears only after the field gains focus
        // some other way, and until then the listener stays registered. The context is cast to
        // Activity when the keyboard is shown.
        if (autoFocus) {
            input.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (input.isFocused()) {
                        if (contextRef != null && contextRef.get() != null) {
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

        }
        // Here hint only sets the field's hint; unlike the hint in InputDialog, it does not touch
        // the OK button.
        if (!TextUtils.isEmpty(hint)) {
            input.setHint(hint);
        }
        final TextView okButton = window.findViewById(R.id.btn_ok);
        if (okText != null) {
            okButton.setText(okText);
        }
        // The watcher is added after this setText, so it never sees the prefill, and OK is enabled
        // directly instead. Even an empty non-null content enables OK, until the first edit checks
        // the text again.
        if (content != null) {
            input.setText(content);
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
                    // Returning false keeps the dialog open with the text intact.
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
                // This dialog has no exit button, so onExit is never called from it.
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
