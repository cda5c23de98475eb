/*
 * Contract implemented by AthRoomManager: it gives access to the shared live room and its
 * viewer-side audio, video, live-info and channel APIs. It also adds and removes QoS handlers and
 * sets cdps. getAudioApi is declared nullable here, while AthRoomManager's override returns a
 * non-null type.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.athroom

import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.IYYViewerComponentApi
import tv.athena.live.api.audio.IAudioApi
import tv.athena.live.api.liveinfo.ILiveInfoApi
import tv.athena.live.api.video.IVideoApi
import tv.athena.live.streamaudience.ILivePlayer

interface IAthRoomManager {

    fun getLiveKitChannelComponentApi(): ILiveKitChannelComponentApi

    fun addQosEventHandler(handler: ILivePlayer.QosEventHandler)

    fun getViewerComponentApi(): IYYViewerComponentApi

    fun getAudioApi(): IAudioApi?

    fun getLiveRoom(): IAthLiveRoom

    fun getVideoApi(): IVideoApi

    fun getLiveInfoApi(): ILiveInfoApi

    fun removeQosEventHandler(handler: ILivePlayer.QosEventHandler)

    fun setCdps(cdps: String)
}
