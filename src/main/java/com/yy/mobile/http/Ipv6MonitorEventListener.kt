/*
 * Watches the connection phase of a single HTTP call and records whether it had to move off an
 * IPv6 address. onCallStart stores the call's start time, which logCost uses as the baseline for
 * the timings it logs when a connect attempt fails or a connection is acquired. onConnectFailed
 * sets a sticky flag when the failed address is IPv6, and onConnectEnd reads that flag to show a
 * debug-only toast once a later attempt connects. Every other event callback is left empty.
 */
package com.yy.mobile.http

import com.yy.booster.httz.interfaces.BaseHttpEventHandleListener
import com.yy.booster.httz.task.CallEndTask
import com.yy.booster.httz.task.CallFailedTask
import com.yy.booster.httz.task.CallStartTask
import com.yy.booster.httz.task.ConnectEndTask
import com.yy.booster.httz.task.ConnectFailedTask
import com.yy.booster.httz.task.ConnectStartTask
import com.yy.booster.httz.task.ConnectionAcquiredTask
import com.yy.booster.httz.task.ConnectionReleasedTask
import com.yy.booster.httz.task.DnsEndTask
import com.yy.booster.httz.task.DnsStartTask
import com.yy.booster.httz.task.RequestBodyEndTask
import com.yy.booster.httz.task.RequestBodyStartTask
import com.yy.booster.httz.task.RequestHeadersEndTask
import com.yy.booster.httz.task.RequestHeadersStartTask
import com.yy.booster.httz.task.ResponseBodyEndTask
import com.yy.booster.httz.task.ResponseBodyStartTask
import com.yy.booster.httz.task.ResponseHeadersEndTask
import com.yy.booster.httz.task.ResponseHeadersStartTask
import com.yy.booster.httz.task.SecureConnectEndTask
import com.yy.booster.httz.task.SecureConnectStartTask
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.utils.InnerPublicV6Test
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import tv.athena.util.toast.ToastUtil
import java.net.Inet6Address
import java.net.InetAddress
import okhttp3.HttpUrl

/**
 * Holds state for one call only: callStartTime and ipv6Failed are written by earlier callbacks and
 * read by later ones on the same instance.
 */
class Ipv6MonitorEventListener(val callId: Long) : BaseHttpEventHandleListener() {

    /**
     * Baseline for logCost; if onCallStart never ran it stays 0, and the logged cost equals the
     * raw createTime.
     */
    private var callStartTime = 0L

    // Set once a connect attempt to an IPv6 address has failed for this call
    private var ipv6Failed = false
    /**
     * Host address of the acquired connection's socket, or empty when the socket or its address is
     * null.
     */
    private var currentIp = ""

    override fun onCallStart(callStartTask: CallStartTask) {
        // Example: start createTime 1000, connection acquired at 1250, so the log line reads "cost
        // time is 250ms".
        callStartTime = callStartTask.createTime
    }

    override fun toString(): String {
        // hashCode tells instances apart in log output.
        return "Ipv6MonitorEventListener(${hashCode()})"
    }

    override fun onDnsStart(dnsStartTask: DnsStartTask) {
    }

    override fun onDnsEnd(dnsEndTask: DnsEndTask) {
    }

    override fun onConnectStart(connectStartTask: ConnectStartTask) {
    }

    override fun onConnectEnd(connectEndTask: ConnectEndTask) {
        val url = takeRealUrl(connectEndTask.call)

        // Reports the address of every successful connect, whether IPv4 or IPv6.
        DualStackUsedReportOnce.reportDualStack(connectEndTask.inetSocketAddress.address)

        // True only if an IPv6 attempt failed earlier in this call and a connect has now
        // succeeded; release builds never toast.
        if (ipv6Failed && BasicConfig.getInstance().isDebuggable) {
            // The toast is posted to the main thread because this callback may arrive on a network
            // thread.
            YYTaskExecutor.postToMainThread(object : Runnable {
                override fun run() {
                    ToastUtil.showToast(
                        "ip连接阶段，ipv6降级成功：host=${url.host()}"
                    )
                }
            })
        }
    }

    override fun onConnectFailed(connectFailedTask: ConnectFailedTask) {
        val url = takeRealUrl(connectFailedTask.call)
        val concatIp = connectFailedTask.inetSocketAddress.address.getHostAddressOrEmpty()
        // The OR keeps the flag set for the rest of the call. An IPv6 failure followed by an IPv4
        // failure leaves it true, while IPv4 failures alone never set it.
        ipv6Failed =
            ipv6Failed || connectFailedTask.inetSocketAddress.address is Inet6Address

        // Cost is measured from call start, not connect start, so it includes DNS and any earlier
        // attempts.
        logCost(
            url,
            "connectFailed ip = $concatIp",
            end = connectFailedTask.createTime
        )

        InnerPublicV6Test.check(connectFailedTask.inetSocketAddress)
    }

    override fun onConnectionAcquired(connectionAcquiredTask: ConnectionAcquiredTask) {
        val url = takeRealUrl(connectionAcquiredTask.call)
        // socket() may return null; the safe call and getHostAddressOrEmpty turn that into "".
        currentIp = connectionAcquiredTask.connection.socket()?.inetAddress.getHostAddressOrEmpty()
        logCost(
            url,
            "connectionAcquired ip = $currentIp",
            end = connectionAcquiredTask.createTime
        )
    }

    override fun onConnectionReleased(connectionReleasedTask: ConnectionReleasedTask) {
    }

    override fun onCallFailed(callFailedTask: CallFailedTask) {
    }

    override fun onCallEnd(callEndTask: CallEndTask) {
    }

    override fun onSecureConnectStart(secureConnectStartTask: SecureConnectStartTask) {
    }

    override fun onSecureConnectEnd(secureConnectEndTask: SecureConnectEndTask) {
    }

    override fun onRequestHeadersStart(requestHeadersStartTask: RequestHeadersStartTask) {
    }

    override fun onRequestHeadersEnd(requestHeadersEndTask: RequestHeadersEndTask) {
    }

    override fun onRequestBodyStart(requestBodyStartTask: RequestBodyStartTask) {
    }

    override fun onRequestBodyEnd(requestBodyEndTask: RequestBodyEndTask) {
    }

    override fun onResponseHeadersStart(responseHeadersStartTask: ResponseHeadersStartTask) {
    }

    override fun onResponseHeadersEnd(responseHeadersEndTask: ResponseHeadersEndTask) {
    }

    override fun onResponseBodyStart(responseBodyStartTask: ResponseBodyStartTask) {
    }

    override fun onResponseBodyEnd(responseBodyEndTask: ResponseBodyEndTask) {
    }

    /**
     * start defaults to the call's start time, so callers pass only the event's createTime as end.
     */
    private fun logCost(
        url: HttpUrl,
        msg: String,
        start: Long = callStartTime,
        end: Long
    ) {
        val cost = end - start
        MLog.info(TAG, "host = ${url.host()}, $msg cost time is ${cost}ms")
    }

    /**
     * Extension on a nullable receiver, so a null address yields "" instead of throwing.
     */
    private fun InetAddress?.getHostAddressOrEmpty(): String {
        return this?.hostAddress ?: ""
    }
}
