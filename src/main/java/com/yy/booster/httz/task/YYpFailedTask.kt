package com.yy.booster.httz.task

import com.yy.booster.httz.YocksMonitor
import com.yy.booster.httz.factory.YYpEventFactory

class YYpFailedTask(val min: Int, val max: Int, val code: Int, val msg: String) : BaseTask() {
    override fun run() {
        // Without a strategy, the task returns before any listener is notified or removed.
        val strategy = YocksMonitor.strategy ?: return
        // The result is read but does not gate the dispatch.
        strategy.enabled
        YYpEventFactory.listenerMap[traceId]?.forEach { eventHandle -> eventHandle.onFailed(this) }
        // Failure ends the trace, so its listeners are dropped after they are notified.
        YYpEventFactory.listenerMap.remove(traceId)
    }

    override fun toString(): String {
        return "YYpFailedTask(min=$min, max=$max, code=$code, msg='$msg', eventTime='$createTime')"
    }


}
