/*
 * Contract for a chat refresh strategy: it decides whether a message is held back, accepts and
 * flushes messages, follows lifecycle callbacks and reports how many messages are pending.
 */
package com.yy.mobile.livebizwrapper.chatscreen.refreshstrategy

import com.garvato.core.channel.ChannelMessage

interface IRefreshStrategy {

    fun shouldBlock(message: ChannelMessage): Boolean

    fun addMessage(message: ChannelMessage)

    fun onFlush()

    fun onCreate()

    fun onPause()

    fun onResume()

    fun onStop()

    fun destroy()

    fun getPendingCount(): Int

}
