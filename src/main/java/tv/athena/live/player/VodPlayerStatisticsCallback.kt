package tv.athena.live.player

/**
 * Told the statistics text of a player task when the statistics service reports its first access.
 */
interface VodPlayerStatisticsCallback {
    fun onStatistics(playerUUid: Int, statistics: String?)
}
