/*
 * Notifies listeners under traceId that response headers are about to be read. If that traceId has
 * no registered listeners, run does nothing.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import okhttp3.Call

class ResponseHeadersStartTask(val call: Call) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap.get(traceId)?.forEach {
            it.onResponseHeadersStart(this)
        }
    }

    override fun toString(): String {
        return "ResponseHeadersStartTask($traceId)"
    }
}
