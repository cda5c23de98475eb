package tv.athena.live.player.statistics.util

import tv.athena.live.player.vodplayer.utils.ALog

/**
 * Logging of the player statistics, written through the player's ALog.
 */
object SLog {
    @JvmStatic
    fun debug(tag: String, msg: String) {
        ALog.debug(tag, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        ALog.info(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        ALog.error(tag, msg)
    }
}
