/*
 * Holds one live room for the process, created when the object is first accessed, with the LiveKit
 * channel and YY viewer components loaded. Initialization runs AthInit.setApplicationToMin, then
 * times room creation, then applies the viewer decode config and attaches handlers. Every accessor
 * fetches the viewer component from that room on each call, and the audio, video, live-info, cdps
 * and QoS operations all delegate to it. AthRoomManagerEx builds on the same room to register more
 * handlers and lazily load further components.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.athroom

import com.yy.minlib.CompletionTest
import com.yy.minlib.ath.AthInit
import com.yy.minlib.ath.complete.VideoComplete
import com.yy.mobile.util.RomUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import tv.athena.live.LivePlatformSdk
import tv.athena.live.api.ComponentConfig
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.IYYViewerComponentApi
import tv.athena.live.api.audio.IAudioApi
import tv.athena.live.api.liveinfo.ILiveInfoApi
import tv.athena.live.api.playstatus.IVideoPlayStatusEventHandler
import tv.athena.live.api.video.IVideoApi
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.ViewerConfigsFromExternal

internal object AthRoomManager : IAthRoomManager {

    private const val TAG = "AthRoomManager"

    /**
     * Java and Kotlin callers reach the object as AthRoomManager.instance or getInstance().
     */
    @JvmField
    val instance: AthRoomManager = this

    @JvmStatic
    fun getInstance(): AthRoomManager = this

    /**
     * Assigned exactly once in init; every accessor and helper below depends on it.
     */
    private val liveRoom: IAthLiveRoom

    /**
     * Kotlin runs this block on first use of the object, so the first caller of any accessor pays
     * for room creation.
     */
    init {
        MLog.info(TAG, "createAthRoom 1")
        AthInit.setApplicationToMin()
        MLog.info(TAG, "createAthRoom 2")
        val componentConfig = ComponentConfig.Builder()
            .addComponent(ILiveKitChannelComponentApi::class.java)
            .addComponent(IYYViewerComponentApi::class.java)
            .build()

        // 创建房间，并按需加载业务SDK区域的组件
        val videoRoomParams = IAthLiveRoom.AthLiveRoomInitParams().apply {
            this.componentConfig = componentConfig
        }

        CompletionTest.startTiming("createLiveRoom")
        // createLiveRoom is bracketed by start and stop timing calls under the same key
        // "createLiveRoom".
        liveRoom = LivePlatformSdk.getInstance().createLiveRoom(videoRoomParams)
        CompletionTest.stopTiming("createLiveRoom")
        // Must come after liveRoom is assigned, because initViewerRelated reads the viewer
        // component from the room.
        initViewerRelated()
        MLog.info(TAG, "createAthRoom 3")
    }

    override fun getLiveKitChannelComponentApi(): ILiveKitChannelComponentApi {
        return liveRoom.getLiveRoomComponentApi(ILiveKitChannelComponentApi::class.java)
    }

    /**
     * QoS handlers are added to, and removed from, the viewer component's play-status handler
     * rather than the room.
     */
    override fun addQosEventHandler(handler: ILivePlayer.QosEventHandler) {
        getVideoPlayStatusHandler().addQosEventHandler(handler)
    }

    override fun getViewerComponentApi(): IYYViewerComponentApi {
        return liveRoom.getLiveRoomComponentApi(IYYViewerComponentApi::class.java)
    }

    override fun getAudioApi(): IAudioApi {
        return getViewerComponentApi().audioApi
    }

    override fun getLiveRoom(): IAthLiveRoom {
        return liveRoom
    }

    override fun getVideoApi(): IVideoApi {
        return getViewerComponentApi().videoApi
    }

    override fun getLiveInfoApi(): ILiveInfoApi {
        return getViewerComponentApi().liveInfoApi
    }

    override fun removeQosEventHandler(handler: ILivePlayer.QosEventHandler) {
        getVideoPlayStatusHandler().removeQosEventHandler(handler)
    }

    override fun setCdps(cdps: String) {
        getViewerComponentApi().setCdps(cdps)
    }

    private fun getVideoPlayStatusHandler(): IVideoPlayStatusEventHandler {
        return getViewerComponentApi().videoPlayStatusEventHandler
    }

    /**
     * The default decode type is 1 on Huawei or Honor and 0 elsewhere. A stored
     * "video_decode_type" preference overrides it. Only the value 1 enables
     * hardDecodeOutputToBuffer. For example, an Honor device with no preference gets 1, so output
     * goes to buffer; a stored 0 or 2 sends it to surface.
     */
    private fun applyViewerConfigs() {
        // 是否硬解到buffer(false表示硬解到surface，true表示硬解到buffer)
        // 华为荣耀默认推硬解到buffer给用户
        val videoDecodeType = if (isHuaweiOrHonor()) 1 else 0
        val videoCodeType = CommonPref.getInstance().getInt("video_decode_type", videoDecodeType)
        MLog.info(TAG, "videoCodeType = $videoCodeType")


        getViewerComponentApi().apply {
            setExternalConfigs(
                ViewerConfigsFromExternal().apply {
                    hardDecodeOutputToBuffer = videoCodeType == 1
                }
            )
        }
    }

    private fun initViewerRelated() {
        // 初始化application中的 viewer相关事件
        // 可以监听播放器的所有事件，也可以按需监听

        applyViewerConfigs()

        getViewerComponentApi().addAudienceEventHandler(AudienceEventHandlerMinImpl())
        // CDN extra-info type 101 reports p3 as "Vid13", 102 reports p1 as "Vid14", and 103
        // reports p1 as "Vid14-1". Null info and any other type are ignored.
        getViewerComponentApi().videoPlayStatusEventHandler.addPlayerExtraEventHandler(object : ILivePlayer.PlayerExtraEventHandler() {
            override fun onCdnPlayerExtraInfo(info: PlayerMessageObj.CdnPlayerExtraInfo?) {
                info?.let {
                    when (it.type) {
                        101 ->
                            VideoComplete.statWithHappenTime("Vid13", it.p3)
                        102 ->
                            VideoComplete.statWithHappenTime("Vid14", it.p1)
                        103 ->
                            VideoComplete.statWithHappenTime("Vid14-1", it.p1)
                    }
                }
            }
        })
    }

    /**
     * The ROM brand is compared case-insensitively, so "HUAWEI" and "Honor" both match.
     */
    private fun isHuaweiOrHonor(): Boolean {
        val rom = RomUtils.getRomInfo()
        val brand = rom.brand
        MLog.info(TAG, "brand=$brand")
        return brand.equals("huawei", ignoreCase = true) || brand.equals("honor", ignoreCase = true)
    }
}
