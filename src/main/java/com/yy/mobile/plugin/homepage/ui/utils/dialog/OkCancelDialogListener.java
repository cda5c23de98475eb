package com.yy.mobile.plugin.homepage.ui.utils.dialog;

public interface OkCancelDialogListener {
    void onOk();

    void onCancel();
}
