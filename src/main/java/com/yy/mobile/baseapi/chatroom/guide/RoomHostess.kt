/*
 * One hostess entry: name, uid, an image string and three Long ids, sid, ssid and asid.
 */
package com.yy.mobile.baseapi.chatroom.guide

data class RoomHostess(
    val name: String,
    val uid: Long,
    val img: String,
    val sid: Long,
    val ssid: Long,
    val asid: Long
)
