/*
 * Configures a dialog with a progress bar and an optional tip text, from values fixed at
 * construction. init applies cancel behaviour, inflates the layout, sets the bar's visibility and
 * text, and attaches the dismiss listener.
 */
package com.yy.mobile.ui.utils.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog;
import com.yy.union.builtin.R;

public class ProgressBarDialog implements IBaseDialog {

    public final String message;
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;
    /**
     * Passed straight to View.setVisibility, so it should be VISIBLE, INVISIBLE or GONE.
     */
    public final int progressVisibility;
    public final DialogInterface.OnDismissListener dismissListener;

    public ProgressBarDialog(String message,
                      boolean cancelable, boolean canceledOnTouchOutside,
                      int progressVisibility,
                      DialogInterface.OnDismissListener dismissListener)
    {
        this.message = message;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.progressVisibility = progressVisibility;
        this.dismissListener = dismissListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_progress_bar_dialog;
    }

    @Override
    public void init(Dialog dialog) {

        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The layout is set directly here, the same one getLayoutResId reports.
        dialog.setContentView(R.layout.layout_progress_bar_dialog);

        ProgressBar progressBar = dialog.findViewById(R.id.loading_progress);
        progressBar.setVisibility(progressVisibility);

        TextView messageTextView = dialog.findViewById(R.id.tv_tip);
        // A null or empty message keeps whatever text the layout itself defines.
        if (!TextUtils.isEmpty(message)) {
            messageTextView.setText(message);
        }

        // With a null listener the dialog's existing dismiss listener, if any, is left in place.
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
    }
}
