package com.garvato.core.messagenotifycenter

import com.j256.ormlite.dao.Dao
import com.yy.mobile.yyprotocol.core.Uint64

import java.util.HashSet
import java.util.concurrent.Callable

/*
* @Describe 批量插入数据时调用
*
*/
internal class AllSysInfoForEntLiveBatchTask(private val dao: Dao<MessageNotifyCenterInfo, *>,
                                             private val outer: AllSysInfoForEntLiveQuery,
                                             private val list: MutableList<Uint64>)
    : Callable<MutableList<Uint64>> {
    override fun call(): MutableList<Uint64> {

        //更新前先清理历史遗留数据
        val delete = System.currentTimeMillis() - 30L * 24L * 60L * 60L * 1000L
        //删除当前时间前30天的数据
        val deleteBuilder = dao.deleteBuilder()
        deleteBuilder?.where()?.lt("messageTime", delete)
        deleteBuilder?.delete()

        val tempList = HashSet<String?>()
        // createIfNotExists leaves an existing row untouched, but its messageId is still added to
        // the returned list.
        outer.msgNotifyCenterInfoList.forEach { msg ->
            dao.createIfNotExists(msg)
            tempList.add(msg.classifyId)
            list.add(Uint64.toUInt(msg.messageId))
        }

        //处理细分分组数据
        if (tempList.size != 0) {
            tempList.forEach {
                // Per classifyId, keeps the newest 200 by messageTime and deletes up to 400 beyond
                // them; fresh inserts count toward the 200.
                dao.queryBuilder().orderBy("messageTime", false)
                        .limit(400L)
                        .offset(200L)
                        .where().eq("classifyId", it)
                        .query()?.forEach { msg ->
                            val msgDeleteBuilder = dao.deleteBuilder()
                            msgDeleteBuilder.where().eq("messageId", msg.messageId)
                            msgDeleteBuilder.delete()
                        }
            }
            tempList.clear()
        }
        return list
    }
}
