/*
 * Shared lifecycle for public-screen dispatchers: start, running check, stop, and delay setting.
 */
package com.yy.mobile.livebizwrapper.chatscreen.dispatcher

/**
 * @Description : 公屏消息分发器基类
 */

interface IDispatcher {
    fun start2()

    fun isRunning(): Boolean

    fun stopWork()

    fun setDelayTime(time: Long)
}
