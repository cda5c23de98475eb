/*
 * Chains two database steps for one classifyId: once the update step reports updateIndex, this
 * callback logs it and queues the delete step.
 */
package com.garvato.core.messagenotifycenter

class ClassifyIdUpdateCallback(val impl: MessageNotifyCenterDbCoreImpl, val classifyId: Long) : (Int) -> Unit {
    override fun invoke(updateIndex: Int) {
        impl.printNormalLog(
                "updateMessageNotifyCenterNativeDeleteStatusByClassifyId success updateIndex = $updateIndex"
        )

        // This instance is handed to all three helpers, which read impl and classifyId from it.
        impl.sendDBCommon(
                command = ClassifyIdDeleteCommand(this),
                onSuccess = ClassifyIdDeleteSuccessCallback(this),
                onError = ClassifyIdDeleteErrorCallback(this)
        )
    }
}
