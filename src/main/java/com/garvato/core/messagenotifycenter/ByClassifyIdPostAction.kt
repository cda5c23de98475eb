/*
 * Answers a classify-id query with a list of template messages the caller already built, without
 * converting any rows. It posts on the thread that calls invoke, unlike the merge action, which
 * converts first and posts from the computation scheduler.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.plugin.main.PluginBus
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onQueryMessageNotifyCenterByClassifyId_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterByClassifyId_EventArgs
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

/**
 * Posts the template messages collected so far.
 */
class ByClassifyIdPostAction internal constructor(private val baseTemplateMsgs: ArrayList<BaseTemplateMessage>,
                                                  private val msgList:List<MessageNotifyCenterInfo>,
                                                  private val args: IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterByClassifyId_EventArgs) : () -> Unit{
    override fun invoke() {
        // The error slot is null, and the tag is copied from the database event so listeners can
        // tell which query this answers.
        PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onQueryMessageNotifyCenterByClassifyId_EventArgs(baseTemplateMsgs, null, args.tag))
    }
}
