/*
 * Bundles a read-only list of RoomHostess entries with an Int showLimit.
 */
package com.yy.mobile.baseapi.chatroom.guide

data class RoomHostessInfo(
    val list: List<RoomHostess>,
    val showLimit: Int
)
