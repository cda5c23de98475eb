/*
 * The error end of the classifyId delete step logs the error through the owning impl, then tells
 * plugin listeners the delete for that classifyId failed.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.plugin.main.PluginBus
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onDeleteMessageNotifyCenterByClassifyId_EventArgs
import com.garvato.core.CoreError

class ClassifyIdDeleteErrorCallback(val parent: ClassifyIdUpdateCallback) : (CoreError?) -> Unit {
    override fun invoke(err: CoreError?) {
        parent.impl.printErrLog(
                "updateMessageNotifyCenterNativeDeleteStatusByClassifyId delete fail error: $err"
        )
        // The count is 0 here, so listeners see no removed rows alongside the error.
        PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onDeleteMessageNotifyCenterByClassifyId_EventArgs(parent.classifyId, 0, err))
    }
}
