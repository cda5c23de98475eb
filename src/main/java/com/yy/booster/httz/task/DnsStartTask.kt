/*
 * Notifies listeners under traceId that resolving domainName has started. If no listeners are
 * registered for that id, run is a no-op.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import okhttp3.Call

class DnsStartTask(val call: Call, val domainName: String) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap.get(traceId)?.forEach {
            it.onDnsStart(this)
        }
    }

    override fun toString(): String {
        return "DnsStartTask($traceId)"
    }
}
