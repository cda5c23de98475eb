/*
 * Reports a failure, with code and message, to the YYp listeners under this task's traceId, then
 * removes that entry so the trace is no longer tracked.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.YocksMonitor
import com.yy.booster.httz.factory.YYpEventFactory

class YYpFailedTask(val min: Int, val max: Int, val code: Int, val msg: String) : BaseTask() {
    override fun run() {
        // With no strategy the task returns at once, leaving the listener entry in the map.
        val strategy = YocksMonitor.strategy ?: return
        // A disabled strategy notifies no listener, but its listeners are still dropped below.
        if (strategy.enabled) YYpEventFactory.listenerMap[traceId]?.forEach { eventHandle -> eventHandle.onFailed(this) }
        YYpEventFactory.listenerMap.remove(traceId)
    }

    override fun toString(): String {
        return "YYpFailedTask(min=$min, max=$max, code=$code, msg='$msg', eventTime='$createTime')"
    }


}
