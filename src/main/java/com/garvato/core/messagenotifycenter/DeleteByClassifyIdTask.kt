package com.garvato.core.messagenotifycenter

internal class DeleteByClassifyIdTask(val impl: MessageNotifyCenterDbCoreImpl,
                                      val classifyId: String) : () -> Int {
    /**
     * Deletes rows whose reserve1 equals classifyId and server delete status is 1; returns the
     * count removed, or -1 without a DAO.
     */
    override fun invoke(): Int {
        val dao = impl.daoFrom()
        //构建出delete对象
        val deleteBuilder = dao?.deleteBuilder()
        //按分类id且服务端删除状态为1删除
        deleteBuilder?.where()
                ?.eq("reserve1", classifyId)
                ?.and()?.eq("messageSeverDeleteStatus", 1)

        return deleteBuilder?.delete() ?: -1
    }
}
