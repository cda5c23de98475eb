/*
 * Holds a progress message and cancel settings, and applies them to a Dialog passed to init. init
 * sets the content view, keeps a reference to the tip TextView and attaches the dismiss listener
 * if one was given; setMessage then updates the shown text.
 */
package com.yy.mobile.ui.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog;
import com.yy.union.builtin.R;

public class TipProgressDialog implements IBaseDialog {

    public String message;
    public TextView tipView;
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public DialogInterface.OnDismissListener onDismissListener;

    public TipProgressDialog(String message, boolean cancelable, boolean canceledOnTouchOutside,
                             DialogInterface.OnDismissListener onDismissListener) {
        this.message = message;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.onDismissListener = onDismissListener;
    }

    /**
     * tipView is assigned only in init, so this must be called after init or it throws a
     * NullPointerException.
     */
    public void setMessage(String message) {
        this.message = message;
        tipView.setText(message);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hp_layout_progress_dialog;
    }

    @Override
    public void init(Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(getLayoutResId());
        tipView = (TextView) dialog.findViewById(R.id.tv_tip);
        tipView.setText(message);
        // A null listener leaves any dismiss listener already on the dialog in place.
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
    }
}
