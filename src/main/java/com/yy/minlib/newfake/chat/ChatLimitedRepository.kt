/*
 * Fetches the current user's chat restrictions over HTTP and reports them through a callback.
 * fetchData gets an access token and builds the URL from the base URL and channel sid. It then
 * enqueues the request on the shared OkHttp client, so the listener runs on OkHttp's callback
 * thread. A failure, non-200 status, blank body or parse error yields a default ChatLimitedData,
 * so callers see text allowed.
 */
package com.yy.minlib.newfake.chat

import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.channel.MiniLibAuthority
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.minlib.newfake.anchor.infocard.OfficialInfoCardRepository
import com.yy.mobile.util.log.MLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

object ChatLimitedRepository {
    fun fetchData(listener: (ChatLimitedData) -> Unit) {
        // The token callback assigns this local, and the URL below embeds whatever value it holds
        // when that line runs.
        var bdAccessToken = ""
        MiniLibAuthority.getOpenAccessToken {
            bdAccessToken = it
        }

        val url = "${OfficialInfoCardRepository.getBaseUrl()}/channel/user?bdAccessToken=$bdAccessToken&sid=${AthChannel.getSid()}"
        val request = Request.Builder().url(url).build()
        // If no client is available, the chain stops here and listener is never called.
        MiniOkHttpClientUtils.getOkHttpClient()
                ?.newCall(request)
                ?.enqueue(object : Callback {
                    override fun onFailure(call: Call, error: IOException) {
                        MLog.info(TAG, "request error exception $error")
                        listener(ChatLimitedData())
                    }

                    override fun onResponse(call: Call, response: Response) {
                        val respStr = response.body()?.string() ?: ""
                        val code = response.code()
                        MLog.info(TAG, "query onResponse code: $code, body: $respStr")
                        if (code == 200 && respStr.isNotBlank()) {
                            try {
                                val mainObj = JSONObject(respStr)
                                // optString turns a nested object back into text, so data parses
                                // whether sent as a string or an object. A missing data field
                                // gives an empty string, which JSONObject rejects, and the catch
                                // below turns that into the default.
                                val obj = JSONObject(mainObj.optString("data", ""))
                                val data = ChatLimitedData()
                                data.disableText = obj.optBoolean("disableText", false)
                                listener(data)
                            } catch (e: Exception) {
                                MLog.error(TAG, "parse error $e")
                                listener(ChatLimitedData())
                            }
                        } else {
                            listener(ChatLimitedData())
                        }
                    }

                })
    }

}

private const val TAG = "ChatLimitedRepository"
