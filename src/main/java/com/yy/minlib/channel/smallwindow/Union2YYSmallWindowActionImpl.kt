/*
 * Bridges small-window playback events to the small-window report service: starting playback calls
 * close() on it, ending playback calls show(), and resume and pause only log.
 */
package com.yy.minlib.channel.smallwindow

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.statistics.chndo.ISmallWindowChndoReport
import com.yy.mobile.internal.union2yy.Union2YYSmallWindowAction
import com.yy.mobile.util.log.MLog

/**
 * Keeps no state apart from the log tag, and each callback looks the report service up again
 * through DartsApi.
 */
class Union2YYSmallWindowActionImpl : Union2YYSmallWindowAction {
    val logTag = "Union2YYSmallWindowActionImpl"
    override fun startPlay() {
        MLog.info(logTag, "startPlay>>>>>")
        //close
        DartsApi.getDartsNullable(ISmallWindowChndoReport::class.java)
            .close()
    }

    override fun resumePlay() {
        MLog.info(logTag, ">>>>>resumePlay")
    }

    override fun pausePlay() {
        MLog.info(logTag, "<<<<<pausePlay")
    }

    override fun endPlay() {
        MLog.info(logTag, "endPlay<<<<<")
        //show
        DartsApi.getDartsNullable(ISmallWindowChndoReport::class.java)
            .show()
    }
}
