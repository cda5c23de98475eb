/*
 * Builds simple confirm dialogs on the single dialog kept by DialogLinkManager, creating it from
 * the builder on first use and reusing it afterwards. Each show method returns early when the
 * activity check fails. Otherwise it applies the low-level setting, shows the dialog, replaces its
 * window content with a fixed layout and wires the buttons. Both methods share one dialog, so
 * showing one while the other is up replaces its contents.
 */
package com.yy.live.helper;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogUseLowLevel;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * 多种样式Dialog的工厂类
 **/
public class DialogFactory extends DialogLinkManager {

    public final static String TAG = "DialogFactory";

    public DialogFactory(Context context) {
        super(context);
    }

    public void showOkCancelDialog(CharSequence message, CharSequence okBtnText, CharSequence cancelBtnText, boolean cancelable, final OkCancelDialogListener okCancelListener) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showOkCancelDialog ActivityInvalid....");
            return;
        }
        if (mDialog == null) {
            mDialog = mBuilder.create();
        }

        DialogUseLowLevel.applyLowLevel(mDialog);

        mDialog.setCancelable(cancelable);
        // One flag governs both back-key cancelling and outside-touch cancelling.
        mDialog.setCanceledOnTouchOutside(cancelable);
        // show() comes before setContentView, so the custom layout set on the window replaces
        // whatever the dialog installs when first shown.
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_layout_ok_cancel_dialog);
        TextView tipTv = (TextView) window.findViewById(R.id.message);
        tipTv.setText(message);
        TextView okTv = (TextView) window.findViewById(R.id.btn_ok);
        okTv.setText(okBtnText);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before calling back, so the listener runs after the dialog is closed.
                // A null listener just closes it.
                mDialog.dismiss();
                if (okCancelListener != null) {
                    okCancelListener.onOk();
                }
            }
        });

        TextView cancelTv = (TextView) window.findViewById(R.id.btn_cancel);
        cancelTv.setText(cancelBtnText);
        // Only this button calls onCancel; cancelling by back key or outside touch has no callback
        // set here.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (okCancelListener != null) {
                    okCancelListener.onCancel();
                }
            }
        });
    }

    public void showOkDialog(CharSequence message, CharSequence okBtnText, boolean cancelable, final OkDialogListener okDialogListener) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showOkDialog ActivityInvalid....");
            return;
        }
        if (mDialog == null) {
            mDialog = mBuilder.create();
        }

        DialogUseLowLevel.applyLowLevel(mDialog);

        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_layout__onlyok_dialog);
        TextView tipTv = (TextView) window.findViewById(R.id.message);
        // Lets links inside the message text respond to taps.
        tipTv.setMovementMethod(LinkMovementMethod.getInstance());
        tipTv.setText(message);
        TextView okTv = (TextView) window.findViewById(R.id.btn_ok);
        okTv.setText(okBtnText);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (okDialogListener != null) {
                    okDialogListener.onOk();
                }
            }
        });
    }

}
