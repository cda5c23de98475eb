package tv.athena.live.player.statistics

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import java.util.concurrent.Executors

/**
 * Sends the player's statistics reports through the statistics SDK. The report type the app sets
 * also says whether play urls in a report are percent-encoded (type 1).
 */
class StatisticsReport private constructor() {
    private val hiidoReport = HiidoReport()

    fun getHiidoReport(): HiidoReport = hiidoReport

    class HiidoReport {
        private val worker = Executors.newSingleThreadExecutor()

        /**
         * Reports are built and sent one at a time on the report thread, in the order queued.
         */
        fun execute(task: Runnable) {
            worker.execute(task)
        }

        /**
         * Reports one event: each key=value pair of the content, and the channel it was played in.
         */
        fun report(act: String, content: String, channelId: String) {
            val statisContent = StatisContent()
            content.split("&").forEach { pair ->
                val index = pair.indexOf('=')
                if (index > 0) statisContent.put(pair.substring(0, index), pair.substring(index + 1))
            }
            statisContent.put(KEY_CHANNEL, channelId)
            HiidoSDK.instance().reportStatisticContent(act, statisContent)
        }
    }

    companion object {
        private const val KEY_CHANNEL = "channel"
        val reporter = StatisticsReport()

        @Volatile
        private var reportType = 0

        fun setReportType(type: Int) {
            reportType = type
        }

        fun urlEncodeSwitch(): Int = reportType
    }
}
