/*
 * Reports the number of request body bytes sent, byteCount, to each listener registered under
 * traceId.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import okhttp3.Call

class RequestBodyEndTask(val call: Call, val byteCount: Long) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap[traceId]?.forEach {
            it.onRequestBodyEnd(this)
        }
    }

    override fun toString(): String {
        return "RequestBodyEndTask($traceId)"
    }
}
