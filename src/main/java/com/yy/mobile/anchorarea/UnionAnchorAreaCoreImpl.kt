/*
 * Each request is a GET to the mini SDK host that carries the four ids as aid, sid, ssid and tpl
 * plus a token; it is enqueued, and the body is handed to a parser on OkHttp's callback thread.
 * The info and follow-status requests first fetch an open access token from MiniLibAuthority,
 * while follow uses the caller's token. Parsed results fill two concurrent maps, which
 * getAnchorInfo and isFollowingAnchor read back. Network and parse errors go to the optional
 * errorConsumer.
 */
package com.yy.mobile.anchorarea

import androidx.core.util.Consumer
import com.google.gson.Gson
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.minlib.MiniLibApiProvider
import com.yy.minlib.channel.MiniLibAuthority
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.mobile.util.log.MLog
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Anchor area of the mini room over the mini SDK host. Callers pass anchor uid, top sid, sub sid and
 * template id in that order; answers are kept per channel and per anchor for the synchronous lookups.
 */
class UnionAnchorAreaCoreImpl : DartsTransfer(), IAnchorAreaCore {

    /**
     * Keyed by two ids joined with a slash.
     */
    private val anchorInfos = ConcurrentHashMap<String, MinAnchorInfo>()
    /**
     * Keyed by the anchor uid, which is the first id of a request.
     */
    private val followed = ConcurrentHashMap<Long, Boolean>()

    override fun getAnchorInfo(sid: Long, subSid: Long): MinAnchorInfo? = anchorInfos["$sid/$subSid"]

    override fun requestAnchorInfo(sid: Long, subSid: Long, anchorSid: Long, anchorSubSid: Long,
                                   consumer: Consumer<MinAnchorInfo>, errorConsumer: Consumer<Throwable>?) {
        // The request is built and sent only inside the token callback.
        MiniLibAuthority.getOpenAccessToken { token ->
            send("mini/anchorInfo", sid, subSid, anchorSid, anchorSubSid, token, errorConsumer) {
                // An empty body makes Gson return null, so setting ssid throws, and that error
                // reaches errorConsumer.
                val info = Gson().fromJson(it, MinAnchorInfo::class.java)
                info.ssid = anchorSid
                // The key is the second and third arguments; for example, arguments (1, 2, 3, 4)
                // are stored under "2/3".
                anchorInfos["$subSid/$anchorSid"] = info
                consumer.accept(info)
            }
        }
    }

    /**
     * Returns the enqueued Call, or null when no OkHttp client exists; in that case neither
     * consumer is called.
     */
    override fun followAnchor(sid: Long, subSid: Long, anchorSid: Long, anchorSubSid: Long, bdToken: String,
                              consumer: Consumer<MinAttentionResult>, errorConsumer: Consumer<Throwable>?): Call? =
        send("mini/follow", sid, subSid, anchorSid, anchorSubSid, bdToken, errorConsumer) {
            val result = Gson().fromJson(it, MinAttentionResult::class.java)
            // For example, with anchorUid 0 and first argument 42, key 42 is marked as followed.
            if (result.code == 0) followed[if (result.anchorUid > 0) result.anchorUid else sid] = true
            consumer.accept(result)
        }

    override fun requestAnchorFollowStatus(sid: Long, subSid: Long, anchorSid: Long, anchorSubSid: Long,
                                           consumer: Consumer<Boolean>, errorConsumer: Consumer<Throwable>?) {
        MiniLibAuthority.getOpenAccessToken { token ->
            send("mini/followStatus", sid, subSid, anchorSid, anchorSubSid, token, errorConsumer) {
                // optBoolean gives false when the key is missing, so a body of {} counts as not
                // following.
                val follow = JSONObject(it).optBoolean("follow")
                // False is cached too, so a later isFollowingAnchor reflects an unfollow.
                followed[sid] = follow
                consumer.accept(follow)
            }
        }
    }

    /**
     * An empty selfBdUid, or an anchor whose status was never fetched or followed here, gives
     * false.
     */
    override fun isFollowingAnchor(selfBdUid: String, anchorUid: Long): Boolean =
        selfBdUid.isNotEmpty() && followed[anchorUid] == true

    private fun send(path: String, aid: Long, sid: Long, ssid: Long, tpl: Long, bdToken: String,
                     errorConsumer: Consumer<Throwable>?, onBody: (String) -> Unit): Call? {
        val url = HttpUrl.Builder().scheme("https").host(MiniLibApiProvider.getMiniSdkHost())
            .addPathSegments(path)
            .addQueryParameter("aid", aid.toString())
            .addQueryParameter("sid", sid.toString())
            .addQueryParameter("ssid", ssid.toString())
            .addQueryParameter("tpl", tpl.toString())
            .addQueryParameter("bdToken", bdToken)
            .build()
        val request = Request.Builder().url(url).get().headers(MiniOkHttpClientUtils.buildCommonHeaders()).build()
        // With no client, nothing is enqueued and no callback ever runs.
        val call = MiniOkHttpClientUtils.getOkHttpClient()?.newCall(request) ?: return null
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MLog.error(TAG, "$path fail ${e.message}")
                errorConsumer?.accept(e)
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body()?.string() ?: ""
                MLog.info(TAG, "$path body: $body")
                // Exceptions from onBody, including those thrown by the caller's consumer, are
                // passed to errorConsumer.
                try {
                    onBody(body)
                } catch (e: Exception) {
                    errorConsumer?.accept(e)
                }
            }
        })
        return call
    }
}
