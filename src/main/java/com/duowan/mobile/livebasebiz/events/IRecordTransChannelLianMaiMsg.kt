package com.duowan.mobile.livebasebiz.events

/**
 * 开播统计频道流转
 */

data class IRecordTransChannelLianMaiMsg(
	val uid: Long,
	val topSid: Long,
	val subSid: Long,
)
