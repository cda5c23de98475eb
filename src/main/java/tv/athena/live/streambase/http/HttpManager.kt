/*
 * Turns each HttpOperation into an HttpRequest, runs it through the registered IHttpRunner and
 * hands the result back to the operation. launch builds the request, registers a one-shot listener
 * in a shared set, then executes. Each listener callback passes checkShouldProcess, which removes
 * the listener, so only its first callback reaches processResponse, and only if it arrives before
 * leave(). setRunner has to come before launch, or nothing is sent.
 */
package tv.athena.live.streambase.http

import tv.athena.live.streambase.hiidoreport.SMHttpReportUtil
import tv.athena.live.streambase.http.concrete.HttpResponseListener
import tv.athena.live.streambase.http.concrete.HttpRetry
import tv.athena.live.streambase.http.concrete.IHttpRunner
import tv.athena.live.streambase.http.concrete.RequestBody
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.services.core.Pack
import tv.athena.live.streambase.services.core.Unpack

/**
 * @Desc: Http 业务
 * 负责发送HTTP请求给Server
 */
object HttpManager {
    private const val TAG = "HttpManager"

    /**
     * Listeners of requests still awaiting an answer; every change to it happens under
     * synchronized(this).
     */
    private val listeners = hashSetOf<HttpResponseListener>()

    /**
     * Null until setRunner; while null, execute does nothing and the listener stays in the set
     * until leave().
     */
    private var runner: IHttpRunner? = null

    // 业务注意，初始化 Runner
    fun setRunner(iHttpRunner: IHttpRunner) {
        YLKLog.info(TAG, "setIHttpRunner:$iHttpRunner")
        runner = iHttpRunner
    }

    fun launch(httpOperation: HttpOperation?) {
        if (httpOperation == null) {
            YLKLog.error(TAG, "null operation")
            return
        }
        val httpRequest = createRequest(httpOperation)

        val listener = object : HttpResponseListener {
            override fun onReceiveResponse(httpResponse: HttpResponse?) {
                YLKLog.info(
                    TAG,
                    "launch onReceiveResponse, url:${httpOperation.url}, method:${httpOperation.httpMethod}"
                )
                val shouldProcess = checkShouldProcess(this)
                if (shouldProcess) {
                    // A response without data reaches processResponse as null, the same as an
                    // error does.
                    val unpack = if (httpResponse?.data != null) {
                        Unpack(httpResponse.data!!)
                    } else {
                        null
                    }
                    httpOperation.processResponse(0, unpack)
                }
                // Reported even when the response was dropped; hashCode() here is the listener's
                // own, the same id passed to onRequest.
                SMHttpReportUtil.onResponse(
                    httpResponse?.data != null,
                    httpOperation.reportType,
                    hashCode().toString()
                )
            }

            override fun onRequestError(httpError: HttpError?) {
                YLKLog.info(
                    TAG,
                    "launch onRequestError:$httpError, url:${httpOperation.url}, method:${httpOperation.httpMethod}"
                )
                val shouldProcess = checkShouldProcess(this)
                if (shouldProcess) {
                    httpOperation.processResponse(0, null)
                }
                SMHttpReportUtil.onResponse(
                    false,
                    httpOperation.reportType,
                    hashCode().toString()
                )
            }
        }

        YLKLog.info(
            TAG,
            "launch url:${httpOperation.url}, method:${httpOperation.httpMethod}, listener:$listener"
        )
        // Registered before execute so a runner that calls back at once still finds the listener
        // in the set.
        synchronized(this) {
            listeners.add(listener)
        }
        execute(httpRequest, listener)
        SMHttpReportUtil.onRequest(httpOperation.reportType, listener.hashCode().toString())
    }

    fun execute(httpRequest: HttpRequest, httpResponseListener: HttpResponseListener) {
        runner?.execute(httpRequest, httpResponseListener)
    }

    fun leave() {
        YLKLog.info(TAG, "leave, set size:${listeners.size}")
        synchronized(this) {
            // After clearing, checkShouldProcess rejects every later callback of earlier launches.
            listeners.clear()
        }
        SMHttpReportUtil.cleanStaleRecords()
    }

    private fun checkShouldProcess(httpResponseListener: HttpResponseListener): Boolean {
        synchronized(this) {
            if (listeners.remove(httpResponseListener)) {
                return true
            }

            YLKLog.info(TAG, "shouldProcessResponse ignore response, listener:$httpResponseListener")
        }

        return false
    }

    private fun createRequest(httpOperation: HttpOperation): HttpRequest {
        val httpRequest = HttpRequest(httpOperation.httpMethod)

        httpRequest.url = httpOperation.url

        // packRequest fills a fresh Pack; null or empty bytes leave the request without a body.
        val pack = Pack().also {
            httpOperation.packRequest(it)
        }.toBytes()
        // 添加body数据
        if (pack != null && pack.isNotEmpty()) {
            val requestBody = RequestBody()
            requestBody.type = RequestBody.Type.STREAM
            requestBody.content = pack
            httpRequest.body = requestBody
        }
        // 添加 header
        if (!httpOperation.headers.isNullOrEmpty()) {
            // Entries are copied into the request's own map.
            httpRequest.headers.putAll(httpOperation.headers!!)
        }

        // Every request built here gets zero retries with a zero interval.
        httpRequest.retry = HttpRetry(0, 0)

        return httpRequest
    }
}
