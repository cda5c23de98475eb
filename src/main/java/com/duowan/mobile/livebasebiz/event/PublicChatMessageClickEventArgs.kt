package com.duowan.mobile.livebasebiz.event

import com.garvato.core.channel.ChannelMessage

/**
 * @ClassName PublicChatMessageClickEventArgs
 * @Description 公屏点击
 */
data class PublicChatMessageClickEventArgs(
        val messageType: ChannelMessage.ChannelMsgType,
        val extend: Map<String, String>
)
