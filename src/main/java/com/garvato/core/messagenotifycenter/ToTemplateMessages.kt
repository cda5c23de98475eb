/*
 * Converts a list of notify center info into template messages, for use as an RxJava map step.
 */
package com.garvato.core.messagenotifycenter

import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage

import io.reactivex.functions.Function

/**
 * Wraps each notify center info into a template message.
 */
object ToTemplateMessages : Function<MutableList<MessageNotifyCenterInfo>, MutableList<BaseTemplateMessage>> {
    override fun apply(t: MutableList<MessageNotifyCenterInfo>): MutableList<BaseTemplateMessage> {
        // The result keeps the input's order and size, and an empty input gives a new empty
        // mutable list.
        return t.map { BaseTemplateMessage(it) }.toMutableList()
    }
}
