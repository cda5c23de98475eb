/*
 * Delivers the call-end event to every listener registered under this task's traceId. It then
 * removes that traceId's entry from listenerMap, so later lookups for the id find nothing.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import okhttp3.Call

class CallEndTask(val call: Call) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap[traceId]?.forEach {
            it.onCallEnd(this)
        }
        OkHttpEventFactory.listenerMap.remove(traceId)
    }

    override fun toString(): String {
        return "CallEndTask($traceId, $createTime)"
    }
}
