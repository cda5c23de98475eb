package com.yy.mobile.livebizwrapper.chatscreen.model

import com.garvato.core.channel.ChannelMessage

/**
 * Receives each ChannelMessage as it is merged into the full list.
 */
interface MergeListener {
    /**
     * called an instant of a new item merged into all list
     */
    fun onCurMerge(item: ChannelMessage)
}
