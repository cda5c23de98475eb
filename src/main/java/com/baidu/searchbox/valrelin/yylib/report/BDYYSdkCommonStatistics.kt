/*
 * Reports a non-null toast text to HiidoSDK under one shared event id, tagged with type 1, and
 * logs it locally first.
 */
package com.baidu.searchbox.valrelin.yylib.report

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.mobile.util.log.MLog

/**
 * Desc: Yy的sdk上报接口
 */
object BDYYSdkCommonStatistics {
    const val LOG_TAG = "BDYYSdkCommonStatistics"
    const val STATISTICS_EVENT_ID = "bdyysdkcommonstatistics"

    /*
    * 上报Toast
    * */
    fun reportToast(toastContent: String?) {
        // A null text skips both the log line and the report.
        toastContent?.let {
            val hiidoSDK = HiidoSDK.instance()
            val statisContent = StatisContent().apply {
                this.put("toast", it)
                this.put("type", 1)
            }
            MLog.info(LOG_TAG, "reportToastContent data: $it")
            hiidoSDK.reportStatisticContent(STATISTICS_EVENT_ID, statisContent)
        }
    }
}
