package com.garvato.core.messagenotifycenter

import com.yy.mobile.yyprotocol.core.Uint64

internal class AllSysInfoForEntLiveQuery(private val impl: MessageNotifyCenterDbCoreImpl,
                                         val msgNotifyCenterInfoList: MutableList<MessageNotifyCenterInfo>) : () -> MutableList<MessageNotifyCenterInfo> {

    /**
     * Saves the incoming list in one batch, then reads rows not deleted locally for the two
     * business ids, newest first.
     */
    override fun invoke(): MutableList<MessageNotifyCenterInfo> {

        val daoImpl = impl.daoFrom()
        val addIdList = mutableListOf<Uint64>()
        // Without a DAO nothing is saved and an empty list comes back.
        daoImpl?.let {
            it.callBatchTasks(AllSysInfoForEntLiveBatchTask(it, this, addIdList))
        }

        val query = impl.daoFrom()?.let {
            it.queryBuilder()
        }?.let {
            it.orderBy("messageTime", false)
                    ?.orderBy("messageId", false)
        }?.let {
            it.where()
        }

        query?.let {
            var condition = it.or(it.and(it.eq("messageNativeDeleteStatus", 0),
                    it.eq("businessid", 20110602)),
                    it.and(it.eq("messageNativeDeleteStatus", 0),
                            it.eq("businessid", 20110601)))
            return condition?.query() ?: mutableListOf()
        }
        return mutableListOf();

    }
}
