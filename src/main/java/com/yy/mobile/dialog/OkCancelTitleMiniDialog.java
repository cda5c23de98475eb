/*
 * Holds the title, message, button texts and colours, the cancelable flag and a listener, then
 * applies them to a Dialog passed to init. init shows the dialog, replaces its window content with
 * a fixed layout, fills the text views and wires both buttons. Each button dismisses the dialog
 * before notifying the optional listener.
 */
package com.yy.mobile.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog;
import com.yy.union.builtin.R;

public class OkCancelTitleMiniDialog implements IBaseDialog {

    public final CharSequence title;
    public final CharSequence message;
    public final boolean cancelable;
    public final CharSequence okText;
    /**
     * A value of 0 keeps the layout's own colour, as checked in init. Because of this, fully
     * transparent (int 0) cannot be applied as a button colour.
     */
    public final int okTextColor;
    public final CharSequence cancelText;
    public final int cancelTextColor;
    public final OkCancelDialogMiniListener mListener;

    public OkCancelTitleMiniDialog(CharSequence title, CharSequence message, CharSequence okText,
                                   int okTextColor, CharSequence cancelText, int cancelTextColor,
                                   boolean cancelable, OkCancelDialogMiniListener listener) {
        this.title = title;
        this.message = message;
        this.okText = okText;
        this.okTextColor = okTextColor;
        this.cancelText = cancelText;
        this.cancelTextColor = cancelTextColor;
        this.cancelable = cancelable;
        this.mListener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mini_layout_title_ok_cancel_dialog_newstyle;
    }

    @Override
    public void init(Dialog dialog) {
        // One flag drives both back-key cancelling and outside-touch cancelling.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // The dialog is shown first and its window content is replaced afterwards, so the views
        // looked up below come from this layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(getLayoutResId());
        // The title goes into R.id.message and the body into R.id.message_content. A null or empty
        // value leaves the layout's default text, since TextUtils.isEmpty treats null as empty.
        TextView messageTV = (TextView) window.findViewById(R.id.message);
        if (!TextUtils.isEmpty(title)) {
            messageTV.setText(title);
        }
        TextView messageContentTv = (TextView) window.findViewById(R.id.message_content);
        if (!TextUtils.isEmpty(message)) {
            messageContentTv.setText(message);
        }
        TextView ok = (TextView) window.findViewById(R.id.btn_ok);
        if (okTextColor != 0) {
            ok.setTextColor(okTextColor);
        }
        if (!TextUtils.isEmpty(okText)) {
            ok.setText(okText);
        }
        // The dialog is dismissed before the callback runs, and a null listener is allowed.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onOk();
                }
            }
        });
        TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
        if (cancelTextColor != 0) {
            cancel.setTextColor(cancelTextColor);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }
        // Only the two buttons reach mListener in this method; closing by back key or outside
        // touch does not call onOk or onCancel here.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }
}
