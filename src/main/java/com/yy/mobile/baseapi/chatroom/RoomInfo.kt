/*
 * Groups a hostess uid and room name with a mutable, caller-shared list of AnchorInfo.
 */
package com.yy.mobile.baseapi.chatroom

data class RoomInfo(val hostess: Long, val name: String, val infos: MutableList<AnchorInfo>)
