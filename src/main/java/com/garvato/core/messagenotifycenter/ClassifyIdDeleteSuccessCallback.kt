/*
 * The success end of the classifyId delete step logs the value it receives and posts it on
 * PluginBus together with the classifyId.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.plugin.main.PluginBus
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onDeleteMessageNotifyCenterByClassifyId_EventArgs

class ClassifyIdDeleteSuccessCallback(val parent: ClassifyIdUpdateCallback) : (Int) -> Unit {
    override fun invoke(deleteIndex: Int) {
        parent.impl.printNormalLog(
                "updateMessageNotifyCenterNativeDeleteStatusByClassifyId deleteIndex = $deleteIndex"
        )
        // A null error marks success, and deleteIndex is passed on as received.
        PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onDeleteMessageNotifyCenterByClassifyId_EventArgs(parent.classifyId, deleteIndex, null))

    }
}
