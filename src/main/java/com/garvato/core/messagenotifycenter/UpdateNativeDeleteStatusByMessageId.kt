/*
 * Marks one message's native-delete status in the database and posts the result on the plugin bus.
 * An instance is used as an (Int) -> Unit callback; the incoming index is only logged before the
 * update runs.
 */
package com.garvato.core.messagenotifycenter

import com.yy.mobile.plugin.main.PluginBus
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onDeleteMessageNotifyCenterByMessageId_EventArgs
import com.garvato.core.CoreError

class UpdateNativeDeleteStatusByMessageId(
        private val impl: MessageNotifyCenterDbCoreImpl,
        private val messageId: Long
) : (Int) -> Unit {

    override fun invoke(updateIndex: Int) {
        impl.normalLogger("updateMessageNotifyCenterNativeDeleteStatusByMessageId updateIndex = $updateIndex")
        // The update runs through sendDbCommon: the second lambda receives the resulting row
        // count, and the third receives a CoreError.
        impl.sendDbCommon({ daoSession -> daoSession.messageNotifyModelDao.updateMessageNotifyCenterNativeDeleteStatusByMessageId(messageId) }, (fun (deleteIndex: Int) {
            //删除条数
            impl.normalLogger("updateMessageNotifyCenterNativeDeleteStatusByMessageId deleteIndex = $deleteIndex")
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onDeleteMessageNotifyCenterByMessageId_EventArgs(messageId, deleteIndex, null))
        }), (fun (e: CoreError) {
            //删除失败
            impl.errorLogger("updateMessageNotifyCenterNativeDeleteStatusByMessageId delete fail error: $e")
            // A failure still posts the same event, with count 0, so listeners get an answer
            // either way.
            PluginBus.INSTANCE.get().post(IMessageNotifyCenterClient_onDeleteMessageNotifyCenterByMessageId_EventArgs(messageId, 0, null))
        }))
    }
}
