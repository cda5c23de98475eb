/*
 * Passes the outcome of the notify dialog to
 * SubscribedNotifyOpenPushPermissionManager.showGuidePop with fixed values for the other
 * arguments; closing the dialog is reported as IGuidePop.POPUP_CANCELED.
 */
package com.yy.mobile.ui.subscribebroadcast

import com.yy.mobile.plugin.main.events.NotifyDialogCore
import com.yy.mobile.ui.pop.IGuidePop
import com.garvato.core.AbstractBaseCore
import com.garvato.core.subscribe.SubscribedNotifyOpenPushPermissionManager

class NotifyDialogCoreImpl : AbstractBaseCore(), NotifyDialogCore {
    companion object {
        private const val TAG = "NotifyDialogCoreImpl"
    }

    override fun onNotifyDialogResult(result: Int) {
        SubscribedNotifyOpenPushPermissionManager.showGuidePop(null, 0, "", result)
    }

    override fun onNotifyDialogClosed() {
        SubscribedNotifyOpenPushPermissionManager.showGuidePop(null, 0, "", IGuidePop.POPUP_CANCELED)
    }
}
