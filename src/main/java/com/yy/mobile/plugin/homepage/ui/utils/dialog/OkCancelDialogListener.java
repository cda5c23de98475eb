/*
 * Callbacks for a two-button dialog: confirm is onOk, dismissal is onCancel.
 */
package com.yy.mobile.plugin.homepage.ui.utils.dialog;

public interface OkCancelDialogListener {

    void onCancel();

    void onOk();
}
