/*
 * Hands the response size to the YYp listeners under this task's traceId, then deletes that entry,
 * so later tasks with that traceId reach nobody.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.YYpEventFactory

class YYpResponseTask(val min: Int, val max: Int, val byteCount: Long) : BaseTask() {
    override fun run() {
        YYpEventFactory.listenerMap[traceId]?.forEach { eventHandle -> eventHandle.onResponse(this) }
        YYpEventFactory.listenerMap.remove(traceId)
    }

    override fun toString(): String {
        return "YYpResponseTask(min=$min, max=$max, byteCount=$byteCount, eventTime=$createTime)"
    }
}
