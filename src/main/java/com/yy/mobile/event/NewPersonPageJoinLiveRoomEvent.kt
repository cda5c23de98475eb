package com.yy.mobile.event

/**
 * 新人页进入直播间
 */
class NewPersonPageJoinLiveRoomEvent(val topId: Long, val subId: Long, val roomId: Long, val roomIdLong: Long)
