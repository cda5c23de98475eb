/*
 * Describes a dialog with a title line, a body text and OK and Cancel buttons, with all values
 * fixed at construction. init configures the dialog it is given: it shows it, sets the
 * DialogController title layout, fills the two text views, and wires both buttons to dismiss and
 * then call the listener. Unlike OkCancelDialog, it never clears the listener on dismiss.
 */
package com.yy.mobile.plugin.homepage.ui.utils.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.impl.DialogController;
import com.yy.union.builtin.R;

/**
 * 带有Title,提示内容和取消确定的按钮的消息框
 */
public class OkCancelTitleDialog implements IBaseDialog {

    /**
     * message goes to R.id.message and messageContent to R.id.message_content; both keep the
     * layout text when empty.
     */
    public final CharSequence message;
    public final CharSequence messageContent;
    public final CharSequence okText;
    public final CharSequence cancelText;
    public final int okTextColor;
    public final int cancelTextColor;
    public final boolean cancelable;
    public final OkCancelDialogListener listener;

    public OkCancelTitleDialog(CharSequence message, CharSequence messageContent, CharSequence okText, int okTextColor, CharSequence cancelText,
                               int cancelTextColor, boolean cancelable, OkCancelDialogListener listener) {
        this.message = message;
        this.messageContent = messageContent;
        this.okText = okText;
        this.okTextColor = okTextColor;
        this.cancelText = cancelText;
        this.cancelTextColor = cancelTextColor;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    /**
     * This is a static accessor for the listener field, which is also public and final.
     */
    public static OkCancelDialogListener getListener(OkCancelTitleDialog dialog) {
        return dialog.listener;
    }

    @Override
    public int getLayoutResId() {
        return DialogController.INSTANCE.getTitleOkCancelLayoutId();
    }

    @Override
    public void init(final Dialog dialog) {
        dialog.setCancelable(cancelable);
        // The single cancelable flag also decides whether touching outside cancels the dialog.
        dialog.setCanceledOnTouchOutside(cancelable);
        // show() runs before setContentView. When called from DialogManager.showDialog, the dialog
        // is already showing at this point.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(getLayoutResId());

        TextView messageTV = (TextView) window.findViewById(R.id.message);
        if (!TextUtils.isEmpty(message)) {
            messageTV.setText(message);
        }
        TextView messageContentTV = (TextView) window.findViewById(R.id.message_content);
        if (!TextUtils.isEmpty(messageContent)) {
            messageContentTV.setText(messageContent);
        }
        TextView okTV = (TextView) window.findViewById(R.id.btn_ok);
        // The value 0 keeps the layout's color; a non-empty okText replaces its label.
        if (okTextColor != 0)
            okTV.setTextColor(okTextColor);
        if (!TextUtils.isEmpty(okText)) {
            okTV.setText(okText);
        }
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. A null listener just closes
                // the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });

        TextView cancelTV = (TextView) window.findViewById(R.id.btn_cancel);
        if (cancelTextColor != 0)
            cancelTV.setTextColor(cancelTextColor);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelTV.setText(cancelText);
        }

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel mirrors OK: dismiss first, then onCancel when a listener exists.
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }
}
