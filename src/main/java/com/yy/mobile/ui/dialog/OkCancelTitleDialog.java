/*
 * Describes a confirm dialog with a message, tips and OK and Cancel buttons as an IBaseDialog
 * whose settings are fixed at construction. init applies the cancelable flags to a host Dialog,
 * shows it, sets the layout on its window, fills in the texts and wires both buttons. Each button
 * dismisses the dialog and then calls the matching OkCancelDialogListener method.
 */
package com.yy.mobile.ui.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.union.builtin.R;

public class OkCancelTitleDialog implements IBaseDialog {

    public final CharSequence mMessage;

    public final CharSequence mTips;

    public final CharSequence mOkLabel;

    /**
     * 0 keeps the layout's colour; any other value is passed to setTextColor as a colour integer,
     * not as a resource id.
     */
    public final int mOkLabelColor;

    public final CharSequence mCancelLabel;

    public final int mCancelLabelColor;

    /**
     * Governs both back-key cancelling and cancelling by a touch outside.
     */
    public final boolean mCancelable;

    public final OkCancelDialogListener mL;

    public OkCancelTitleDialog(CharSequence mMessage, CharSequence mTips, CharSequence mOkLabel, int mOkLabelColor, CharSequence mCancelLabel, int mCancelLabelColor, boolean mCancelable, final OkCancelDialogListener mL) {
        this.mMessage = mMessage;
        this.mTips = mTips;
        this.mOkLabel = mOkLabel;
        this.mOkLabelColor = mOkLabelColor;
        this.mCancelLabel = mCancelLabel;
        this.mCancelLabelColor = mCancelLabelColor;
        this.mCancelable = mCancelable;
        this.mL = mL;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_title_ok_cancel_dialog;
    }

    @Override
    public void init(final Dialog dialog) {
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelable);
        // The window content is set only after show(), so views are looked up from the window once
        // it is showing.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(getLayoutResId());
        TextView tvMessage = (TextView) window.findViewById(R.id.message);
        // A null or empty text leaves the layout's own text in place; the same holds for the tips
        // and both labels.
        if (!TextUtils.isEmpty(mMessage)) {
            tvMessage.setText(mMessage);
        }
        TextView tvMessageContent = (TextView) window.findViewById(R.id.message_content);
        if (!TextUtils.isEmpty(mTips)) {
            tvMessageContent.setText(mTips);
        }

        TextView tvOk = (TextView) window.findViewById(R.id.btn_ok);
        if (mOkLabelColor != 0) {
            tvOk.setTextColor(mOkLabelColor);
        }
        if (!TextUtils.isEmpty(mOkLabel)) {
            tvOk.setText(mOkLabel);
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs; with a null listener the
                // buttons only close it.
                dialog.dismiss();
                if (mL != null) {
                    mL.onOk();
                }
            }
        });

        TextView tvCancel = (TextView) window.findViewById(R.id.btn_cancel);
        if (mCancelLabelColor != 0) {
            tvCancel.setTextColor(mCancelLabelColor);
        }
        if (!TextUtils.isEmpty(mCancelLabel)) {
            tvCancel.setText(mCancelLabel);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mL != null) {
                    mL.onCancel();
                }
            }
        });
    }
}
