/*
 * Immutable record grouping an avatar, nick, text and the uid, sid and ssid numbers.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class AttentionInfoData(
    val avatar: String,
    val uid: Long, val text: String, val sid: Long, val ssid: Long, val nick: String
)
