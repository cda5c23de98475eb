/*
 * Receives a report-start signal and each completion report as a Gson JsonObject.
 */
package com.yy.minlib.statistics

import com.google.gson.JsonObject

/**
 * Desc: 成功率统计的上报回调
 */

interface OnCompletionReportListener {

    fun onReportStart()

    fun onReport(report: JsonObject)
}
