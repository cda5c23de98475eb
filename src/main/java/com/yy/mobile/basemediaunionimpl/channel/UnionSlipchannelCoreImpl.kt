/*
 * Fetches slip-channel lists through the YY2UnionSlipChannelInfo bridge API and rewrites each raw
 * reply into the code/message/data JSON that SlipNetInfo is parsed from. Both request methods send
 * the stored session to the bridge. convert then replaces that session from the reply, so each
 * request continues from the previous one, and a failed conversion resets it to empty. When the
 * bridge API is absent, the callback gets null straight away.
 */
package com.yy.mobile.basemediaunionimpl.channel

import com.duowan.mobile.basemedia.watchlive.newslide.data.IUnionSlipChannelCore
import com.duowan.mobile.basemedia.watchlive.newslide.data.RealSlipChannelDataSource
import com.duowan.mobile.basemedia.watchlive.newslide.data.SlipNetInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionSlipChannelInfo
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.slipchannel.SlipChannelInfo
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap

class UnionSlipchannelCoreImpl : IUnionSlipChannelCore {

  private var next: Boolean = false
  /**
   * Session token sent with the next request. Only convert writes it, and it is empty at start and
   * after any failed conversion.
   */
  private var session = ""

  override fun requestSlipChannels(next: Boolean, callback: (SlipNetInfo?, Boolean) -> Unit) {
    // When the bridge is not registered, the callback still fires with null, so callers are
    // answered even without it.
    if (InternalApiBridge.getApi(YY2UnionSlipChannelInfo::class.java) != null) {
      this.next = next
      InternalApiBridge.getApi(YY2UnionSlipChannelInfo::class.java)
        ?.unionSlipChannelInfo(this.session) { data ->
          val response = convert(data)
          MLog.info(
            TAG,
            "getPreSlipChannelInfoByBD requestData BD -> response = $response"
          )
          // JsonParser reads the rebuilt JSON, not the raw reply, into SlipNetInfo.
          val info = JsonParser.parseJson(response, SlipNetInfo::class.java)
          callback.invoke(info, next)
        }
    } else {
      MLog.info(TAG, "YY2UnionSlipChannelInfoImpl is null")
      callback.invoke(null, next)
    }
  }

  /**
   * Follows the same flow as requestSlipChannels but also sends the ext parameter of the current
   * channel. It returns true whether or not the bridge exists.
   */
  override fun addNetInfoCallback(callback: (SlipNetInfo?) -> Unit): Boolean {
    val buildExtParams = buildExtParams()
    if (InternalApiBridge.getApi(YY2UnionSlipChannelInfo::class.java) != null) {
      InternalApiBridge.getApi(YY2UnionSlipChannelInfo::class.java)?.unionSlipChannelInfo(session, buildExtParams) { response ->
        MLog.info(TAG, "unionSlipChannelInfo, origin json value $response")
        val json = convert(response)
        MLog.info(TAG, "unionSlipChannelInfo requestData BD -> response = $json")
        val info = JsonParser.parseJson(json, SlipNetInfo::class.java)
        callback(info)
      }
    } else {
      MLog.info(TAG, "YY2UnionSlipChannelInfoImpl is null")
      callback.invoke(null)
    }
    return true
  }

  /**
   * 构建我们自有的数据结果类型
   */
  private fun convert(sourceData: String): String {
    val newDataSourceJson = JSONObject()
    try {
      // A reply that JsonParser cannot map gives null. The error JSON is then returned and the
      // field session is cleared, because the local session below is not yet declared at this
      // point.
      val dataSource = JsonParser.parseJson(
        sourceData,
        RealSlipChannelDataSource::class.java
      ) ?: return emptyJson(newDataSourceJson).also {
        session = ""
      }.toString()
      //data
      val data = dataSource.data
      // This local shadows the field until this.session is assigned below.
      val session = data?.session
      // An empty session is only logged; it is still stored, as empty.
      if (session?.isEmpty() == true) {
        MLog.debug(TAG, "session?.isEmpty() == true")
      }
      MLog.debug(TAG, dataSource.data?.data.toString())
      newDataSourceJson.put("code", dataSource.errno)
      newDataSourceJson.put("message", dataSource.errmsg)
      // Gson turns the inner list back into array text for JSONArray. If that list is null, Gson
      // yields "null", JSONArray throws, and the catch returns the error JSON. Example: errno E,
      // errmsg M, two channels and session "s1" give {"code":E,"message":M,"data":[two items]} and
      // store "s1".
      newDataSourceJson.put(
        "data",
        JSONArray(Gson().toJson(dataSource.data?.data, object : TypeToken<List<SlipChannelInfo>>() {}.type))
      )
      // The session is stored only after every put has succeeded, so a failing reply never leaves
      // a new session behind.
      this.session = session ?: ""
    } catch (e: Exception) {
      MLog.errorWithThrowable("BDDataConvert", e)
      // Clears the field so the next request is sent without a session.
      session = ""
      return emptyJson(newDataSourceJson).toString()
    }
    return newDataSourceJson.toString()
  }

  /**
   * Fills the given object in place and overwrites any keys already put. The code here is the
   * string "-1", not a numeric errno.
   */
  private fun emptyJson(newDataSourceJson: JSONObject): JSONObject {
    newDataSourceJson.put("code", "-1")
    newDataSourceJson.put("message", "数据异常")
    newDataSourceJson.putOpt("data", JSONArray())
    return newDataSourceJson
  }

  private fun buildExtParams(): HashMap<String, String> {
    // Looks up the extra info for the current sid and ssid. Only its ext entry is copied,
    // defaulting to empty, and a null lookup yields an empty map.
    val channelExtraInfo = ChannelHelper.getChannelExtraInfo(AthChannel.sid, AthChannel.ssid)
    val params = HashMap<String, String>()
    channelExtraInfo?.let {
      params["ext"] = it["ext"] ?: ""
    }
    return params
  }

  companion object {
    const val TAG = "UnionSlipchannelCoreImpl"
  }
}
