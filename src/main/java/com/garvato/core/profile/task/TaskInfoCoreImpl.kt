/*
 * Builds a task-list request, sends it through the base core's request pipeline and maps the
 * response into a TaskListInfo. The request carries the local app version as userId, a fixed
 * android channel and the Hiido statistic core's info. Only result code 0 fills the shop fields
 * and the task list; every other code yields an empty TaskListInfo.
 */
package com.garvato.core.profile.task

import com.yy.ent.mobile.task.common.domain.pb.nano.RedPacketTask
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.Flowable

internal class TaskInfoCoreImpl : AbstractBaseCore(), ITaskInfoCore {
    companion object {
        const val TAG = "TaskInfoCoreImpl"
    }

    override fun requestTaskInfoList(): Flowable<TaskListInfo> {
        val taskListReq = RedPacketTask.TaskListReq()
        taskListReq.requestCode = 0
        val version = VersionUtil.getLocalVer(BasicConfig.getInstance().appContext)
        taskListReq.userId = version.versionString
        taskListReq.channelId = "android"
        // The statistic core is looked up on every call, so the extra info is whatever it holds
        // when the request is built.
        taskListReq.extraInfo = ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).statisticInfo
        return sendEntRequest(RedPacketTask.TaskListResp::class.java, taskListReq)
                .map {
                    var taskListInfo = TaskListInfo()
                    // Code 1 is logged as a server failure. Both code 1 and unknown codes return
                    // the fresh TaskListInfo, with null shop fields and an empty list.
                    when (it.resultCode) {
                        1 -> {
                            MLog.error(TAG, "服务器返回数据失败")

                        }
                        0 -> {
                            // On success, the shop icon and URL are taken from the response's
                            // errorMessage and traceId fields.
                            taskListInfo.shopIcon = it.errorMessage
                            taskListInfo.shopUrl = it.traceId
                            // Each proto task is copied field by field into a TaskInfo, then
                            // appended to the result's list.
                            var taskList: List<TaskInfo> = it.tasks.map { task ->
                                TaskInfo().apply {
                                    desc = task.subtitle
                                    icon = task.iconUrl
                                    name = task.title
                                    type = task.taskType
                                    url = task.jumpUrl
                                }
                            }
                            for (task in taskList) {
                                taskListInfo.taskList.add(task)
                            }
                        }
                        else -> {
                            return@map taskListInfo
                        }
                    }
                    return@map taskListInfo
                }
    }

}
