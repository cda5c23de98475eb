package tv.athena.live.player.statistics.util

/**
 * The statistics server address set by the app.
 */
object BaseDataConfig {
    @Volatile
    private var reportUrl: String? = null

    fun setReportUrl(url: String) {
        reportUrl = url
    }
}
