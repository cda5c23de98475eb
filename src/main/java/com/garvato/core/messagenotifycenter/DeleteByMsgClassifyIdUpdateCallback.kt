/*
 * After the update step, logs classifyId and updateIndex, then queues
 * DeleteByMsgClassifyIdCommand; classifyId is an Int here, not a Long.
 */
package com.garvato.core.messagenotifycenter

class DeleteByMsgClassifyIdUpdateCallback(val impl: MessageNotifyCenterDbCoreImpl, val classifyId: Int) : (Int) -> Unit {
    override fun invoke(updateIndex: Int) {
        impl.printNormalLog("deleteMessageNotifyCenterByMsgClassifyId update success classifyId = $classifyId, updateIndex = $updateIndex")

        // The outcome of the delete is only logged, so no event reaches listeners.
        impl.sendDBCommon(
                command = DeleteByMsgClassifyIdCommand(this),
                onSuccess = DeleteByMsgClassifyIdSuccessLogger(this),
                onError = DeleteByMsgClassifyIdErrorLogger(this)
        )
    }
}
