/*
 * Notifies listeners under traceId that a connection to the given address through the given proxy
 * has finished. Protocol may be null, and the listenerMap entry is kept.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Protocol

class ConnectEndTask(
    val call: Call,
    val inetSocketAddress: InetSocketAddress,
    val proxy: Proxy,
    val protocol: Protocol?,
) : BaseTask() {

    override fun run() {
        OkHttpEventFactory.listenerMap[traceId]?.forEach {
            it.onConnectEnd(this)
        }

    }

    override fun toString(): String {
        return "ConnectEndTask($traceId)"
    }

}
