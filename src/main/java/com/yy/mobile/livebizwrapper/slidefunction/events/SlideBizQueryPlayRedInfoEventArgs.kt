package com.yy.mobile.livebizwrapper.slidefunction.events

/**
 * 玩法查红点是否显示
 */
data class SlideBizQueryPlayRedInfoEventArgs(var tag: String? = null)
