/*
 * Notifies listeners under traceId that the call has given up its connection. The listenerMap
 * entry remains until a call-end or call-failed task removes it.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import okhttp3.Call
import okhttp3.Connection

class ConnectionReleasedTask(val call: Call,
val connection: Connection) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap[traceId]?.forEach {
            it.onConnectionReleased(this)
        }
    }

    override fun toString(): String {
        return "ConnectionReleasedTask($traceId)"
    }
}
