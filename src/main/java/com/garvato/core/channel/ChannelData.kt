package com.garvato.core.channel

/**
 * ChannelData
 *
 */
class ChannelData(
    val topASid: Long = 0L,
    val topSid: Long = 0L,
    val subSid: Long = 0L
)
