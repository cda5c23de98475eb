/*
 * Signals to listeners under traceId that writing the request headers has started. The lookup uses
 * whatever traceId was set before run.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import okhttp3.Call

class RequestHeadersStartTask(val call: Call) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap.get(traceId)?.forEach {
            it.onRequestHeadersStart(this)
        }
    }

    override fun toString(): String {
        return "RequestHeadersStartTask($traceId)"
    }
}
