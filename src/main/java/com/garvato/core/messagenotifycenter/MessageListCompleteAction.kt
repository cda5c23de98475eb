/*
 * A stateless singleton callback that posts the create-or-update-complete event every time it is
 * invoked.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.plugin.main.PluginBus
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs

/**
 * 'messageList' 改变事件
 */
internal object MessageListCompleteAction:()->Unit{
    override fun invoke() {
        // Both arguments are null, so the event carries no payload.
        PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs(null, null))
    }
}
