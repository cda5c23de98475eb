/*
 * Tells listeners under traceId that connecting to the given socket address through the given
 * proxy has begun. Nothing is removed from listenerMap.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call

class ConnectStartTask(
    val call: Call,
    val inetSocketAddress: InetSocketAddress,
    val proxy: Proxy,
) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap[traceId]?.forEach {
            it.onConnectStart(this)
        }
    }

    override fun toString(): String {
        return "ConnectStartTask($traceId)"
    }
}
