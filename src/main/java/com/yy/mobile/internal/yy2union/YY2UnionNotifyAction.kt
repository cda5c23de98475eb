/*
 * Interface that takes integer event codes, each with optional string data, through a single
 * notifyEvent method.
 */
package com.yy.mobile.internal.yy2union

interface YY2UnionNotifyAction {

    /**
     * The event codes run from 1 to 10 with no gaps, and each value is distinct, so a receiver can
     * switch on it.
     */
    companion object {
        // 模块加载完成
        const val YY_EVENT_PLUGIN_LOAD = 1
        // 系统通知低内存情况
        const val YY_EVENT_ON_MEMORY_PRESURE = 2
        // 首帧渲染
        const val YY_EVENT_FIRST_FRAME = 3
        // plugin页create，onactivitycreate
        const val YY_EVENT_LIVE_ACTIVITY_CREATE = 4
        // plugin页resume，onactivityresume
        const val YY_EVENT_LIVE_ACTIVITY_RESUME = 5
        // 离开直播频道
        const val YY_EVENT_LIVE_LEAVE_CHANNEL = 6
        // 进入直播
        const val YY_EVENT_LIVE_ENTER = 7
        // 没有开播回调
        const val YY_EVENT_LIVEROOM_NO_LIVE = 8
        // 恢复开播状态
        const val YY_EVENT_LIVEROOM_RESUME_LIVING = 9
        // 进频道成功通知
        const val YY_EVENT_JOIN_CHANNEL_SUCCESS = 10

    }
    /**
     * data may be null, so a receiver must also handle events that come with no payload.
     */
    fun notifyEvent(event: Int, data: String?)
}
