/*
 * Wires application-level handlers onto the live room owned by AthRoomManager. On first access it
 * registers play-status, QoS, stream, viewer, misc, audience and video-quality handlers, and
 * forwards DNS toggles to the video API. initLivePlatform then pushes a service environment into
 * the SDK and lazily loads the room-info and YY channel components. Every call reaches the room
 * through AthRoomManager, so touching this object also triggers AthRoomManager's room creation if
 * it has not happened yet.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.athroom

import com.yy.mobile.baseapi.smallplayer.v3.RtShareDnsTestResolver
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoEntranceV2
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler.AudienceEventHandlerImpl
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler.MiscEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler.PlayerEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler.QosEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler.StreamEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler.ViewerEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.VideoQualityChangeListener
import com.yy.mobile.sdkwrapper.flowmanagement.internal.streamcompat.VideoStreamCompatImpl
import com.yy.mobile.util.log.MLog
import com.garvato.core.BaseEnv
import tv.athena.live.LivePlatformSdk
import tv.athena.live.api.ComponentConfig
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.api.IYYChannelComponentApi
import tv.athena.live.api.playstatus.IVideoPlayStatusEventHandler
import tv.athena.live.config.ServiceConfig
import tv.athena.live.request.env.ServiceEnv
import tv.athena.live.request.env.YYServiceEnv

/**
 * Same text as AthRoomManager's TAG, so log lines from both objects share one tag.
 */
private const val TAG = "AthRoomManager"

object AthRoomManagerEx {

    /**
     * Runs once, on first access to the object, so the handlers are registered a single time.
     */
    init {
        registerEventHandlers()
    }

    /**
     * Non-debuggable builds always get PRODUCT. Debuggable builds map the svcSetting: Test gives
     * TEST; Test_SHAOLIN gives an env whose getServiceType returns 61101 for every key, including
     * null; Test_EMEI does the same with 61102; any other setting gives PRODUCT.
     */
    private fun getServiceEnv() : ServiceEnv {
        val basicConfig: BasicConfig = BasicConfig.getInstance()
        return if (basicConfig.isDebuggable) {
            val baseEnv: BaseEnv = BaseEnv.instance()
            var serviceEnv: ServiceEnv? = null
            val svcSetting: BaseEnv.SvcSetting? = baseEnv.svcSetting
            if (svcSetting != null) {
                serviceEnv = when (svcSetting) {
                    BaseEnv.SvcSetting.Test -> {
                        YYServiceEnv.TEST
                    }
                    BaseEnv.SvcSetting.Test_SHAOLIN -> {
                        object : ServiceEnv {
                            override fun getServiceType(key: Int?): Int {
                                return 61101
                            }
                        }
                    }
                    BaseEnv.SvcSetting.Test_EMEI -> {
                        object : ServiceEnv {
                            override fun getServiceType(key: Int?): Int {
                                return 61102
                            }
                        }
                    }
                    else -> {
                        YYServiceEnv.PRODUCT
                    }
                }
            }
            // Reached with null only when svcSetting is null, which falls back to PRODUCT.
            serviceEnv ?: YYServiceEnv.PRODUCT
        } else {
            YYServiceEnv.PRODUCT
        }
    }

    private fun getVideoPlayStatusHandler(): IVideoPlayStatusEventHandler {
        return AthRoomManager.getViewerComponentApi().videoPlayStatusEventHandler
    }

    /**
     * LiveInfoEntranceV2.init runs before any handler is attached. The play-status, QoS, stream,
     * viewer and misc handlers are shared getInstance objects added to the same play-status
     * handler. The audience handler is a new instance created here.
     */
    private fun registerEventHandlers() {
        LiveInfoEntranceV2.init()
        getVideoPlayStatusHandler().addPlayStatusListener(PlayerEventHandler.getInstance())
        getVideoPlayStatusHandler().addQosEventHandler(QosEventHandler.getInstance())
        getVideoPlayStatusHandler().addStreamEventHandler(StreamEventHandler.getInstance())
        getVideoPlayStatusHandler().addViewerEventHandler(ViewerEventHandler.getInstance())
        getVideoPlayStatusHandler().addMiscEventHandler(MiscEventHandler.getInstance())
        AthRoomManager.getViewerComponentApi().addAudienceEventHandler(AudienceEventHandlerImpl())
        AthRoomManager.getViewerComponentApi().videoQualityLineEventHandler.addVideoQualityLineChangeListener(VideoQualityChangeListener.getInstance())

        VideoStreamCompatImpl.getInstance().init()

        // Toggles from the DNS test resolver go straight to the current viewer component's video
        // API, which enables or disables CDN local DNS.
        RtShareDnsTestResolver.getInstance().setCallback(object: RtShareDnsTestResolver.Callback {

            override fun onLocalDnsToggled(enable: Boolean) {
                MLog.info(
                    TAG,
                    "onEnableCdnLocalDns() called with: enable = $enable"
                )
                AthRoomManager.getVideoApi().enableCdnLocalDns(enable)
            }
        })
    }

    /**
     * Looks up the room-info component on the shared room. It is part of the room only after
     * initLivePlatform has loaded it.
     */
    fun getRoomInfoComponentApi(): IRoomInfoComponentApi {
        return AthRoomManager.getLiveRoom().getLiveRoomComponentApi(
            IRoomInfoComponentApi::class.java
        )
    }

    fun initLivePlatform() {
        val serviceConfig = ServiceConfig().apply {
            // Chosen from debug settings by getServiceEnv each time initLivePlatform runs.
            env = getServiceEnv()
        }
        // The SDK gets its environment before the extra components are loaded. AthInit.init has
        // already started it; this adds the service module to that config.
        LivePlatformSdk.getInstance().updateModuleConfig(serviceConfig)

        // 按组件加载业务SDK区域的组件
        val componentConfig = ComponentConfig.Builder()
            .addComponent(IRoomInfoComponentApi::class.java)
            .addComponent(IYYChannelComponentApi::class.java)
            .build()
        // Adds these two components to the room that already holds the LiveKit channel and YY
        // viewer components loaded at creation.
        AthRoomManager.getLiveRoom().lazyLoadComponents(componentConfig)
    }
}
