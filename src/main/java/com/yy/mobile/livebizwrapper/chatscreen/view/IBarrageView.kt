/*
 * Contract for a barrage view: capping how many messages it shows, adding new messages, and
 * pausing.
 */
package com.yy.mobile.livebizwrapper.chatscreen.view

import com.garvato.core.channel.ChannelMessage

interface IBarrageView {
    fun setMaxCount(maxCount: Int)

    fun showMessages(newMessages: List<ChannelMessage>)

    fun setPaused(paused: Boolean)
}
