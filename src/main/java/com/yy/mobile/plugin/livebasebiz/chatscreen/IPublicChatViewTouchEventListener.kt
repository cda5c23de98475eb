package com.yy.mobile.plugin.livebasebiz.chatscreen

import android.view.MotionEvent

/**
 * 聊天框的touch监听
 */
interface IPublicChatViewTouchEventListener {

    /**
     * 添加触摸事件监听
     * @param listener 触摸事件在事件监听中处理
     */
    fun addTouchEventListener(listener: (motionEvent : MotionEvent) -> Unit)

    /**
     * 添加收起监听
     * @param callback 收起时的回调
     */
    fun addDismissCallback(callback: () -> Unit)
}
