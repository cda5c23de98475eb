package com.yy.mobile.event

/**
 * 退出房间: posted when a live room screen is destroyed, with how long the user stayed in ms. The
 * room screen posts isAbnormal = false.
 */
class QuitLivingRoomEvent(val isAbnormal: Boolean = false, val useTime: Long = 0)
