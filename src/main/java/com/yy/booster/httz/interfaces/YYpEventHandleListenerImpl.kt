/*
 * Builds yyp report events by pairing a stored request with its later response or failure.
 * onRequest saves the request task in the single requestTask field, and onResponse or onFailed
 * reads that field to fill the report, so onRequest must come first for the same request. A second
 * onRequest before the outcome overwrites the first. Each outcome is posted through YocksMonitor
 * as a ReportTask with event yyp, but only when ReportStrategyControl.shouldReportYyp accepts the
 * service type and the "maxCode|minCode" string.
 */
package com.yy.booster.httz.interfaces

import com.yy.booster.httz.YocksMonitor
import com.yy.booster.httz.strategy.ReportStrategyControl
import com.yy.booster.httz.task.ReportTask
import com.yy.booster.httz.task.YYpFailedTask
import com.yy.booster.httz.task.YYpRequestTask
import com.yy.booster.httz.task.YYpResponseTask

import java.util.HashMap

internal class YYpEventHandleListenerImpl(
    private val serviceType: Int,
    private val minCode: Int,
    private val maxCode: Int,
    private val traceIds: String
) :
    IYYpEventHandleListener {

    /**
     * Placeholder until onRequest runs; if an outcome arrives first, this zero request supplies
     * the request-side fields and a createTime of 0.
     */
    private var requestTask = YYpRequestTask(0, 0, 0L)

    override fun onRequest(requestTask: YYpRequestTask) {
        this.requestTask = requestTask
    }

    override fun onResponse(responseTask: YYpResponseTask) {
        // With maxCode 3 and minCode 7 this is "3|7"; the same string is the whitelist payload and
        // the netLibVerKey value.
        val transportType = "$maxCode|$minCode"
        if (ReportStrategyControl.shouldReportYyp(serviceType, transportType)) {
            val extras = HashMap<String, String>()
            extras[traceIdKey] = requestTask.byteCount.toString()
            // Elapsed time in the units of createTime: a request at 1000 and a response at 1250
            // give "250".
            extras[processDurKey] = (responseTask.createTime - requestTask.createTime).toString()
            // The success path always writes "200"; only onFailed takes the status from the task.
            extras[statusCodeKey] = "200"
            extras[simpleRateKey] = traceIds
            extras[ipOutKey] = responseTask.byteCount.toString()
            extras[netLibVerKey] = transportType
            extras[proMedKey] = ReportEvent.yyp.name
            extras[proTypeKey] = serviceType.toString()
            extras[sdkVerKey] = "1.0.5.9-202110291015"
            extras[curPageKey] = requestTask.currentPage
            extras[netTypeKey] = requestTask.currentNet
            extras[responseSizeKey] = "${requestTask.localIps}"
            // Falls back to an empty string when YocksMonitor.report is null.
            extras[channelIdKey] = YocksMonitor.report?.getChannelId() ?: ""
            extras[businessKey] = YocksMonitor.business
            YocksMonitor.post(
                ReportTask(
                    traceId = responseTask.traceId,
                    event = ReportEvent.yyp,
                    contentMap = extras
                )
            )
        }
    }

    /**
     * Mirrors onResponse, except the status code comes from failedTask.code and no ipOutKey entry
     * is written.
     */
    override fun onFailed(failedTask: YYpFailedTask) {
        val transportType = "$maxCode|$minCode"
        if (ReportStrategyControl.shouldReportYyp(serviceType, transportType)) {
            val extras = HashMap<String, String>()
            extras[traceIdKey] = requestTask.byteCount.toString()
            extras[processDurKey] = (failedTask.createTime - requestTask.createTime).toString()
            extras[statusCodeKey] = failedTask.code.toString()
            extras[simpleRateKey] = traceIds
            extras[netLibVerKey] = transportType
            extras[proMedKey] = ReportEvent.yyp.name
            extras[proTypeKey] = serviceType.toString()
            extras[sdkVerKey] = "1.0.5.9-202110291015"
            extras[curPageKey] = requestTask.currentPage
            extras[netTypeKey] = requestTask.currentNet
            extras[responseSizeKey] = "${requestTask.localIps}"
            extras[channelIdKey] = YocksMonitor.report?.getChannelId() ?: ""
            extras[businessKey] = YocksMonitor.business
            YocksMonitor.post(
                ReportTask(
                    traceId = failedTask.traceId,
                    event = ReportEvent.yyp,
                    contentMap = extras
                )
            )
        }
    }
}
