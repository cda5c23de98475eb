/*
 * Process-wide mutable strings plus a start time that defaults to -1.
 */
package tv.athena.live.player.vodplayer

object VodPlayerStatisticsConfig {
    var userId: String = ""
    var sdkVersion: String = ""
    var appVersion: String = ""
    var startTime: Long = -1L
}
