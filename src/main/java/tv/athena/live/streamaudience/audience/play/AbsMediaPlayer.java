/*
 * Maps the IMediaPlayer calls onto abstract steps that each player subclass implements. Most
 * overridden interface methods pass their arguments unchanged to one abstract step. getPlayerType
 * is answered here from the runtime class, and the picture-in-picture and extra-info hooks do
 * nothing. A subclass therefore supplies only the abstract steps, and every interface call reaches
 * it through a single forwarding method.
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
 * Base of the CDN and Thunder players: each IMediaPlayer call goes to the player's own step.
 */
public abstract class AbsMediaPlayer implements IMediaPlayer {

    public abstract void startPlay(StreamInfo streamInfo, boolean switchQuality);

    public abstract void startPlay(StreamInfo streamInfo, boolean switchQuality, boolean https);

    public abstract View createVideoView(Context context);

    public abstract void destroyVideoView();

    public abstract void setVideoEnable(boolean enable, boolean fromInternal);

    public abstract void setAudioEnable(boolean enable);

    public abstract void setVideoScale(VideoScale scale);

    public abstract void takeScreenShot(VideoScreenShotCallback callback, Executor executor);

    public abstract void syncVideoAudioEnableVal(boolean videoEnabled, boolean audioEnabled);

    public abstract String getCurrentPlayUrl();

    /**
     * The stopPrev flag is passed on as the switchQuality argument of startPlay.
     */
    @Override
    public void play(StreamInfo streamInfo, boolean stopPrev) {
        startPlay(streamInfo, stopPrev);
    }

    /**
     * The same as play, with the https flag passed on as the third argument.
     */
    @Override
    public void playWithHttps(StreamInfo streamInfo, boolean stopPrev, boolean https) {
        startPlay(streamInfo, stopPrev, https);
    }

    @Override
    public View createView(Context context) {
        return createVideoView(context);
    }

    @Override
    public void destroyView() {
        destroyVideoView();
    }

    /**
     * Gives the simple name of the concrete subclass, so each player reports its own type without
     * overriding this method; an anonymous subclass gives an empty name.
     */
    @Override
    public String getPlayerType() {
        return getClass().getSimpleName();
    }

    @Override
    public void setScale(VideoScale scale) {
        setVideoScale(scale);
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        setAudioEnable(enabled);
    }

    @Override
    public void getScreenShot(VideoScreenShotCallback callback, Executor executor) {
        takeScreenShot(callback, executor);
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    @Override
    public void setDynamicParams(ATHJoyPkPipParameter joyPkParams) {
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    @Override
    public void enableMediaExtraInfoCallBack(boolean start) {
    }

    /**
     * videoOnly arrives as enable and streamMuteForbidden as fromInternal.
     */
    @Override
    public void setVideoEnabled(boolean videoOnly, boolean streamMuteForbidden) {
        setVideoEnable(videoOnly, streamMuteForbidden);
    }

    @Override
    public void syncVideoAudioEnabled(boolean enabledVideo, boolean enabledAudio) {
        syncVideoAudioEnableVal(enabledVideo, enabledAudio);
    }
}
