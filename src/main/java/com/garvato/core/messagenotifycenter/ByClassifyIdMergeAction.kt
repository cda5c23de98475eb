/*
 * Appends the rows from a classify-id query, converted to template messages, to a list of messages
 * the caller already holds. It then posts that merged list as the client reply. Both steps run on
 * the computation scheduler instead of the invoking thread.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.plugin.main.PluginBus
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onQueryMessageNotifyCenterByClassifyId_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterByClassifyId_EventArgs
import com.yy.mobile.util.YYSchedulers
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

/**
 * 合并
 */
internal class ByClassifyIdMergeAction(private val baseTemplateMsgs: ArrayList<BaseTemplateMessage>,
                                                private val msgList:List<MessageNotifyCenterInfo>,
                                                private val args: IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterByClassifyId_EventArgs) : ()->Unit{
    override fun invoke() {
        // Work is scheduled asynchronously, so invoke returns before the list changes or anything
        // is posted.
        YYSchedulers.computationScheduler.scheduleDirect {
            // The passed-in list is changed in place, and the converted rows are placed after the
            // existing entries.
            baseTemplateMsgs.addAll(msgList.mapTo(ArrayList<BaseTemplateMessage>(),::BaseTemplateMessage))
            // The error is null, and the tag of the originating database event pairs this reply
            // with its request.
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onQueryMessageNotifyCenterByClassifyId_EventArgs(baseTemplateMsgs, null, args.tag))
        }
    }
}
