/*
 * Hands the received Response, together with the call, to each listener under traceId, so they can
 * read its status and headers.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import okhttp3.Call
import okhttp3.Response

class ResponseHeadersEndTask(val call: Call, val response: Response) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap[traceId]?.forEach {
            it.onResponseHeadersEnd(this)
        }
    }

    override fun toString(): String {
        return "ResponseHeadersEndTask($traceId)"
    }
}
