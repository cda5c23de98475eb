/*
 * Passes the call and the connection it obtained to each listener under traceId. When no listeners
 * are registered for that id, run does nothing.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import okhttp3.Call
import okhttp3.Connection

class ConnectionAcquiredTask(val call: Call,val connection: Connection) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap[traceId]?.forEach {
            it.onConnectionAcquired(this)
        }
    }

    override fun toString(): String {
        return "ConnectionAcquiredTask($traceId)"
    }
}
