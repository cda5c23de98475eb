/*
 * Converts the rows from an all-messages database query into template messages and posts them to
 * the plugin bus as the client-side reply when run, so the conversion happens on whatever thread
 * runs this task.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.plugin.main.PluginBus
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onQueryMessageNotifyCenterAll_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterAll_EventArgs
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

/**
 * 返回所有的基础消息
 */
internal class AllMessagesPostTask (private val items:List<MessageNotifyCenterInfo>,private val args: IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterAll_EventArgs) : Runnable{
    override fun run() {
        // Each row is wrapped by the BaseTemplateMessage constructor into a new list, and an empty
        // input gives an empty list.
        val temp = items.mapTo(ArrayList<BaseTemplateMessage>(),::BaseTemplateMessage)
        // The error slot is null, and the database event's tag is passed along so the reply
        // matches its query.
        PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onQueryMessageNotifyCenterAll_EventArgs(temp, null, args.tag))
    }
}
