package com.yy.mobile.event

/**
 * 进入房间
 */
class EnterLivingRoomEvent(val uid: Long = -1)
