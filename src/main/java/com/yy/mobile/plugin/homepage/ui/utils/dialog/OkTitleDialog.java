/*
 * Describes a dialog with a title line, a body text and one OK button, with the text values fixed
 * at construction. init shows the dialog and sets the DialogController layout. It fills the title
 * and body views, optionally makes links in the body clickable, and wires OK to dismiss and then
 * call the listener.
 */
package com.yy.mobile.plugin.homepage.ui.utils.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.impl.DialogController;
import com.yy.union.builtin.R;

/**
 * 带标题和确定按钮的对话框
 */
public class OkTitleDialog implements IBaseDialog {
    public final CharSequence message;
    public final CharSequence messageContent;
    public final CharSequence okText;
    public final int okTextColor;
    /**
     * This affects only the body view (messageContent); the title view never gets a link movement
     * method.
     */
    public boolean linkEnabled = false;
    public final boolean cancelable;
    public boolean canceledOnTouchOutside;
    public final OkDialogListener listener;

    public OkTitleDialog(CharSequence message, CharSequence messageContent, CharSequence okText, int okTextColor, boolean linkEnabled, boolean cancelable, boolean canceledOnTouchOutside, OkDialogListener listener) {
        this.message = message;
        this.messageContent = messageContent;
        this.okText = okText;
        this.okTextColor = okTextColor;
        this.cancelable = cancelable;
        this.linkEnabled = linkEnabled;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.listener = listener;
    }

    /**
     * This is the static accessor the OK click handler uses to read the listener.
     */
    public static OkDialogListener getListener(OkTitleDialog dialog) {
        return dialog.listener;
    }

    @Override
    public int getLayoutResId() {
        return DialogController.INSTANCE.getTitleOkLayoutId();
    }

    @Override
    public void init(final Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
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
        // The movement method is set even when messageContent was empty and left the layout text
        // in place.
        if (linkEnabled) {
            messageContentTV.setMovementMethod(LinkMovementMethod.getInstance());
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
                // The dialog is dismissed first, and then onOk is called when a listener was
                // given.
                dialog.dismiss();
                if (getListener(OkTitleDialog.this) != null) {
                    getListener(OkTitleDialog.this).onOk();
                }
            }
        });
    }
}
