package com.yy.mobile.livebizwrapper.slidefunction.events

/**
 * 设置展开按钮上红点显示或隐藏
 */
data class MoreEntryRedDotEvent(var show: Boolean)
