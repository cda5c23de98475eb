/*
 * Declares the gesture-gift API as an abstract BaseApi. Callers set a gesture type, the gift
 * source, panel visibility and whether gestures are enabled. They also register listeners for
 * operator status changes and render messages. Listeners are added and removed in pairs, and the
 * class holds no listener storage itself, so dispatch depends on the implementation.
 */
package com.yy.mobile.liveapi.gesturesgift

import com.yy.mobile.ylink.bridge.coreapi.BaseApi

abstract class IGesturesGiftApi : BaseApi() {

    /**
     * These are the accepted values for setGestureType; they are not contiguous and include a
     * negative code.
     */
    companion object {
        const val GESTURE_TYPE_9        = 9
        const val GESTURE_TYPE_10       = 10
        const val GESTURE_TYPE_11       = 11
        const val GESTURE_TYPE_12       = 12
        const val GESTURE_TYPE_13       = 13
        const val GESTURE_TYPE_MINUS_10 = -10
    }

    /**
     * 设置手势类型
     *
     * @param type 手势类型，取值见伴生对象中的常量
     */
    abstract fun setGestureType(type: Int)

    /**
     * 增加礼物操作的监听
     */
    abstract fun addOperatorListener(listener: OperatorListener)

    /**
     * 移除礼物操作的监听
     */
    abstract fun removeOperatorListener(listener: OperatorListener)

    /**
     * 添加礼物渲染的监听
     */
    abstract fun addPlayerListener(listener: PlayerListener)

    /**
     * 移除礼物渲染的监听
     */
    abstract fun removePlayerListener(listener: PlayerListener)

    /**
     * 控制礼物礼物面板控制显示隐藏 false表示隐藏, true表示显示
     */
    abstract var isGiftVisible: Boolean

    /**
     * 设置礼物来源类目
     */
    abstract fun setGiftSource(giftSource: String)

    /**
     * 控制礼物礼物面板控制手势状态 false表示禁用手势, true表示启用手势
     */
    abstract var isGestureEnabled: Boolean

    /**
     * 礼物操作相关回调
     */
    interface OperatorListener{

        /**
         * 操作状态变化回调
         *
         * @param updateStatus 操作状态
         */
        fun onOperatorAction(updateStatus: Int)

    }

    /**
     * 礼物渲染相关回调
     */
    interface PlayerListener{

        /**
         * 将渲染信息抛出来
         *
         * @param message 需要渲染的内容
         */
        fun onPlayerMessage(message: String)

    }



}
