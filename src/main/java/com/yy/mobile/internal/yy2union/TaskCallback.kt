/*
 * Callback interface for tasks that reports status changes, errors with a code and message, and
 * back-flow events as separate calls. The error codes in the companion object are in the 100s,
 * 200s and 300s, while the back-flow events run from 0 to 3, so the two groups never share a
 * value. Each change call carries both a TaskInfo and a TaskStatus, and neither can be null here.
 */
package com.yy.mobile.internal.yy2union

interface TaskCallback {

    /**
     * The first seven constants are error codes for onError, and the BACK_FLOW constants are
     * events for onBackFlowOccur.
     */
    companion object {
        // 插件中任务不存在
        const val TASK_NON_EXIST = 101
        // 插件中任务被废弃
        const val TASK_ABANDONED = 102
        // 插件中任务过期
        const val TASK_EXPIRED = 103
        // 插件中任务反序列化失败
        const val TASK_DESERIALIZE_FAILED = 201
        // 插件中任务参数序列化失败
        const val TASK_PARAM_SERIALIZE_FAILED = 202
        // 插件中任务请求反序列化失败
        const val TASK_DESERIALIZE_REQUEST_FAILED = 301
        // 任务hit重复
        const val TASK_HIT_DUPLICATE = 304
        // 检测到返回操作
        const val BACK_FLOW_OCCUR = 1
        // 返回事件取消
        const val BACK_FLOW_CANCEL = 0
        // 返回事件关闭
        const val BACK_FLOW_CLOSE = 2
        // 返回事件toast展示
        const val BACK_FLOW_TOAST_SHOW = 3
    }
    /**
     * 回调任务信息给插件进行处理
     * */
    fun onChanged(taskInfo: TaskInfo, taskStatus: TaskStatus)

    /**
     * 回调任务错误信息
     */
    fun onError(taskInfo: TaskInfo, errorCode: Int, errorMsg: String)

    /**
     * 回调返回时事件
     * */
    fun onBackFlowOccur(event: Int)
}
