package com.yy.mobile.livebizwrapper.slidefunction.events

/**
 * 取消召回码事件
 * @property isCanceled 是否已取消
 * @property byUser 取消事件是否由主动取消触发
 */
data class CancelCallUpEvent(val isCanceled: Boolean = true, val byUser: Boolean = false)
