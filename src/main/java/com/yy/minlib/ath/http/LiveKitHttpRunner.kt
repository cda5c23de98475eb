/*
 * Carries out the streaming library's HTTP requests with OkHttp. Each request becomes an
 * asynchronous POST of the raw body bytes, and its headers are moved into the query string.
 * Success and failure both reach the listener through a main-thread Handler, so listener callbacks
 * run on the main looper. Along the way the runner records completion events: vid5 for every
 * attempt, vid6 for an HTTP 200, and vid7 for any failure.
 */
package com.yy.minlib.ath.http

import android.os.Handler
import android.os.Looper

import com.yy.minlib.ath.complete.VideoComplete
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.mobile.util.log.MLog

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import tv.athena.live.streambase.http.HttpError
import tv.athena.live.streambase.http.HttpRequest
import tv.athena.live.streambase.http.HttpResponse
import tv.athena.live.streambase.http.concrete.HttpResponseListener
import tv.athena.live.streambase.http.concrete.IHttpRunner
import tv.athena.live.utils.ALog

internal class LiveKitHttpRunner : IHttpRunner {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val tag = "LiveKitHttpRunner"

    override fun execute(request: HttpRequest?, listener: HttpResponseListener?) {

        ALog.info(tag, "request: ${request} body: ${request?.body}")

        // Recorded before validation, so even null or bodiless requests count as an attempt.
        VideoComplete.stat(VideoComplete.vid5)

        // A null request or a null body fails with the same message, and nothing is sent to the
        // network.
        if (request == null) {
            onRequestFailed("invalid argument", listener)
            return
        }

        val bodyContent = request.body?.content
        if (bodyContent == null) {
            onRequestFailed("invalid argument", listener)
            return
        }

        val httpHeaders = request.headers
        val paraSb = StringBuffer()
        // Headers are not sent as HTTP headers. Each entry is appended to the query as
        // "&key=value", as-is and in map iteration order.
        if (httpHeaders != null) {
            val set = httpHeaders.entries
            set.forEach {
                val key = it.key
                val value = it.value
                paraSb.append("&").append(key).append("=").append(value)
            }
        }

        val url = request.url + "?haha=1" + paraSb

        ALog.info(tag, "url:$url")

        val okHttpClient = MiniOkHttpClientUtils.getOkHttpClient()

        val reqBuilder = Request.Builder().url(url)
        // The non-null assertion holds because a null body content already returned early above.
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), request.body?.content!!)

        val r = reqBuilder.post(body).build()

        try {
            // enqueue returns at once, and the Callback methods run later on OkHttp's threads, not
            // on the caller's thread.
            okHttpClient?.newCall(r)?.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    onRequestFailed(e.toString(), listener)
                }

                override fun onResponse(call: Call, response: Response) {
                    val code = response.code()
                    // Only exactly 200 counts as success. Any other code, including other 2xx
                    // codes, goes to onRequestFailed.
                    if (code == 200) {
                        ALog.info(tag, "onRequest success, code:${response.code()}")
                        VideoComplete.stat(VideoComplete.vid6)
                        val httpResponse = HttpResponse()
                        // The body is read fully into bytes on the OkHttp thread before the result
                        // is posted, so the listener receives plain data.
                        httpResponse.data = response.body()?.bytes()
                        mainHandler.post(object : Runnable {
                            override fun run() {
                                listener?.onReceiveResponse(httpResponse)
                            }
                        })
                    } else {
                        response.body()?.close()
                        onRequestFailed("response code: $code", listener)
                    }

                }

            })
        } catch (e: Exception) {
            // Only catches exceptions thrown while building or enqueueing the call. Network errors
            // arrive in onFailure instead.
            MLog.error(tag, "runRequest failed", e)
            onRequestFailed("请求异常", listener)
        }
    }

    /**
     * The shared failure path logs the reason, records vid7, and posts an HttpError carrying the
     * given text to the main thread.
     */
    private fun onRequestFailed(result: String, listener: HttpResponseListener?) {
        ALog.errorFormat(tag, "onRequest failed: $result")
        VideoComplete.stat(VideoComplete.vid7)
        mainHandler.post(object : Runnable {
            override fun run() {
                val httpError = HttpError()
                httpError.errorMsg = result
                listener?.onRequestError(httpError)
            }
        })
    }
}
