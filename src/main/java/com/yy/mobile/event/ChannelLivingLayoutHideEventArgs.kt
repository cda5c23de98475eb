package com.yy.mobile.event

/**
 *
 * 描述:频道页主播布局隐藏事件
 */
class ChannelLivingLayoutHideEventArgs constructor(val reason: String = "")
