/*
 * Mutable statistics holder: both ids default to "-1", counters starts empty, and startTime is
 * read from the clock when the object is constructed.
 */
package tv.athena.live.player.bean

class ATHLivePlayerStatistics {
    var statisticsInfo: PlayerStatisticsInfo? = null
    var channelId: String = "-1"
    var videoReady = false
    var counters = HashMap<String, Int>()
    var errorCount: Int = 0
    var logBuilder = StringBuilder()
    var started = false
    var startTime: Long = System.currentTimeMillis()
    var sessionId: String = "-1"
}
