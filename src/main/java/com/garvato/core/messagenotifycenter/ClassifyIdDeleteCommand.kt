/*
 * Deletes stored rows for the parent's classifyId and runs through sendDBCommon from
 * ClassifyIdUpdateCallback.
 */
package com.garvato.core.messagenotifycenter

class ClassifyIdDeleteCommand(val parent: ClassifyIdUpdateCallback) : () -> Int {
    override fun invoke(): Int {
        val messageNotifyDao = parent
                .impl
                .daoFrom()


        val deleteBuilder = messageNotifyDao?.deleteBuilder()

        // Both conditions must hold: a matching classifyId and messageSeverDeleteStatus equal to
        // 1.
        deleteBuilder?.where()?.eq("classifyId", parent.classifyId)?.and()?.eq("messageSeverDeleteStatus", 1)
        // The value -1 means no DAO or builder was available.
        return deleteBuilder?.delete() ?: -1
    }
}
