/*
 * Forwards the end of a TLS handshake, with its possibly null Handshake, to every OkHttp listener
 * registered under this task's traceId.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import okhttp3.Call
import okhttp3.Handshake

class SecureConnectEndTask(val call: Call, val handshake: Handshake?) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap[traceId]?.forEach { eventHandle -> eventHandle.onSecureConnectEnd(this) }
    }

    override fun toString(): String {
        // The request and URL are read through safe calls, so a missing one prints null.
        return "SecureConnectEndTask($traceId $traceIdString ${call.request()?.url()?.host()})"
    }
}
