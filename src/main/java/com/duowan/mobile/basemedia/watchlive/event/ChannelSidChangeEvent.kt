package com.duowan.mobile.basemedia.watchlive.event

/**
 * 频道sid变更事件
 * @param currentSid 新的sid
 * @param oldSid 之前的sid
 */
class ChannelSidChangeEvent(val currentSid: Long, val oldSid: Long?)
