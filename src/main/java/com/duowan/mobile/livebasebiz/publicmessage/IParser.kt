/*
 * Defines a single Boolean check that implementations run against a ChannelMessage.
 */
package com.duowan.mobile.livebasebiz.publicmessage

import com.garvato.core.channel.ChannelMessage

/**
 * 解析器
 */
interface IParser {

    fun filter(msg: ChannelMessage): Boolean
}
