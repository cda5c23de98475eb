/*
 * View contract for a message-history screen: a title resource, a loading state, an OK/Cancel
 * dialog, a network-check toast and a Handler, beyond IDataStatus.
 */
package com.yy.mobile.ui.messagenotifycenter;

import android.os.Handler;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.IDataStatus;

public interface IMessageHistoryView extends IDataStatus {

    void showTitleRes(int res);

    void showOkCancelDialog(OkCancelDialogListener dialogListener);

    boolean checkNetToast();

    void showLoading();

    Handler getHandler();

    /** Shown when a page of history comes back empty. */
    void showEmptyData();

}
