/*
 * Joins and leaves an audience live room through one live-kit channel component, fetched when the
 * object is first used; that first use also starts statistic reports. A join fixes the parameters,
 * picks a default video quality from the current template, pre-downloads the stream and then
 * joins. Room ids are read back from the component's channel info.
 */
package com.yy.minlib.ath.channel

import com.yy.minlib.MinLibEntryPoint
import com.yy.minlib.ath.complete.VideoComplete
import com.yy.minlib.ath.stream.MinVideoCacheManager
import com.yy.minlib.ath.stream.PreDownloadManager
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.BaseNetworkUtils
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import java.net.URLDecoder
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.entity.JoinChannelParam
import tv.athena.live.api.entity.ViewerVideoQuality
import tv.athena.live.streamaudience.model.VideoGearInfo

object AthChannel {

    private val liveKitApi =
        AthRoomManager.instance.getLiveRoom().getLiveRoomComponentApi(ILiveKitChannelComponentApi::class.java)

    /**
     * Both ids read 0 while there is no channel info, for example before a join.
     */
    fun getSid(): Long = liveKitApi.channelInfo?.sid ?: 0L

    fun getSsid(): Long = liveKitApi.channelInfo?.ssid ?: 0L

    /** The same values in the property form that Kotlin callers write. */
    val sid: Long @JvmName("sidValue") get() = getSid()
    /**
     * JvmName keeps these property getters from clashing on the JVM with the getSid() and
     * getSsid() functions declared above.
     */
    val ssid: Long @JvmName("ssidValue") get() = getSsid()

    private const val TAG = "AthChannel"
    init {
        // 开启statistic上报
        MinLibEntryPoint.startReports()
    }

    private fun decodeChannelParam(param: JoinChannelParam): String {
        // Null or empty stream JSON is returned as it is. Otherwise it is URL-decoded as UTF-8, so
        // "a%20b" becomes "a b", and any decoding failure returns the raw text.
        return if (FP.isNullOrEmpty(param.streamJson)) param.streamJson else try {
            URLDecoder.decode(param.streamJson, "utf-8")
        } catch (e: Throwable) {
            param.streamJson
        }
    }

    fun joinChannel(
        param: JoinChannelParam
    ) {
        MinVideoCacheManager.initialize()
        val joinParam: JoinChannelParam
        // A uid of 0 or below is replaced by 1; both branches copy the other fields the same way.
        if (param.uid <= 0) {
            MLog.error(TAG, "ath join channel, invalid uid, fix to 1")
            joinParam = JoinChannelParam(
                uid = 1,
                topSid = param.topSid,
                subSid = param.subSid,
                streamJson = decodeChannelParam(param)
            )
        } else {
            joinParam = JoinChannelParam(
                uid = param.uid,
                topSid = param.topSid,
                subSid = param.subSid,
                streamJson = decodeChannelParam(param)
            )
        }
        MLog.info(TAG, "joinChannel called with: param = $joinParam")
        // 模板设置清晰度
        resolveVideoGear(MinLibBridgeCore.getTemplateId()).let {
            AthRoomManager.instance.getVideoApi().setDefaultVideoQuality(it)
        }
        PreDownloadManager.preDownload(joinParam.streamJson)
        liveKitApi.join(
            joinParam
        )
        // Compares the decoded stream JSON with the raw one, so the stat fires only when decoding
        // changed the text.
        if (!FP.equalsNullSafe(joinParam.streamJson, param.streamJson)) {
            VideoComplete.stat("Vid21")
        }
    }

    fun leaveChannel() {
        MLog.info(TAG, "leaveChannel called")
        liveKitApi.channelInfo?.let {
            MLog.info(TAG, "leaveChannel called of sid = ${getSid()}, ssid = ${getSsid()}")
        }
        liveKitApi.leave()
    }

    fun resolveVideoGear(templateId: String?): VideoGearInfo {
        // Only this literal template id gets a gear that depends on the network: blue-ray on
        // active Wi-Fi and super definition otherwise. Any other id, or null, gets high
        // definition.
        return if (FP.equalsNullSafe(templateId, "33554533")) {
            if (BaseNetworkUtils.isWifiActive(BasicConfig.getInstance().appContext)) {
                ViewerVideoQuality.blueRay
            } else {
                ViewerVideoQuality.superDefinition
            }
        } else {
            ViewerVideoQuality.highDefinition
        }
    }
}
