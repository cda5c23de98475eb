/*
 * Relays play requests and play-state codes from callers to registered listeners. sendMessage
 * passes a URL and a message to every player listener, and setSendMode passes a status code to
 * every operator listener. Each listener set belongs to this instance, so adding a listener twice
 * stores it once, and removing one that is not registered does nothing. The event bind hooks are
 * empty, so calling onEventBind from init has no effect here.
 */
package com.yy.live.module.areaar.anchor

import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.liveapi.areaar.IAreaArGiftApi
import com.yy.mobile.util.log.MLog

/**
 * areaAr 礼物相关，主要包括发送事件和状态监听
 * @see IAreaArGiftApi
 *
 * @see AreaArGiftOFModule
 */
class AreaArGiftApiImpl : IAreaArGiftApi(), EventCompat {
    companion object {
        internal const val TAG = "AreaArGiftApiImpl"
    }

    /**
     * mutableSetOf is backed by a LinkedHashSet, so listeners are notified in the order they were
     * first added.
     */
    private val playerListeners = mutableSetOf<PlayerListener>()
    private val operatorListeners = mutableSetOf<OperatorListener>()

    init {
        onEventBind()
    }

    /**
     * 注册监听，用来接收播放请求
     */
    override fun addPlayerListener(l: PlayerListener) {
        MLog.info(TAG, "#addPlayerListener")
        playerListeners.add(l)
    }

    /**
     * 取消监听
     */
    override fun removePlayerListener(l: PlayerListener) {
        MLog.info(TAG, "#removePlayerListener")
        playerListeners.remove(l)
    }

    /**
     * 监听播放状态
     */
    override fun addOperatorListener(l: OperatorListener) {
        MLog.info(TAG, "#addOperatorListener")
        operatorListeners.add(l)
    }

    /**
     * 取消监听播放状态
     */
    override fun removeOperatorListener(l: OperatorListener) {
        MLog.info(TAG, "#removeOperatorListener")
        operatorListeners.remove(l)
    }

    /**
     * 通知所有播放监听者播放礼物
     */
    override fun sendMessage(ofUrl: String, ofMessage: String) {
        MLog.info(TAG, "#requestPlay url=$ofUrl ofMessage=$ofMessage")

        // Every player listener gets the same url and message pair.
        for (l in playerListeners) {
            l.onPlayerEvent(ofUrl, ofMessage)
        }
    }

    /**
     * 场景礼物播放状态
     */
    override fun setSendMode(status: Int) {
        MLog.info(TAG, "#onGesturesGiftPlayStatus status=$status")
        // The status goes through unchanged. AreaArGiftOFModule treats -10 and 12 as the end of
        // the current gift.
        for (l in operatorListeners) {
            l.onOperatorState(status)
        }
    }

    override fun onEventBind() {
    }

    override fun onEventUnBind() {
    }
}
