package com.garvato.core.messagenotifycenter

import com.yy.mobile.yyprotocol.core.Uint64

internal class CreateOrUpdateMessageTask(private val impl: MessageNotifyCenterDbCoreImpl,
                                         val msgNotifyCenterInfoList: MutableList<MessageNotifyCenterInfo>) : () -> MutableList<Uint64> {
    override fun invoke(): MutableList<Uint64> {
        impl.getNormalLogger().invoke("createOrUpdateMessageNotifyCenter execute" +
                " size = ${msgNotifyCenterInfoList.size}")
        val dao = impl.daoFrom()
        val addIdList = mutableListOf<Uint64>()
        // Returns the batch result, holding every input messageId; without a DAO the empty
        // addIdList is returned.
        dao?.let { daoImpl ->
            daoImpl.callBatchTasks(
                    CreateOrUpdateBatchTask(daoImpl, this, addIdList)
            )?.let {
                return it
            }
        }
        return addIdList
    }
}
