/*
 * Adapts the impl's message list request to an RxJava Single emitting a mutable list of template
 * messages. The outcome of the request is handed to messageDbCore.emitTemplateMessages, which
 * fills the emitter, while request errors are logged and passed to the emitter.
 */
package com.garvato.core.messagenotifycenter

import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class QueryAllSysInfoOnSubscribe(
        private val impl: NewMessageNotifyCenterCoreImpl,
        private val queryId: Long
) : SingleOnSubscribe<MutableList<BaseTemplateMessage>> {

    override fun subscribe(emitter: SingleEmitter<MutableList<BaseTemplateMessage>>) {

        // The empty case passes null rather than an empty list, leaving emitTemplateMessages to
        // decide what an empty result emits.
        impl.requestMessageList(queryId, onSuccess = {
            impl.messageDbCore?.emitTemplateMessages(emitter, it)
        }, onEmpty = {
            impl.messageDbCore?.emitTemplateMessages(emitter, null)
        }, onError = {
            impl.printErrLog("queryAllSysInfoForEntLive error: $it")
            emitter.onError(it)
        })
    }


}
