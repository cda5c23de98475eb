package com.yy.mobile.ui.utils.dialog;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog;

/**
 * A dialog content with work to start once shown and stop once dismissed.
 */
public interface ExBaseDialog extends IBaseDialog {

    void start();

    void stop();
}
