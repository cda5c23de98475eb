/*
 * Gathers timings, sizes and addresses of one HTTP call from its event callbacks into mutable
 * fields, then turns them into one flat parameter map posted to YocksMonitor as an http event.
 * Start callbacks store a createTime, and the matching end callbacks store the elapsed time
 * returned by Utils.logSlowRequest. buildParams reads every field at once, so only the terminal
 * callback, onCallEnd or onCallFailed, reports final values. When a phase repeats, such as a
 * second connect or header write, it overwrites the earlier values, while retryCount adds up over
 * the whole call.
 */
package com.yy.booster.httz.interfaces

import com.yy.booster.httz.YocksMonitor
import com.yy.booster.httz.strategy.ReportStrategyControl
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
import com.yy.booster.httz.task.ReportTask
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
import com.yy.booster.httz.uitls.Utils

import java.util.concurrent.atomic.AtomicInteger

import okhttp3.Call

import org.json.JSONObject

/**
 * One instance serves one call. traceId tags the posted ReportTask, and the x-traceid request
 * header is reported separately under traceIdKey.
 */
class OkHttpEventHandleListenerImpl(
    val traceId: Long) : BaseHttpEventHandleListener() {

    /**
     * Derived in onConnectionAcquired from callStartMs, so onCallStart must run first; for
     * example, a start at 1000 and an acquisition at 1120 give 120.
     */
    private var dispatcherDur = 0L         // 排队

    // okhttp相关
    private var retryCount = AtomicInteger(0)
    private var responseBodyStartMs = 0L
    private var responseHeadersStartMs = 0L
    private var responseHeadersEndMs = 0L
    private var connectionAcquiredMs = 0L
    private var requestHeadersEndMs = 0L
    private var callEndMs = 0L
    private var connectStartMs = 0L
    private var connectDur = 0L
    private var callStartMs = 0L
    private var dnsStartMs = 0L
    private var dnsDur = 0L
    private var secureConnectStartMs = 0L
    private var secureConnectDur = 0L
    private var traceIdHeader = ""
    private var curPage = ""
    private var netType = ""
    private var remoteIp = ""
    protected var protocol: String = ReportEvent.http.name
    private var statusCode = 0
    private var localIps: ArrayList<String> = arrayListOf()
    private var responseBodySize = 0L
    private var requestHeadersStartMs = 0L
    private var requestHeadersDur = 0L
    private var requestBodyStartMs = 0L
    private var requestBodyDur = 0L
    /**
     * Starts at -1 and changes only when response headers end, so a call that fails before any
     * response reports responsedur as -1.
     */
    private var sentToReceiveDur = -1L
    private var responseHeadersDur = 0L
    private var responseBodyDur = 0L
    private var responseHeadersSize = 0L     // response header字节数
    private var requestHeadersSize = 0L        // request header字节数
    private var enqueueDur = 0L

    /**
     * Both the address and the protocol come from the acquired connection: the address falls back
     * to the literal string "null", and the protocol string becomes the reported protocol type.
     */
    override fun onConnectionAcquired(connectionAcquiredTask: ConnectionAcquiredTask) {
        remoteIp =
            connectionAcquiredTask.connection.socket()?.inetAddress?.hostAddress ?: "null"
        connectionAcquiredMs = connectionAcquiredTask.createTime
        protocol = connectionAcquiredTask.connection.protocol()?.toString() ?: "http"
        // Parsed from the request-enqueue-time header by Utils.parseLongOrZero and reported under
        // processDurKey.
        enqueueDur = Utils.parseLongOrZero(
            connectionAcquiredTask.call.request().headers()[requestEnqueueTimeHeader])
        dispatcherDur = connectionAcquiredMs - callStartMs
    }

    override fun onConnectionReleased(connectionReleasedTask: ConnectionReleasedTask) {
    }

    private fun reportCallEnd(task: CallEndTask) {
        // A request whose URL has no host returns early with no report. Otherwise
        // ReportStrategyControl decides; the first argument is true here and false in
        // reportCallFailed.
        val host = task.call.request()?.url()?.host() ?: return
        if (ReportStrategyControl.shouldReportHttp(true, host)) {
            val params = buildParams()
            var bodySize = 0L
            // The request size is the body's contentLength when a body exists, otherwise the byte
            // count of the request headers.
            task.call.request().body()?.also {
                bodySize = it.contentLength()
            } ?: also {
                bodySize = getRequestHeaderBytes(task.call)
            }
            params[requestSizeKey] = "$bodySize"
            params[urlKey] = takeRealUrl(task.call).toString()
            // This is the code from the last onResponseHeadersEnd, or 0 if no response headers
            // arrived.
            params[statusCodeKey] = "$statusCode"
            params[proMedKey] = task.call.request().method()
            YocksMonitor.post(ReportTask(traceId, ReportEvent.http, params))
        }
    }

    override fun onRequestBodyStart(requestBodyStartTask: RequestBodyStartTask) {
        requestBodyStartMs = requestBodyStartTask.createTime
    }

    override fun onRequestBodyEnd(requestBodyEndTask: RequestBodyEndTask) {
        // The elapsed time is this event's createTime minus the stored start. With no matching
        // start the start is still 0, so the whole createTime is passed on.
        requestBodyDur = Utils.logSlowRequest(requestBodyEndTask.createTime - requestBodyStartMs, requestBodyEndTask)
    }

    private fun reportCallFailed(task: CallFailedTask) {
        val host = task.call.request()?.url()?.host() ?: return
        if (ReportStrategyControl.shouldReportHttp(false, host)) {
            // The exception message goes in the extras map, so buildParams puts it inside the
            // entend0 JSON, not at the top level; a null message becomes an empty string.
            val exception = HashMap<String, String>()
            exception["ioe"] = task.ioe.message ?: ""
            val params = buildParams(exception)
            var bodySize = 0L
            task.call.request().body()?.also {
                bodySize = it.contentLength()
            } ?: also {
                bodySize = getRequestHeaderBytes(task.call)
            }

            params[requestSizeKey] = "$bodySize"
            params[urlKey] = takeRealUrl(task.call).toString()
            params[statusCodeKey] =
                "${Utils.mapErrorCode(statusCode, task.ioe)}"
            params[proMedKey] = task.call.request().method()
            YocksMonitor.post(ReportTask(traceId, ReportEvent.http, params))
        }
    }

    override fun onConnectStart(connectStartTask: ConnectStartTask) {
        connectStartMs = connectStartTask.createTime
    }

    override fun onConnectEnd(connectEndTask: ConnectEndTask) {
        connectDur = Utils.logSlowRequest(connectEndTask.createTime - connectStartMs, connectEndTask)
        // onConnectionAcquired also sets remoteIp, so whichever of the two runs later decides the
        // reported urlip.
        remoteIp =
            connectEndTask.inetSocketAddress.address?.hostAddress ?: "null"
    }

    override fun onConnectFailed(connectFailedTask: ConnectFailedTask) {
        // A failed connect attempt also records its duration, so it counts toward connectdur and
        // totaldur and turns hitcache to 0, unless a later connect overwrites it.
        connectDur = Utils.logSlowRequest(connectFailedTask.createTime - connectStartMs, connectFailedTask)
    }

    override fun onRequestHeadersStart(requestHeadersStartTask: RequestHeadersStartTask) {
        // Counted once for each header write, so a call whose headers are written twice, through a
        // retry or a redirect, reports 2.
        retryCount.incrementAndGet()
        requestHeadersStartMs = requestHeadersStartTask.createTime
    }

    override fun onRequestHeadersEnd(requestHeadersEndTask: RequestHeadersEndTask) {
        requestHeadersEndMs = requestHeadersEndTask.createTime
        // Read again on each header write, so the last attempt's request header size is the one
        // reported as header_req_size.
        requestHeadersSize = requestHeadersEndTask.call.request()?.headers()?.byteCount() ?: 0
        requestHeadersDur =
            Utils.logSlowRequest(requestHeadersEndTask.createTime - requestHeadersStartMs, requestHeadersEndTask)
    }

    override fun onResponseHeadersEnd(responseHeadersEndTask: ResponseHeadersEndTask) {
        responseHeadersSize = responseHeadersEndTask.response.headers().byteCount()     // 统计响应头部字节数
        responseHeadersEndMs = responseHeadersEndTask.createTime
        statusCode = responseHeadersEndTask.response.code()
        responseHeadersDur = Utils.logSlowRequest(
            responseHeadersEndMs - responseHeadersStartMs, responseHeadersEndTask)
        // Measured from the response's sentRequestAtMillis to this event's createTime; for
        // example, sent at 1150 and ended at 1400 give 250, reported as responsedur.
        sentToReceiveDur = Utils.logSlowRequest(
            responseHeadersEndMs - responseHeadersEndTask.response.sentRequestAtMillis(),
            responseHeadersEndTask)
    }

    private fun getRequestHeaderBytes(call: Call?): Long {
        // Returns 0 when there is no call or no request headers.
        return call?.request()?.headers()?.byteCount() ?: 0
    }

    override fun onResponseHeadersStart(responseHeadersStartTask: ResponseHeadersStartTask) {
        responseHeadersStartMs = responseHeadersStartTask.createTime
    }

    override fun onCallStart(callStartTask: CallStartTask) {
        callStartMs = callStartTask.createTime
        // A missing x-traceid header is reported as the string "null".
        traceIdHeader = callStartTask.call.request().header("x-traceid") ?: "null"
        curPage = callStartTask.currentPage
        netType = callStartTask.currentNet
        localIps = callStartTask.localIps
    }

    override fun onCallEnd(callEndTask: CallEndTask) {
        // callEndMs is set before reporting because buildParams uses it for interRequestDur.
        callEndMs = callEndTask.createTime
        reportCallEnd(callEndTask)
    }

    override fun onCallFailed(callFailedTask: CallFailedTask) {
        // A failure before the response headers started leaves interRequestDur at 0.
        if (responseHeadersStartMs != 0L) callEndMs = callFailedTask.createTime
        reportCallFailed(callFailedTask)
    }

    override fun onResponseBodyStart(responseBodyStartTask: ResponseBodyStartTask) {
        responseBodyStartMs = responseBodyStartTask.createTime
    }

    override fun onResponseBodyEnd(responseBodyEndTask: ResponseBodyEndTask) {
        responseBodyDur = Utils.logSlowRequest(responseBodyEndTask.createTime - responseBodyStartMs,
            responseBodyEndTask)
        // Added to the response header size to give responsesize.
        responseBodySize = responseBodyEndTask.byteCount
    }


    override fun onDnsStart(dnsStartTask: DnsStartTask) {
        dnsStartMs = dnsStartTask.createTime
    }

    override fun onDnsEnd(dnsEndTask: DnsEndTask) {
        dnsDur = Utils.logSlowRequest(dnsEndTask.createTime - dnsStartMs, dnsEndTask)
    }

    override fun onSecureConnectStart(secureConnectStartTask: SecureConnectStartTask) {
        secureConnectStartMs = secureConnectStartTask.createTime
    }

    override fun onSecureConnectEnd(secureConnectEndTask: SecureConnectEndTask) {
        secureConnectDur = Utils.logSlowRequest(secureConnectEndTask.createTime - secureConnectStartMs, secureConnectEndTask)
    }

    /**
     * Builds the top-level report map from the current field values. Any extra entries passed in
     * go only into the entend0 JSON, together with the finer durations and counts.
     */
    private fun buildParams(params: HashMap<String, String>? = null): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap[urlIpKey] = remoteIp
        hashMap[sdkVerKey] = "1.0.5.9-202110291015"
        hashMap[netLibVerKey] = "ok3"
        // Empty when YocksMonitor has no report installed.
        hashMap[channelIdKey] = YocksMonitor.report?.getChannelId() ?: ""
        hashMap[businessKey] = YocksMonitor.business
        hashMap[tlsDurKey] = secureConnectDur.toString()
        hashMap[connectDurKey] = connectDur.toString()
        hashMap[dnsDurKey] = dnsDur.toString()
        hashMap[netTypeKey] = netType
        hashMap[ipOutKey] = localIps.toString()
        // "1" means no connect duration was recorded for this call, for example when a pooled
        // connection was reused and no connect events fired.
        hashMap[hitCacheKey] = if (connectDur == 0L) "1" else "0"
        // For example, a 2048-byte body with 300 bytes of response headers gives 2348.
        hashMap[responseSizeKey] = (responseBodySize + responseHeadersSize).toString()
        hashMap[responseDurKey] = sentToReceiveDur.toString()
        hashMap[traceIdKey] = traceIdHeader
        hashMap[curPageKey] = curPage
        hashMap[proTypeKey] = protocol
        // The header-writing time plus the body-writing time; for a call with no body the body
        // part stays 0.
        hashMap[requestDurKey] = (requestHeadersDur + requestBodyDur).toString()
        // If no strategy is set, the safe call yields null and toString turns it into the string
        // "null".
        hashMap[simpleRateKey] = YocksMonitor.strategy?.sampleRate.toString()
        hashMap[processDurKey] = enqueueDur.toString()

        //  total_time = connectDur + dnsDur + (responseHeadersEndMs - connectionAcquiredMs), the latter only when positive
        var total_time = connectDur + dnsDur
        // For example, connectDur 40, dnsDur 10, acquisition at 1100 and response headers ending
        // at 1350 give 40 + 10 + 250 = 300. If headers never ended, responseHeadersEndMs is 0, the
        // difference is negative and the total stays 50.
        val responseSendAndWaitTime = responseHeadersEndMs - connectionAcquiredMs
        if (responseSendAndWaitTime > 0) {
            total_time += responseSendAndWaitTime
        }
        hashMap[totalDurKey] = total_time.toString()

        val entend = JSONObject()
        params?.run {
            entries.forEach {
                entend.put(it.key, it.value)
            }
        }

        entend.put("responseHeadersDur", responseHeadersDur)
        entend.put("responseBodyDur", responseBodyDur)
        entend.put("retryORredirectCount", retryCount.get())
        entend.put("okhttp_dispatcher_dur", dispatcherDur)
        entend.put("header_rsp_size", responseHeadersSize)
        entend.put("header_req_size", requestHeadersSize)
        entend.put("sendingDur", requestHeadersEndMs - connectionAcquiredMs)      // 发送请求到服务端的时间
        // For example, request headers ending at 1150 and response headers starting at 1300 give
        // 150.
        entend.put("receiveDataDur", responseHeadersStartMs - requestHeadersEndMs) // 服务端处理时间
        // Depends on callEndMs, which onCallFailed leaves at 0 when the response never started, so
        // both terms are 0.
        entend.put("interRequestDur", callEndMs - responseHeadersStartMs) // 服务端响应数据返回时间


        // The whole extension object goes into the flat map as a single JSON string under entend0.
        hashMap[entend0Key] = entend.toString()
        return hashMap
    }
}
