/*
 * Callback pair that receives the dialog when the user confirms or cancels.
 */
package com.yy.mobile.ui.widget.dialog;

import android.app.Dialog;

public interface OkCancelUpdateDialogListener {
    void onOk(Dialog dialog);

    void onCancel(Dialog dialog);
}
