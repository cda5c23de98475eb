/*
 * Configures a voice-hint dialog with a text line and an optional dismiss listener. Unlike
 * ProgressBarDialog, it does not set canceled-on-touch-outside and its fields stay mutable.
 */
package com.yy.mobile.ui.utils.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog;
import com.yy.union.builtin.R;

public class VoiceDialog implements IBaseDialog {

    public String message;
    public boolean cancelable;
    public DialogInterface.OnDismissListener dismissListener;

    public VoiceDialog(String message, boolean cancelable,
                DialogInterface.OnDismissListener dismissListener) {
        this.message = message;
        this.cancelable = cancelable;
        this.dismissListener = dismissListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.toast_layout_imvoice;
    }

    @Override
    public void init(Dialog dialog) {

        dialog.setCancelable(cancelable);
        // Uses getLayoutResId, so the inflated layout and the reported one cannot drift apart.
        dialog.setContentView(getLayoutResId());

        TextView messageTextView = dialog.findViewById(R.id.tv_text);
        // A null or empty message keeps the layout's default text.
        if (!TextUtils.isEmpty(message)) {
            messageTextView.setText(message);
        }

        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
    }
}
