/*
 * Extends the OK/cancel listener with a callback for an expired countdown.
 */
package com.yy.mobile.ui.utils.dialog;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;

public interface OkCancelTimeoutDialogListener extends OkCancelDialogListener {

    void onTimeout();

}
