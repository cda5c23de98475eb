/*
 * Resolves a channel's room details over HTTP and caches them. getClientRoomInfo checks a
 * three-entry LRU cache keyed by "topSid_subSid" and otherwise calls queryClientRoomInfo. That
 * call enqueues an OkHttp request and hands block a ClientRoomInfo, which is all-empty on any
 * failure. The latest call is kept so cancelRoomInfoQuery can abort it. A successful parse also
 * sets currentRoomInfo.
 */
package com.yy.minlib.channel.auth

import android.util.LruCache
import com.yy.minlib.MiniLibApiProvider
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.mobile.util.log.MLog
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

object HttpChannelProcessor {

  private const val TAG = "HttpChannelProcessor"

  /**
   * Holds at most three rooms, and the least recently used entry is evicted when a fourth is put.
   */
  private val roomInfoCache = LruCache<String, ClientRoomInfo>(3)

  var currentRoomInfo: ClientRoomInfo? = null
    private set
  private var templateId: String? = null
  private var currentCall: Call? = null

  fun getTemplateId(): String? = templateId

  fun cancelRoomInfoQuery() {
    currentCall?.cancel()
    currentRoomInfo = null
  }

  fun clearCurrentRoomInfo() {
    currentRoomInfo = null
  }

  fun setTemplateId(templateId: String?) {
    MLog.info(TAG, "setTemplateId called with: templateId = $templateId")
    this.templateId = templateId
  }

  /**
   * For example, topSid 123 and subSid 456 give the key "123_456".
   */
  private fun joinKey(one: String, another: String): String {
    return "${one}_${another}"
  }

  fun getClientRoomInfo(topSid: Long, subSid: Long, block: (ClientRoomInfo) -> Unit) {
    // A cache hit calls block at once on the caller's thread, while a miss delivers later on an
    // OkHttp callback thread.
    val roomInfo = roomInfoCache[joinKey(topSid.toString(), subSid.toString())]
    if (roomInfo == null) {
      queryClientRoomInfo(topSid, subSid, block)
    } else {
      block(roomInfo)
    }
  }

  @JvmStatic
  fun queryClientRoomInfo(topSid: Long, subSid: Long, block: (ClientRoomInfo) -> Unit) {
    MLog.info(TAG, "queryClientRoomInfo topSid: $topSid, subSid: $subSid")
    // A zero top channel id skips the request and answers at once with an all-empty room info.
    if (topSid == 0L) {
      return block(ClientRoomInfo("", "", "", "", ""))
    }
    val url = String.format(MiniLibApiProvider.getLiveRoomUrl(), topSid, subSid)
    val client = MiniOkHttpClientUtils.getOkHttpClient()

    // When no client is available, call is null, no request is made and block is not called.
    val call = client?.newCall(Request.Builder().url(url).build())
    call?.enqueue(object : Callback {
      override fun onResponse(call: Call, response: Response) {
        val body = response.body()?.string() ?: ""
        MLog.info(TAG, "queryClientRoomInfo onResponse code: ${response.code()}, body: $body")
        // Only HTTP 200 with a non-empty body is parsed; anything else falls through to the
        // all-empty result.
        if (response.code() == 200 && body.isNotEmpty()) {
          try {
            // Expected fields under "data": sid, ssid, bdRoomId, bizExtInfo (JSON string with "vid"), liveId, tpl, uid (anchor id)
            val dataContent = JSONObject(body)
            val data = dataContent.optJSONObject("data")

            if (data != null) {
              val roomId = data.optString("bdRoomId")
              val liveId = data.optString("liveId")
              val tplId = data.optString("tpl")
              val anchorId = data.optString("uid")
              val bizExtInfo = data.optString("bizExtInfo")

              // bizExtInfo is itself a JSON string, so vid needs a second parse, and a malformed
              // value throws into the all-empty result.
              val vid = if (bizExtInfo.isNullOrEmpty()) "" else JSONObject(bizExtInfo).optString("vid")
              ClientRoomInfo(
                roomId, vid, liveId,
                tplId, anchorId
              ).also { roomInfo ->
                currentRoomInfo = roomInfo
                // The cache key is built from sid and ssid in the response, not from the requested
                // ids.
                roomInfoCache.put(joinKey(data.optString("sid"), data.optString("ssid")), roomInfo)
                block(roomInfo)
              }
              // Returning here skips the fallback below, so block runs once per response.
              return
            }
          } catch (e: Exception) {
            MLog.error(TAG, "")
          }
        }
        block(ClientRoomInfo("", "", "", "", ""))
      }

      // Cancellation through cancelRoomInfoQuery also arrives here, so block still receives an
      // all-empty room info.
      override fun onFailure(call: Call, e: IOException) {
        MLog.error(TAG, "queryClientRoomInfo onFailure: p1: ${e.message}")
        block(ClientRoomInfo("", "", "", "", ""))
      }
    })
    // Only the latest enqueued call is kept, so cancelRoomInfoQuery aborts that one alone.
    if (call != null) {
      currentCall = call
    }
  }
}
