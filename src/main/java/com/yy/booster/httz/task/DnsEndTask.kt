/*
 * Delivers a finished lookup, meaning the domain name and its resolved address list, to listeners
 * under traceId. Its toString is the only one here that also prints traceIdString.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import java.net.InetAddress
import okhttp3.Call

class DnsEndTask(
    val call: Call,
    val domainName: String,
    val inetAddressList: List<InetAddress>,
) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap[traceId]?.forEach {
            it.onDnsEnd(this)
        }
    }

    override fun toString(): String {
        return "DnsEndTask($traceId $traceIdString $domainName)"
    }
}
