/*
 * Loads a list of channel short videos from the mini SDK host once, indexes it by sid, and then
 * answers url, id and play-once questions from memory. init() only enqueues the request, so every
 * lookup returns null until its response has been parsed. The maps are concurrent because OkHttp's
 * callback thread writes them while callers read them.
 */
package com.yy.minlib.shortvideo

import com.google.gson.Gson
import com.yy.minlib.MiniLibApiProvider
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.minlib.shortvideo.data.VideoInfo
import com.yy.minlib.shortvideo.data.VideoInfoResp
import com.yy.mobile.util.log.MLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * The short videos of the channels (mini/shortVideo), kept by sid once init() has loaded them; a
 * channel's video plays once per process.
 */
class ShortVideoUrlDataFetcher {

    private val videoInfos = ConcurrentHashMap<Long, VideoInfo>()
    /**
     * Holds the sids that have already played. canPlay adds a sid here only after finding a video
     * for it, so a sid asked about before init's data arrived can still play once later.
     */
    private val playedSids = ConcurrentHashMap.newKeySet<Long>()

    fun init() {
        val client = MiniOkHttpClientUtils.getOkHttpClient() ?: return
        val url = HttpUrl.Builder().scheme("https").host(MiniLibApiProvider.getMiniSdkHost())
            .addPathSegments("mini/shortVideo").build()
        val request = Request.Builder().url(url).headers(MiniOkHttpClientUtils.buildCommonHeaders()).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MLog.error(TAG, "init fail ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // An empty body makes Gson return null, so nothing is stored and the log shows
                    // a null code.
                    val resp = Gson().fromJson(response.body()?.string() ?: "", VideoInfoResp::class.java)
                    if (resp?.code == 0) {
                        // A later entry with the same sid replaces an earlier one; calling init
                        // again adds and replaces entries but never removes any.
                        resp.data?.videoInfos?.forEach { videoInfos[it.sid] = it }
                    }
                    MLog.info(TAG, "init code: ${resp?.code}, videos: ${videoInfos.size}")
                } catch (e: Exception) {
                    MLog.error(TAG, "init parse fail ${e.message}")
                }
            }
        })
    }

    fun getVideoUrl(sid: Long): String? = videoInfos[sid]?.videoUrl

    fun getVideoId(sid: Long): Long? = videoInfos[sid]?.id

    /**
     * True the first time it is asked for a sid that has a video.
     */
    fun canPlay(sid: Long): Boolean = videoInfos.containsKey(sid) && playedSids.add(sid)

    companion object {
        private const val TAG = "ShortVideoUrlDataFetcher"
    }
}
