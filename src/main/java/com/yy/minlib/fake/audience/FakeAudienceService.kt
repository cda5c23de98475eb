/*
 * Fetches the audience list over HTTPS for the channel held in FakeDataManager and caches every
 * audience that is returned. fetchAudience first gets an open access token from MiniLibAuthority.
 * It then builds a GET to mini/seatInfo with the channel ids, tpl and token, and enqueues it on
 * the shared OkHttp client. Results reach the caller's block on OkHttp's background callback
 * thread. cancelAllRequest cancels the latest call and empties the cache.
 */
package com.yy.minlib.fake.audience

import com.google.gson.Gson
import com.yy.minlib.MiniLibApiProvider
import com.yy.minlib.channel.MiniLibAuthority
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.minlib.fake.FakeDataManager
import com.yy.minlib.fake.audience.data.MiniLibAudience
import com.yy.minlib.fake.audience.data.MiniLibAudienceRsp
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.mobile.util.log.MLog
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response

class FakeAudienceService : IFakeAudienceService {

    private val tag = "FakeAudienceService"

    /**
     * Holds only the most recently enqueued call; each fetch overwrites the previous one.
     */
    private var call: Call? = null

    /**
     * Copy-on-write, so the OkHttp thread can append while getCacheAudience copies on another
     * thread.
     */
    private var audiences = CopyOnWriteArrayList<MiniLibAudience>()

    override fun cancelAllRequest() {
        call?.cancel()
        audiences.clear()
    }

    override fun fetchAudience(block: (MiniLibAudienceRsp) -> Unit) {
        MiniLibAuthority.getOpenAccessToken {
            fetchAudienceInner(it, block)
        }
    }

    /**
     * Returns a snapshot, so later appends or clears leave a list already handed out unchanged.
     */
    override fun getCacheAudience(): List<MiniLibAudience> {
        val cacheList = ArrayList<MiniLibAudience>()
        cacheList.addAll(audiences)
        return cacheList
    }

    private fun fetchAudienceInner(bdToken: String, block: (MiniLibAudienceRsp) -> Unit) {
        val sid = FakeDataManager.topSid
        val ssid = FakeDataManager.subSid
        val tpl = HttpChannelProcessor.getTemplateId() ?: ""
        MLog.info(tag, "fetchAudience topSid: $sid, subSid: $ssid, templateId: $tpl")
        // When topSid is zero or negative, no request is sent and block is never invoked.
        if (sid <= 0) return
        val anchorUid = FakeDataManager.anchorUid
        // An anchor uid of 0 is sent as an empty aid; for example, 12345 gives aid=12345, while 0
        // gives aid=.
        val aid = if (anchorUid != 0L) {
            anchorUid.toString()
        } else ""
        val url = HttpUrl.Builder()
            .host(MiniLibApiProvider.getMiniSdkHost())
            .scheme("https")
            .addPathSegments("mini/seatInfo")
            .addQueryParameter("aid", aid)
            .addQueryParameter("sid", sid.toString())
            .addQueryParameter("ssid", ssid.toString())
            .addQueryParameter("tpl", tpl)
            .addQueryParameter("bdToken", bdToken)
            .build()

        val request = Request.Builder()
            .url(url)
            .get()
            .headers(MiniOkHttpClientUtils.buildCommonHeaders())
            .build()
        val client = MiniOkHttpClientUtils.getOkHttpClient()
        // Without a client, nothing is sent and block is never called.
        if (client != null) {
            val newCall = client.newCall(request)
            newCall.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    MLog.error(tag, "fetchAudience fail ${e.message}")
                    // A network failure reports errCode -1 with the exception message and an empty
                    // list.
                    block.invoke(MiniLibAudienceRsp(-1, e.message ?: "", emptyList()))
                }

                override fun onResponse(call: Call, response: Response) {
                    val body = response.body()?.string() ?: ""
                    MLog.info(tag, "fetchAudience body: $body detail: $response")
                    try {
                        val rsp = Gson().fromJson(body, MiniLibAudienceRsp::class.java)
                        // Results are appended, so repeated fetches without cancelAllRequest let
                        // the cache collect the same audiences again.
                        rsp?.data?.let { audiences.addAll(it) }
                        block.invoke(rsp)
                    } catch (e: Exception) {
                        // On a parse error the exception is only logged, and block is not called.
                        MLog.info(tag, "fetchAudience success but parse fail err : ${e.message}")
                    }
                }
            })
            // Stored after enqueue, so cancelAllRequest can cancel this call.
            call = newCall
        }
    }
}
