/*
 * Tells listeners under traceId that reading the response body has begun. Only the call is
 * carried.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import okhttp3.Call

class ResponseBodyStartTask(val call: Call) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap[traceId]?.forEach {
            it.onResponseBodyStart(this)
        }
    }

    override fun toString(): String {
        return "ResponseBodyStartTask($traceId)"
    }
}
