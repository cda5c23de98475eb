/*
 * Common control surface for one stream player. MediaPlayManager holds one instance, either
 * CdnMediaPlayerImpl or ThunderMediaPlayerImpl, and forwards its calls to it. A StreamInfo is
 * started through playWithHttps, its view comes from createView, and destroy ends the instance,
 * after which the manager drops its reference.
 */
package tv.athena.live.streamaudience.audience.play;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

import tv.athena.live.player.bean.ATHJoyPkPipParameter;
import tv.athena.live.streamaudience.audience.play.screenshot.VideoScreenShotCallback;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoScale;

/**
 * 封装 拉流层控制，thunder 和 mix 拉流共用
 */

public interface IMediaPlayer {

    void play(StreamInfo streamInfo, boolean stopPrev);

    /**
     * stopPrev is what MediaPlayManager logs as switchByUser. The manager calls this method and
     * never calls play.
     */
    void playWithHttps(StreamInfo streamInfo, boolean stopPrev, boolean https);

    void stopPlay();

    /**
     * 创建 MediaView
     */
    View createView(Context context);

    /**
     * 销毁 MediaView
     */
    void destroyView();

    String getPlayerType();

    void setScale(VideoScale scale);

    void setAudioEnabled(boolean enabled);

    void clearDelayedAudio();

    /**
     * 捕获视频帧
     */
    void getScreenShot(VideoScreenShotCallback callback, Executor executor);

    void setVideoAudioEnabled(boolean enabled);

    void setZOrderTop(boolean isOnTop);

    void setZOrderMediaOverlay(boolean isMediaOverlay);

    void setDynamicParams(ATHJoyPkPipParameter joyPkParams);

    void enableMediaExtraInfoCallBack(boolean start);

    /**
     * MediaPlayManager always passes false for streamMuteForbidden.
     */
    void setVideoEnabled(boolean videoOnly, boolean streamMuteForbidden);

    /**
     * 同步视频和音频的开关状态
     */
    void syncVideoAudioEnabled(boolean enabledVideo, boolean enabledAudio);

    void destroy();

}
