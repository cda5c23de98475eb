/*
 * Turns each OkHttp call event into a task and posts it to YocksMonitor, where it runs later on
 * the monitor's background thread. One instance is made per call by OkHttpListenerFactory, so
 * every task from that call carries the same numeric traceId, which is also the key of the call's
 * entry in OkHttpEventFactory.listenerMap. Along with the numeric id, some events also attach the
 * call's x-traceid header string: callStart, connectStart/End/Failed, dnsEnd and
 * responseHeadersStart/End. The rest carry only the numeric id. No event does its work inline;
 * each callback only builds a task and queues it, so the OkHttp thread does not wait for the task
 * to run.
 */
package com.yy.booster.httz.factory

import com.yy.booster.httz.YocksMonitor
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
import com.yy.booster.httz.task.UrlChangeTask
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

internal class InnerEventListener(val traceId: Long) : EventListener() {

    /**
     * Not an OkHttp callback; OkHttpEventFactory.notifyUrlChange reaches it through reflection
     * when an interceptor rewrites the URL.
     */
    fun notifyUrlChange(newUrl: HttpUrl) {
        YocksMonitor.post(
            UrlChangeTask(newUrl)
                .withTraceId(traceId)
        )
    }

    override fun callEnd(call: Call) {
        YocksMonitor.post(
            CallEndTask(call)
                .withTraceId(traceId)
        )
    }

    override fun callFailed(call: Call, ioe: IOException) {
        YocksMonitor.post(
            CallFailedTask(call, ioe)
                .withTraceId(traceId)
        )
    }

    /**
     * Only this event records the environment: tags go to addLocalIps, getVersion to
     * withCurrentNet and getName to withCurrentPage. With no report set, the tags are null and the
     * two strings are empty, and the values are read at call start, not when the task runs.
     */
    override fun callStart(call: Call) {
        YocksMonitor.post(
            CallStartTask(call)
                .addLocalIps(YocksMonitor.report?.getTags())
                .withCurrentNet(YocksMonitor.report?.getVersion() ?: "")
                .withCurrentPage(YocksMonitor.report?.getName() ?: "")
                .withTraceId(traceId)
                .withTraceIdString(OkHttpEventFactory.getTraceId(call))
        )
    }

    /**
     * The protocol may be null, and it is passed on unchanged for the task to handle.
     */
    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        YocksMonitor.post(
            ConnectEndTask(call, inetSocketAddress, proxy, protocol)
                .withTraceId(traceId)
                .withTraceIdString(OkHttpEventFactory.getTraceId(call))
        )
    }

    /**
     * A failed connect can be followed by another connectStart for a different route, all under
     * the same traceId.
     */
    override fun connectFailed(
        call: Call, inetSocketAddress: InetSocketAddress,
        proxy: Proxy, protocol: Protocol?, ioe: IOException
    ) {
        YocksMonitor.post(
            ConnectFailedTask(call, inetSocketAddress, proxy, protocol, ioe)
                .withTraceId(traceId)
                .withTraceIdString(OkHttpEventFactory.getTraceId(call))
        )
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        YocksMonitor.post(
            ConnectStartTask(call, inetSocketAddress, proxy)
                .withTraceId(traceId).withTraceIdString(OkHttpEventFactory.getTraceId(call))
        )
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        YocksMonitor.post(
            ConnectionAcquiredTask(call, connection)
                .withTraceId(traceId)
        )
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        YocksMonitor.post(
            ConnectionReleasedTask(call, connection)
                .withTraceId(traceId)
        )
    }

    /**
     * The resolved address list is passed on as OkHttp gives it; the x-traceid header is added
     * here but not in dnsStart.
     */
    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        YocksMonitor.post(
            DnsEndTask(call, domainName, inetAddressList)
                .withTraceId(traceId)
                .withTraceIdString(OkHttpEventFactory.getTraceId(call))
        )
    }

    override fun dnsStart(call: Call, domainName: String) {
        YocksMonitor.post(
            DnsStartTask(call, domainName)
                .withTraceId(traceId)
        )
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        YocksMonitor.post(
            RequestBodyEndTask(call, byteCount)
                .withTraceId(traceId)
        )
    }

    override fun requestBodyStart(call: Call) {
        YocksMonitor.post(
            RequestBodyStartTask(call)
                .withTraceId(traceId)
        )
    }

    /**
     * The Request argument is dropped and only the call reaches the task.
     */
    override fun requestHeadersEnd(call: Call, request: Request) {
        YocksMonitor.post(
            RequestHeadersEndTask(call)
                .withTraceId(traceId)
        )
    }

    override fun requestHeadersStart(call: Call) {
        YocksMonitor.post(
            RequestHeadersStartTask(call)
                .withTraceId(traceId)
        )
    }

    /**
     * byteCount is the count OkHttp reports for the response body.
     */
    override fun responseBodyEnd(call: Call, byteCount: Long) {
        YocksMonitor.post(
            ResponseBodyEndTask(call, byteCount)
                .withTraceId(traceId)
        )
    }

    override fun responseBodyStart(call: Call) {
        YocksMonitor.post(
            ResponseBodyStartTask(call)
                .withTraceId(traceId)
        )
    }

    /**
     * The Response is handed to the task, which reads it later on the monitor thread rather than
     * now.
     */
    override fun responseHeadersEnd(call: Call, response: Response) {
        YocksMonitor.post(
            ResponseHeadersEndTask(call, response)
                .withTraceId(traceId)
                .withTraceIdString(OkHttpEventFactory.getTraceId(call))
        )
    }

    override fun responseHeadersStart(call: Call) {
        YocksMonitor.post(
            ResponseHeadersStartTask(call)
                .withTraceId(traceId)
                .withTraceIdString(OkHttpEventFactory.getTraceId(call))
        )
    }

    /**
     * The handshake can be null, and it is forwarded as is.
     */
    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        YocksMonitor.post(
            SecureConnectEndTask(call, handshake)
                .withTraceId(traceId)
        )
    }

    override fun secureConnectStart(call: Call) {
        YocksMonitor.post(
            SecureConnectStartTask(call)
                .withTraceId(traceId)
        )
    }
}
