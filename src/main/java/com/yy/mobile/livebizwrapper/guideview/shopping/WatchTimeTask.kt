/*
 * Holds task timing values, each defaulting to -1 until assigned.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

data class WatchTimeTask (
    var beginTime: Int = -1,
    var remainTime: Int = -1,
    var taskId: Int = -1
)
