/*
 * Deletes stored rows for one messageId and is shaped as a () -> Int command like
 * ClassifyIdDeleteCommand.
 */
package com.garvato.core.messagenotifycenter

class MessageIdDeleteCommand(val impl: MessageNotifyCenterDbCoreImpl, val messageId: Long) : () -> Int {
    override fun invoke(): Int {
        val messageNotifyDao = impl
                .daoFrom()

        val deleteBuilder = messageNotifyDao?.deleteBuilder()
        // Rows must match messageId and also have messageSeverDeleteStatus equal to 1.
        deleteBuilder
                ?.where()
                ?.eq("messageId", messageId)
                ?.and()
                ?.eq("messageSeverDeleteStatus", 1)



        // Returns -1 when no DAO or builder was available.
        return deleteBuilder?.delete() ?: -1
    }
}
