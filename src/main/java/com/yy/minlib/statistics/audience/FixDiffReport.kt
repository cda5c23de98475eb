/*
 * Posts a statistics event as a JSON diff report to an HTTP endpoint, but only when the hard-coded
 * version literal contains udev or maint. reportDiffData logs the event and builds a body of
 * eventId, platform and extData. It then enqueues a POST on the shared OkHttp client. The outcome
 * is only logged in the callback, so callers get no result and are not blocked by the request.
 */
package com.yy.minlib.statistics.audience

import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.mobile.util.log.MLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class FixDiffReport {
    private val logTag = "FixDiffReport"
    fun reportDiffData(eventId: Int, extData: String) {
        // The guard tests a fixed string literal, so whether any report is sent is settled at
        // build time rather than per call.
        val isMaintenanceVersion = "8.4.9223004".contains("udev")
                || "8.4.9223004".contains("maint")
        if (!isMaintenanceVersion) {
            return
        }

        MLog.info(logTag, "eventId:" + eventId + ", extData:" + extData)

        var jsonObject = JSONObject()
        jsonObject.put("eventId", eventId)
        jsonObject.put("platform", "android")
        jsonObject.put("extData", extData)

        val request = Request.Builder()
                .url(HttpUrl.Builder()
                        .scheme("http")
                        .host("perf-report-api.example")
                        .addPathSegments("api/data_diff_data/")
                        .build())
                .addHeader("Content-type", "application/json")
                .addHeader("AppId", "YOUR_APP_ID")
                .addHeader("Nonce", "123456789")
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString()))
                .build()

        // getOkHttpClient may return null; then call is null and the safe call below skips the
        // request without logging anything.
        var call = MiniOkHttpClientUtils.getOkHttpClient()?.newCall(request)
        call?.enqueue(object: Callback {
            override fun onFailure(call: Call, e: IOException) {
                MLog.debug(logTag, "diff report fail, exception: " + e)
            }

            override fun onResponse(call: Call, response: Response) {
                // A missing response body is logged as an empty string.
                val bodyString = response.body()?.string() ?: ""
                MLog.debug(logTag, "diff report suc, body: " + bodyString + " detail : " + response)
            }
        })
    }
}
