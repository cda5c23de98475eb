package com.yy.mobile.event.ui

/**
 * more 频道页的显示与隐藏
 */
data class HomeMoreSubNavVisibleEvent(val visible: Boolean)
