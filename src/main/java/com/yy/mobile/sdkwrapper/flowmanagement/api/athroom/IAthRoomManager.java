package com.yy.mobile.sdkwrapper.flowmanagement.api.athroom;

import tv.athena.live.api.IAthLiveRoom;
import tv.athena.live.api.ILiveKitChannelComponentApi;
import tv.athena.live.api.IYYViewerComponentApi;
import tv.athena.live.api.audio.IAudioApi;
import tv.athena.live.api.liveinfo.ILiveInfoApi;
import tv.athena.live.api.video.IVideoApi;
import tv.athena.live.streamaudience.ILivePlayer;

/**
 * Implemented by AthRoomManager, which creates the room once. Its component getters look the
 * component up on every call. Kotlin callers read the getters as properties too.
 */
public interface IAthRoomManager {

    ILiveKitChannelComponentApi getLiveKitChannelComponentApi();

    void addQosEventHandler(ILivePlayer.QosEventHandler handler);

    IYYViewerComponentApi getViewerComponentApi();

    /**
     * Nullable in this interface, although AthRoomManager returns the viewer component's audioApi
     * directly.
     */
    IAudioApi getAudioApi();

    IAthLiveRoom getLiveRoom();

    IVideoApi getVideoApi();

    ILiveInfoApi getLiveInfoApi();

    void removeQosEventHandler(ILivePlayer.QosEventHandler handler);

    void setCdps(String cdps);
}
