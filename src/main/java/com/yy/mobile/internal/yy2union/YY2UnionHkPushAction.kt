/*
 * Interface to open device settings, read the live push reminder state and change it. The query
 * gives its answer asynchronously through a Consumer, not as a return value.
 */
package com.yy.mobile.internal.yy2union

import androidx.core.util.Consumer

interface YY2UnionHkPushAction {

    /**
     * Integer state codes numbered 0 to 3, and 0 means not closed.
     */
    companion object {
        const val STATE_OPEN = 0 // 未关闭
        const val STATE_APP_NOTIFY_CLOSE = 1 // 仅app push推送总开关关闭
        const val STATE_NO_PERMISSION = 2 // 仅仅没有通知栏权限
        const val STATE_NORMAL_CLOSE = 3 // 正常关闭
    }

    /**
     * 调用该接口，直接跳转设备内部设置
     */
    fun openPushStateAndJumpSettings()

    /**
     * 获取用户直播外推开播提醒状态
     * [stateConsumer]：接收提醒状态
     */
    fun queryAnchorLivePushState(stateConsumer: Consumer<Int>)

    /**
     * 修改直播推送状态
     * [open]：直播开启提醒状态
     */
    fun modifyAnchorLivePushState(open: Boolean)
}
