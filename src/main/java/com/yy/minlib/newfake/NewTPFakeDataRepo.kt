/*
 * Fetches combined business info for a channel over HTTPS and passes the parsed NewTPFakeBizResp
 * to respCallback. requestBizInfo checks the top sid and normalises the template id. It then
 * builds the GET request inside the lambda given to MiniLibAuthority.getOpenAccessToken. OkHttp's
 * enqueue delivers the result asynchronously, so respCallback runs on an OkHttp worker thread and
 * not on the caller's.
 */
package com.yy.minlib.newfake

import com.google.gson.Gson
import com.yy.minlib.MiniLibApiProvider
import com.yy.minlib.channel.MiniLibAuthority
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.minlib.newfake.data.NewTPFakeBizResp
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.util.log.MLog
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response

class NewTPFakeDataRepo {

    companion object {
        public const val TAG = "NewTPFakeDataRepo"

        internal const val STATE_IDLE = 0
        internal const val STATE_ACTIVE = 1


    }


    fun requestBizInfo(topSid:Long, ssid:Long, templateId: String?,anchorUid:Long, respCallback:(bizInfo: NewTPFakeBizResp)-> Unit){
        MLog.info(TAG, "requestBizInfo sid: $topSid, ssid: $ssid, templateId: $templateId");

        // A top sid of zero or below returns at once, and respCallback is never invoked.
        if(topSid <= 0){
            return
        }
        // The template id is only sent when it is numeric, otherwise "0" is used
        var tpl = "0"
        if(templateId != null){
            try{
                // parseLong serves only as a check: "1024" is kept as tpl, while "12a" throws, is
                // logged and leaves tpl as "0".
                java.lang.Long.parseLong(templateId)
                tpl = templateId
            }catch (e:Exception){
                MLog.info(TAG, "error:${e.message}")
            }
        }

        MiniLibAuthority.getOpenAccessToken {
            val httpUrl = HttpUrl.Builder().host(MiniLibApiProvider.getCacheHost()).scheme("https")
                .addPathSegments("minisdk/combine")
                .addQueryParameter("aid", anchorUid.toString())
                .addQueryParameter("sid", topSid.toString())
                .addQueryParameter("ssid", ssid.toString())
                .addQueryParameter("hostId", HostId.getHostId() ?: "")
                .addQueryParameter("tpl", tpl)
                .build()

            val request = Request.Builder().url(httpUrl).get().headers(
                MiniOkHttpClientUtils.buildCommonHeaders()
            ).build()
            val httpInstance = MiniOkHttpClientUtils.getOkHttpClient()
            // With no client, nothing is sent and respCallback is never called.
            httpInstance?.let { client ->
                val call = client.newCall(request)
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        MLog.error(TAG, "requestBizInfo fail ${e.message}")
                        // Network failures become code -1 with the exception message, or empty
                        // text when there is none, and no data.
                        respCallback.invoke(NewTPFakeBizResp(-1,e.message ?: "", null))
                    }

                    override fun onResponse(call: Call, detail: Response) {
                        // string() consumes the body, so it is read only once here; a missing body
                        // becomes an empty string.
                        val bodyStr = detail.body()?.string() ?: ""
                        MLog.info(TAG, "requestBizInfo body: $bodyStr detail: $detail")

                        // A parse exception is only logged, so respCallback is not called on that
                        // path.
                        try {
                            var data =
                                Gson().fromJson(bodyStr, NewTPFakeBizResp::class.java)
                            MLog.info(TAG, "data = $data")
                            respCallback.invoke(data)
                        }catch (e:Exception){
                            MLog.error(TAG, "fetchAudience success but parse fail err : ${e.message}")
                        }
                    }
                })
            }
        }
    }
}
