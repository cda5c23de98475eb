/*
 * Notifies listeners under traceId that the request headers have been written. It carries just the
 * call, not the headers themselves.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import okhttp3.Call

class RequestHeadersEndTask(val call: Call) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap[traceId]?.forEach {
            it.onRequestHeadersEnd(this)
        }
    }

    override fun toString(): String {
        return "RequestHeadersEndTask($traceId)"
    }
}
