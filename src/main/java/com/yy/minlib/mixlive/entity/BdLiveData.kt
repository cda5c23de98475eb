/*
 * Wraps a MixLiveItemModel as an IBaseItemModel for the template layer. Every getter tolerates a
 * null model and falls back to empty strings or null. getExtendInfo merges the base map with
 * channel fields, and the wrapper always marks itself a mix room.
 */
package com.yy.minlib.mixlive.entity

import com.baidu.live.mix.MixLiveItemModel
import com.yy.minlib.livetemplate.entity.IBaseItemModel
import com.yy.mobile.util.log.MLog
import org.json.JSONObject
import tv.athena.util.FP

class BdLiveData(var channelInfo: MixLiveItemModel?) : IBaseItemModel.BaseModelMode() {

    override fun isMixRoom(): Boolean {
        return true
    }

    override fun getLiveSource(): String {
        return channelInfo?.getCover() ?: ""
    }

    override fun getStreamInfo(): String {
        return channelInfo?.getStreamInfo()?.toString() ?: ""
    }

    override fun getExtendInfo(): java.util.HashMap<String, String> {
        val extendInfo = super.getExtendInfo()
        extendInfo["channel_from"] = "20210506"
        channelInfo?.getSid()?.let {
            extendInfo["channel_sid"] = it
        }
        channelInfo?.getSsid()?.let {
            extendInfo["channel_ssid"] = it
        }
        val templateId = getTemplateId()
        if (!FP.empty(templateId)) {
            extendInfo["channel_templateId"] = templateId!!
        }
        extendInfo["channel_stream_info"] = getStreamInfo()
        extendInfo["channel_screenshot_url"] = getCoverUrl()
        val extLogInfo = getExtLogInfo()
        if (extLogInfo != null) {
            extendInfo["extLog"] = extLogInfo.toString()
        }
        extendInfo["channel_mix_room"] = getMixRoomFlag()
        val from = channelInfo?.getSource() ?: ""
        extendInfo["ENTER_CHANNEL_SOURCE"] = from
        // Set unless the model's extend info has firstJump equal to 1, so missing extend info also
        // counts as a slide.
        if (channelInfo?.getExtendInfo()?.optString("firstJump") != "1") {
            extendInfo["channel_from_slide"] = "1"
        }
        // Copies the flag that MixLiveRoomContractor.onPluginLoaded puts on the model; it is empty
        // when never set.
        val fromMinLib = channelInfo?.getExtendInfo()?.optString("fromMinLib") ?: ""
        extendInfo["fromMinLib"] = fromMinLib
        return extendInfo
    }

    override fun getSid(): String {
        return channelInfo?.getSid() ?: ""
    }

    override fun getSsid(): String {
        return channelInfo?.getSsid() ?: ""
    }

    /**
     * tpl wins over templateId and blank values are skipped: a blank tpl with templateId 123
     * returns 123, and both blank returns null.
     */
    override fun getTemplateId(): String? {
        val info = channelInfo
        if (info != null) {
            val tpl = info.getTpl()
            if (!tpl.isNullOrBlank()) {
                return info.getTpl()
            }
            val templateId = info.getTemplateId()
            if (!templateId.isNullOrBlank()) {
                return info.getTemplateId()
            }
        }
        return null
    }

    /**
     * 从ChannelInfo中获取extLog字段
     */
    private fun getExtLogInfo(): JSONObject? {
        val extendInfo = channelInfo?.getExtendInfo()
        extendInfo?.let {
            try {
                // getJSONObject throws when extLog is not an object; that is logged and null is
                // returned, so getExtendInfo leaves out the extLog entry.
                if (it.has("extLog")) {
                    return it.getJSONObject("extLog")
                }
            } catch (e: Exception) {
                MLog.error("ExtLogInfo", "getExtLogInfo error", e)
            }
        }
        return null
    }

    private fun getMixRoomFlag(): String {
        // Always 1, since isMixRoom is fixed to true.
        return if (isMixRoom()) "1" else "0"
    }

    private fun getCoverUrl(): String {
        return channelInfo?.getCover() ?: ""
    }

    fun getItemModel(): MixLiveItemModel? {
        return channelInfo
    }
}
