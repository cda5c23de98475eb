/*
 * Wraps HiidoSDK reporting. initialize registers a listener that adds the current sid, subsid,
 * host version and entry source to MBSDK_DO acts. The send methods forward StatisContent under
 * fixed act names and log failures without throwing. reportEvent and reportEventMap send times
 * events under the current uid.
 */
package com.yy.minlib.hiddo

import android.text.TextUtils
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.hiidostatis.defs.listener.ActAdditionListener
import com.yy.hiidostatis.defs.obj.Act
import com.yy.hiidostatis.defs.obj.Property
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.baseapi.HostVersion
import com.yy.mobile.util.log.MLog
import org.json.JSONObject

object HiddoStat {
    private const val TAG = "HiddoStat"
    private const val  CHANNEL_EVENT_NAME = "sjyychndo"


    fun initialize() {
        HiidoSDK.instance().addActAdditionListener(object : ActAdditionListener {
            override fun getAct(): Act {
                return Act.MBSDK_DO
            }

            // Builds a new map on each call, so each act carries the channel values current at
            // reporting time.
            override fun getAdditionMap(): MutableMap<String, String> {
                val paramsMap = HashMap<String, String>()
                paramsMap["sid"] = AthChannel.getSid().toString()
                paramsMap["subsid"] = AthChannel.getSsid().toString()
                paramsMap["host_ver"] = HostVersion.getVersion()
                paramsMap["entry_src"] = ChannelHelper.getSourceOrDefault()
                return paramsMap
            }
        })
    }

    // 渠道化上报单独上报
    fun sendChannelStat(content : Any) {
        // Catching Throwable keeps any SDK failure from reaching the caller; it is only logged.
        try {
            // Anything other than a StatisContent is logged and never reported.
            if (content is StatisContent) {
                MLog.info(TAG , "sendChannelDo content:${content.content}")
                HiidoSDK.instance().reportStatisticContent(CHANNEL_EVENT_NAME , content)
            } else {
                MLog.error(TAG ,"sendChannelDo: content error:$content")
            }
        } catch (t: Throwable) {
            MLog.error(TAG, "HiidoSDK sendChannelDo failed $t")
        }
    }

    fun sendVideoStat(content : Any) {
        try {
            if (content is StatisContent) {
                MLog.info(TAG , "sendVedioDo content:${content.content}")
                // Same as sendChannelStat, but reported under the video act name.
                HiidoSDK.instance().reportStatisticContent("sjyyvediodo" , content)
            } else {
                MLog.error(TAG ,"sendVideoDo: content error:$content")
            }
        } catch (t: Throwable) {
            MLog.error(TAG, "HiidoSDK sendVideoDo failed $t")
        }
    }

    fun reportEvent(eventId: String, label: String, property: Property) {
        val uid: Long = MinLibBridgeCore.getUid()
        HiidoSDK.instance().reportTimesEvent(uid, eventId, label, property)
    }

    fun reportEventMap(eventId: String, label: String, extend: Map<String, Any?>) {
        val property = Property()
        for (entry in extend.entries) {
            val key: String = entry.key
            // Entries with a null value are skipped, as are entries with an empty key.
            val value: Any = entry.value ?: continue
            if (TextUtils.isEmpty(key)) {
                continue
            }
            // Strings stay strings and every Number becomes a double, so Int 5 is sent as 5.0;
            // other types such as Boolean are dropped.
            if (value is String) {
                property.putString(key, value)
            } else if (value is Double) {
                property.putDouble(key, value)
            } else if (value is Number) {
                property.putDouble(key, value.toDouble())
            }
        }
        reportEvent(eventId, label, property)
    }


    // 数据统计相关-错误上报
    fun sendTimeError(errorDesc :JSONObject) {
        MLog.info(TAG , "sendTimeError  $errorDesc")
        try {
            val content = StatisContent()
            // Type 2 marks time errors and type 3 marks stream info errors, which share one act
            // name; the JSON text goes in the toast field.
            content.put("type", 2) //错误信息
            content.put("toast", errorDesc.toString()) //提示文案
            HiidoSDK.instance().reportStatisticContent("bdyysdkcommonstatistics", content)
        } catch (e: Exception) {
            MLog.error(TAG, "HiidoSDK sendTimeError failed $e")
        }
    }

    // 数据统计相关-错误上报
    fun sendStreamInfoError(errorDesc :JSONObject) {
        MLog.info(TAG , "sendStreamInfoError  $errorDesc")
        try {
            val content = StatisContent()
            content.put("type", 3) //错误信息
            content.put("toast", errorDesc.toString()) //提示文案
            HiidoSDK.instance().reportStatisticContent("bdyysdkcommonstatistics", content)
        } catch (e: Exception) {
            MLog.error(TAG, "HiidoSDK sendStreamInfoError failed $e")
        }
    }
}
