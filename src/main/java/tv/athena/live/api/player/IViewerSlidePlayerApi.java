package tv.athena.live.api.player;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import tv.athena.live.api.entity.BasePlayerStartParams;
import tv.athena.live.api.entity.VideoScaleMode;
import tv.athena.live.api.playstatus.AbsBasePlayerEventHandler;
import tv.athena.live.player.ScreenShotCallback;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;

/**
 * A viewer player for the slide (swipe between rooms) page: plays one room's live info into a
 * container and reports play status to its handlers.
 */
public interface IViewerSlidePlayerApi {
    String getPlayerId();

    StreamInfo getPlayStreamInfo();

    LiveInfo getPlayLiveInfo();

    ViewGroup getVideoContainer();

    void setVideoContainer(ViewGroup container);

    void enableAudio(boolean enable);

    void enableVideo(boolean enable);

    boolean isAudioEnable();

    boolean isVideoEnable();

    VideoScaleMode getScaleMode();

    void setScaleMode(VideoScaleMode scaleMode);

    void addPlayEventHandler(AbsBasePlayerEventHandler eventHandler);

    void removePlayEventHandler(AbsBasePlayerEventHandler eventHandler);

    String getPlayingUrl();

    void setZOrderMediaOverlay(boolean isMediaOverlay);

    void setZOrderOnTop(boolean onTop);

    void release(boolean keepPlayer);

    boolean startPlay(String inputLiveInfoJson, long uid, boolean enableVideo, boolean enableAudio);

    boolean startPlay(BasePlayerStartParams param);

    void stopPlay();

    void getVideoScreenShot(ScreenShotCallback callback);

    Bitmap getVideoScreenShotSync();
}
