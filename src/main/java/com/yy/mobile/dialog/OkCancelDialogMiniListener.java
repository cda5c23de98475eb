package com.yy.mobile.dialog;

/**
 * The two buttons of OkCancelTitleMiniDialog.
 */
public interface OkCancelDialogMiniListener {
    void onCancel();

    void onOk();
}
