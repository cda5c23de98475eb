/*
 * Handles the database answer to the classify-and-three-message query and replies on the plugin
 * bus. An error is forwarded unchanged. Otherwise the classifyInfo of each row is gathered into
 * template messages on the computation scheduler and posted from there. With no rows, or if
 * scheduling yields null, an empty list is posted instead, so a request with no data still gets a
 * non-null reply.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.plugin.main.PluginBus
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onQueryMessageNotifyCenterClassifyAndThreeMessage_EventArgs
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterClassifyAndThreeMessage_EventArgs
import com.yy.mobile.util.YYSchedulers
import com.garvato.core.messagenotifycenter.templetmessage.TemplateMessage
import io.reactivex.functions.Consumer

/**
 * 分类
 */
internal class ClassifyAndThreeMessageConsumer constructor(private val impl: NewMessageNotifyCenterCoreImpl) :
        Consumer<IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterClassifyAndThreeMessage_EventArgs> {
    override fun accept(args: IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterClassifyAndThreeMessage_EventArgs) {
        // On error, the item list in the reply is null and the error is passed through, and no
        // conversion runs.
        if (args.error != null) {
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onQueryMessageNotifyCenterClassifyAndThreeMessage_EventArgs(null, args.error))
        } else {
            val items = args.items
            // isNullOrEmpty treats a null item list the same as an empty one, and both fall
            // through to the empty reply.
            if (!items.isNullOrEmpty()) {
                val templateMessages = ArrayList<TemplateMessage>()
                // scheduleDirect returns a Disposable. A non-null result means the task was
                // accepted and will post its own reply, so the early return prevents a second,
                // empty reply.
                if (YYSchedulers.computationScheduler.scheduleDirect {
                    items.forEach {
                        templateMessages.add(it.classifyInfo)
                    }
                    // The size is used only for the log line.
                    val size = templateMessages.size
                    impl.logger("QueryMsgNotifyCenterClassifyAndThreeMsgEvent size = $size")
                    PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onQueryMessageNotifyCenterClassifyAndThreeMessage_EventArgs(templateMessages, null))
                } != null) {
                    return
                }
            }
            // nothing scheduled: reply with an empty list
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onQueryMessageNotifyCenterClassifyAndThreeMessage_EventArgs(ArrayList<TemplateMessage>(), null))
        }
    }
}
