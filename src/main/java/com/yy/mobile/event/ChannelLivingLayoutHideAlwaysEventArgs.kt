package com.yy.mobile.event

/**
 *
 * 描述:频道页是否永远隐藏主播布局
 */
class ChannelLivingLayoutHideAlwaysEventArgs constructor(var always: Boolean)
