/*
 * Logs itself at debug level, then forwards its trace id, event and content map to YocksMonitor's
 * reporter. The forward is skipped when that reporter is null. Unlike the other tasks, it never
 * reads or changes listenerMap.
 */
package com.yy.booster.httz.task

import com.yy.booster.base.log.BoosterLog
import com.yy.booster.httz.YocksMonitor
import com.yy.booster.httz.interfaces.ReportEvent

class ReportTask(traceId: Long, val event: ReportEvent, val contentMap: Map<String, String>) :
    BaseTask() {
    // kept apart from the inherited traceId, which stays untouched here
    private val reportTraceId: Long = traceId

    override fun run() {
        BoosterLog.debug("YocksMonitor", this.toString())

        YocksMonitor.report?.report(reportTraceId,event,contentMap)
    }

    override fun toString(): String {
        return "ReportTask(traceId=$reportTraceId, event=$event, contentMap=$contentMap)"
    }
}
