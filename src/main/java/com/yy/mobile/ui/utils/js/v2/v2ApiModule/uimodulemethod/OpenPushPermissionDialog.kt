/*
 * Exposes a JS-callable ui method that asks NotifyDialogCore to handle a notify-dialog result
 * using IGuidePop's default type.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod

import com.duowan.mobile.jsannotation.JsMethod
import com.yy.mobile.plugin.main.events.NotifyDialogCore
import com.yy.mobile.ui.pop.IGuidePop
import com.garvato.core.ICoreManagerBase

class OpenPushPermissionDialog {

    @JsMethod(
        description = dialogName,
        methodName = "openPushPermissionDialog",
        module = "ui"
    )
    fun openPushPermissionDialog(
    ) {
        // When no NotifyDialogCore is available, the safe call skips the request and the method
        // returns without a result.
        ICoreManagerBase.getCore(NotifyDialogCore::class.java)
            ?.onNotifyDialogResult(IGuidePop.Companion.getDefaultType())
    }

    companion object {
        const val dialogName = "打开通知权限对话框"
        const val TAG = "OpenPushPermissionDialog"
    }
}
