package com.yy.mobile.livebizwrapper.chatscreen.model

/**
 * A user silenced in a channel, held by PublicScreenBannedCtrl until that user's nickname is known
 * and the notice can be shown: the channel (top and sub sid), the user, whether speech is forbidden
 * and the forbid type.
 */
data class ForbbiddenTextInfo(
    val topSid: Long,
    val subSid: Long,
    val uid: Long,
    val disable: Boolean,
    val type: Int
)
