/*
 * Adapts the impl's message list request to an RxJava Single<Boolean>. A non-empty list, or null
 * when empty, goes to messageDbCore.emitSaveResult, which completes the emitter, and request
 * errors are logged and signalled as onError.
 */
package com.garvato.core.messagenotifycenter

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class IsHaveNewMessageInfoOnSubscribe(
        private val impl: NewMessageNotifyCenterCoreImpl,
        private val queryId: Long
) : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {

        impl.requestMessageList(queryId, onSuccess = {
            impl.messageDbCore?.emitSaveResult(emitter, it)
        }, onEmpty = {
            impl.messageDbCore?.emitSaveResult(emitter, null)
        }, onError = {
            impl.printErrLog("isHaveNewMessageInfo error: $it")
            emitter.onError(it)
        })
    }


}
