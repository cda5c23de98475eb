/*
 * Tells listeners under traceId that writing the request body has begun. Only the call is carried.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import okhttp3.Call

class RequestBodyStartTask(val call: Call) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap[traceId]?.forEach {
            it.onRequestBodyStart(this)
        }
    }

    override fun toString(): String {
        return "RequestBodyStartTask($traceId)"
    }
}
