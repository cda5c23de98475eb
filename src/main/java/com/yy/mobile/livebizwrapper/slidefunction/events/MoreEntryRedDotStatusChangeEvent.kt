package com.yy.mobile.livebizwrapper.slidefunction.events

/**
 * 控制展开按钮上红点显示或隐藏
 */
data class MoreEntryRedDotStatusChangeEvent(var show: Boolean)
