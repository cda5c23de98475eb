/*
 * Fetches the official-channel info for the current channel in one asynchronous HTTP GET and
 * passes the parsed result to a callback. An open access token is obtained first. The URL is then
 * built from the SDK host, that token and the channel sid, and the request is enqueued on the
 * shared OkHttp client. Every failure path ends in callback(null).
 */
package com.yy.minlib.newfake.anchor.infocard

import com.google.gson.Gson
import com.yy.minlib.MiniLibApiProvider
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.channel.MiniLibAuthority
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.minlib.newfake.data.NewTPFakeOfficialInfo
import com.yy.mobile.util.log.MLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

private const val TAG = "OfficialInfoCardRepository"

/**
 * 官方频道信息卡片的数据: one GET of channel/official for the current channel, "data" parsed
 * into NewTPFakeOfficialInfo; the callback gets null on any failure.
 */
object OfficialInfoCardRepository {

    fun getBaseUrl(): String = "https://${MiniLibApiProvider.getMiniSdkHost()}"

    fun requestOfficialInfo(callback: (NewTPFakeOfficialInfo?) -> Unit) {
        MiniLibAuthority.getOpenAccessToken { token ->
            val url = "${getBaseUrl()}/channel/official?bdAccessToken=$token&sid=${AthChannel.getSid()}"
            // With no client the callback still runs, with null, so the caller gets an answer on
            // this path too.
            val client = MiniOkHttpClientUtils.getOkHttpClient() ?: return@getOpenAccessToken callback(null)
            client.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    MLog.info(TAG, "requestOfficialInfo error $e")
                    callback(null)
                }

                override fun onResponse(call: Call, response: Response) {
                    // A missing body becomes an empty string, which JSONObject rejects by
                    // throwing, so it reaches the catch and yields null.
                    val body = response.body()?.string() ?: ""
                    MLog.info(TAG, "requestOfficialInfo code: ${response.code()}, body: $body")
                    val info = try {
                        val data = JSONObject(body).optJSONObject("data")
                        // Only a 200 status with a "data" object is parsed; any other code or a
                        // missing field gives null.
                        if (response.code() == 200 && data != null) {
                            Gson().fromJson(data.toString(), NewTPFakeOfficialInfo::class.java)
                        } else null
                    } catch (e: Exception) {
                        MLog.error(TAG, "requestOfficialInfo parse error $e")
                        null
                    }
                    callback(info)
                }
            })
        }
    }
}
