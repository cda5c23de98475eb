package com.garvato.core.messagenotifycenter

import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

import io.reactivex.SingleEmitter

/**
 * Wraps each row as a template message and completes the Single; no rows gives an empty list.
 */
internal class AllSysInfoForEntLiveSuccess(private val emitter: SingleEmitter<Any>) : (MutableList<MessageNotifyCenterInfo>) -> Unit {
    override fun invoke(retList: MutableList<MessageNotifyCenterInfo>) {
        val fragList =  mutableListOf<BaseTemplateMessage>()
        retList.forEach { msg ->
            fragList.add(BaseTemplateMessage(msg))
        }
        emitter.onSuccess(fragList)
    }
}
