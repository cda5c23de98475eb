package com.duowan.mobile.basemedia.watchlive.event

/**
 * 是否开启频道上下切换
 * @param enableChannelSlide
 */
class ILiveClient_EnableChannelSlide_Event(var enableChannelSlide: Boolean = false)
