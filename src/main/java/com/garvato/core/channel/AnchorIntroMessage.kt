package com.garvato.core.channel

/**
 * AnchorIntroMessage
 *
 */
data class AnchorIntroMessage(
    val aid: Long,
    val intro: String
) : ChannelMessage()
