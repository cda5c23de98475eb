package com.yy.live.module.ofplayer.player.log

import com.yy.mobile.util.log.MLog

/**
 * The effect player's log, written to the app log.
 */
object OfLoggers {
    fun info(tag: String, msg: String) {
        MLog.info(tag, msg)
    }
}
