package com.duowan.mobile.basemedia.api.event

/**
 * 真正开始加入小玩法
 */
class RealLiveKitJoinEvent(val topSid: Long, val ssid: Long)
