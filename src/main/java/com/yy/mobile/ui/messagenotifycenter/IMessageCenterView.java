/*
 * View contract for a message-center screen: an empty-state display, network checks, an OK/Cancel
 * dialog, a Handler, an active flag and a title resource, beyond IDataStatus.
 */
package com.yy.mobile.ui.messagenotifycenter;

import android.os.Handler;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.IDataStatus;

public interface IMessageCenterView extends IDataStatus {

    /**
     * 显示为空的提示
     */
    void showEmptyView();

    boolean isNetworkAvailable();

    void showOkCancelDialog(OkCancelDialogListener dialogListener);

    boolean checkNetToast();

    Handler getHandler();

    public boolean isActive();

    void setTitleRes(int resId);
}
