/*
 * Tells each OkHttp listener registered under this task's traceId that a secure connection is
 * starting; unregistered traces are ignored.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import okhttp3.Call

class SecureConnectStartTask(val call: Call) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap[traceId]?.forEach { eventHandle -> eventHandle.onSecureConnectStart(this) }
    }

    override fun toString(): String {
        return "SecureConnectStartTask($traceId)"
    }
}
