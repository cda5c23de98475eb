package com.yy.mobile.plugin.homepage.ui.utils.dialog;

import android.app.Dialog;

/**
 * A dialog body that DialogLinkManager shows: the layout to inflate, then init to bind its views.
 */
public interface IBaseDialog {
    int getLayoutResId();

    void init(Dialog dialog);
}
