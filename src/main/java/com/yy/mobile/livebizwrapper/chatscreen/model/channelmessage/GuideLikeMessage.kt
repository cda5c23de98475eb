package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage

import com.garvato.core.channel.ChannelMessage

/**
 * 点赞引导消息，非真实点赞消息，用于点赞引导。
 */
class GuideLikeMessage : ChannelMessage()
