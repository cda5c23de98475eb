package com.yy.mobile.plugin.homepage.ui.utils.dialog;

import android.app.Dialog;

/**
 * A dialog's content: its layout, and how it fills and wires the shown dialog.
 */
public interface IBaseDialog {

    int getLayoutResId();

    void init(Dialog dialog);
}
