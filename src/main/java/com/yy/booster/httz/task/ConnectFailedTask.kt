/*
 * Reports a failed connection attempt to listeners under traceId, with the address, proxy,
 * possibly null protocol and IOException. The map entry stays, so the call's later events still
 * reach the same listeners.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Protocol

class ConnectFailedTask(
    val call: Call,
    val inetSocketAddress: InetSocketAddress,
    val proxy: Proxy,
    val protocol: Protocol?,
    val ioe: IOException) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap[traceId]?.forEach {
            it.onConnectFailed(this)
        }
    }

    override fun toString(): String {
        return "ConnectFailedTask($traceId,$inetSocketAddress, $ioe)"
    }
}
