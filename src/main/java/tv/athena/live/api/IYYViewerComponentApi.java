/*
 * Declares the viewer component. It creates four kinds of player: simple main, multi, single by
 * player id, and slide. It hands out the audio, video, live-info and preload parts, the
 * AnchorCdnUrlManager, and the live-info, play-status and quality-line handlers. It keeps add and
 * remove pairs for audience and Thunder event listeners, and a cdps string and external viewer
 * configs are set on it from outside.
 */
package tv.athena.live.api;

import tv.athena.live.api.audio.IAudioApi;
import tv.athena.live.api.eventhandler.IAudienceEventHandler;
import tv.athena.live.api.liveinfo.ILiveInfoApi;
import tv.athena.live.api.liveinfo.LiveInfoChangeEventHandler;
import tv.athena.live.api.liveinfo.LiveInfoListHolder;
import tv.athena.live.api.player.ISimpleMainPlayerApi;
import tv.athena.live.api.player.IViewerMultiPlayerApi;
import tv.athena.live.api.player.IViewerPlayerApi;
import tv.athena.live.api.player.IViewerSlidePlayerApi;
import tv.athena.live.api.playstatus.IVideoPlayStatusEventHandler;
import tv.athena.live.api.video.IVideoApi;
import tv.athena.live.api.video.preload.IPreloadManager;
import tv.athena.live.api.video.quality.IVideoQualityLineEventHandler;
import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.streamaudience.audience.AnchorCdnUrlManager;
import tv.athena.live.streamaudience.model.ViewerConfigsFromExternal;
import tv.athena.live.streambase.thunder.AbscThunderEventListener;

public interface IYYViewerComponentApi extends IComponentApi {
    void addAudienceEventHandler(IAudienceEventHandler handler);

    void addThunderEventHandler(AbscThunderEventListener listener);

    /**
     * The int argument, named setRenderViewType, is given when this player is created; the other
     * factories take no render setting.
     */
    ISimpleMainPlayerApi createSimpleMainPlayer(int setRenderViewType);

    IViewerMultiPlayerApi createViewerMultiPlayer();

    IViewerPlayerApi createViewerPlayer(String playerId);

    IViewerSlidePlayerApi createViewerSlidePlayer();

    AnchorCdnUrlManager getAnchorCdnUrlManager();

    IAudioApi getAudioApi();

    String getCdps();

    ILiveInfoApi getLiveInfoApi();

    LiveInfoChangeEventHandler getLiveInfoChangeEventHandler();

    LiveInfoListHolder getLiveInfoListHolder();

    IPreloadManager getPreloadManager();

    IVideoApi getVideoApi();

    IVideoPlayStatusEventHandler getVideoPlayStatusEventHandler();

    IVideoQualityLineEventHandler getVideoQualityLineEventHandler();

    void removeAudienceEventHandler(IAudienceEventHandler handler);

    void removeThunderEventHandler(AbscThunderEventListener listener);

    void setCdps(String cdps);

    void setExternalConfigs(ViewerConfigsFromExternal viewerConfigs);
}
