// Stand-in for the transvod VOD player SDK (native decoder and renderer). It has no decoder: it keeps
// the player's state and reports state changes to the listeners (0 idle, 4 playing, 5 paused,
// 6 stopped); a start without a url reports an error. While it plays, its play position moves with
// the time that passes (on the main looper's clock), reported every TICK_MS; the first report of a
// start shows the url's first frame.
package com.yy.transvod.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.yy.transvod.player.common.JoyPkPipParameter;

import java.util.concurrent.Executor;

public class VodPlayer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_STOPPED = 6;
    private static final long TICK_MS = 500;

    private final View playerView;
    private DataSource dataSource;
    private int state = STATE_IDLE;
    private int numberOfLoops;
    private int volume = 100;
    private int displayMode = 1;
    private long positionMs;
    private boolean specialMp4WithAlpha;
    private OnPlayerStatisticsListener statisticsListener;
    private OnPlayerLoadingUpdateListener loadingUpdateListener;
    private OnPlayerPlayPositionUpdateListener playPositionUpdateListener;
    private OnPlayerCachePositionUpdateListener cachePositionUpdateListener;
    private OnPlayerInfoListener infoListener;
    private OnPlayerPlayCompletionListener playCompletionListener;
    private OnPlayerFirstVideoFrameShowListener firstVideoFrameShowListener;
    private OnPlayerErrorListener errorListener;
    private OnPlayerStateUpdateListener stateUpdateListener;

    private OnPlayerAVExtraInfoListener avExtraInfoListener;
    private Executor avExtraInfoExecutor;
    private OnPlayerNetRequestStatusListener netRequestStatusListener;
    private OnPlayerQualityMonitorListener qualityMonitorListener;
    private OnPlayerVideoPlayStatChangedListener videoPlayStatChangedListener;
    private OnPlayerExtraInfoListener extraInfoListener;
    private static int lastPlayId;
    private boolean audioPaused;
    private boolean videoPaused;
    private boolean videoExtrasInfoEnable;
    private int dynamicParamsMode;
    private JoyPkPipParameter dynamicParams;
    private boolean firstFrameShown;
    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING) {
                return;
            }
            if (!firstFrameShown) {
                firstFrameShown = true;
                if (firstVideoFrameShowListener != null) {
                    firstVideoFrameShowListener.onPlayerFirstVideoFrameShow(VodPlayer.this, 0, 0, (int) TICK_MS);
                }
            } else {
                positionMs += TICK_MS;
            }
            if (playPositionUpdateListener != null) {
                playPositionUpdateListener.onPlayerPlayPositionUpdate(VodPlayer.this, positionMs);
            }
            clock.postDelayed(this, TICK_MS);
        }
    };

    /** Called with the captured frame; null when there is none. */
    public interface VodPlayerScreenShotCallback {
        void onScreenShot(Bitmap bitmap);
    }

    /** No hardware decoder is present. */
    public static boolean isSupportH265HwDecode() {
        return false;
    }

    public static boolean isSupportH264HwDecode() {
        return false;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public VodPlayer(Context context, PlayerOptions options) {
        playerView = options != null && options.usingSurfaceView ? new SurfaceView(context) : new TextureView(context);
    }

    public Object getPlayerView() {
        return playerView;
    }

    public boolean isSubprocessMode() {
        return false;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        positionMs = 0;
    }

    /** Returns the play task id, or -1 when there is no url to play. */
    public int start() {
        if (dataSource == null || dataSource.getUrl() == null || dataSource.getUrl().isEmpty()) {
            if (errorListener != null) {
                errorListener.onPlayerError(this, "no data source", -1, 0);
            }
            return -1;
        }
        firstFrameShown = false;
        setState(STATE_PLAYING);
        return ++lastPlayId;
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            setState(STATE_PLAYING);
        }
    }

    public void stop() {
        if (state != STATE_IDLE) {
            setState(STATE_STOPPED);
        }
    }

    public void release() {
        dataSource = null;
        setState(STATE_IDLE);
    }

    public void seekTo(long ms) {
        positionMs = Math.max(0, ms);
        if (playPositionUpdateListener != null) {
            playPositionUpdateListener.onPlayerPlayPositionUpdate(this, positionMs);
        }
    }

    public interface OnScreenShotListener {
        void onScreenShot(Bitmap bitmap);
    }

    /** No frame is ever decoded, so the listener gets no bitmap (null), on the executor. */
    public void screenShot(Executor executor, OnScreenShotListener listener) {
        executor.execute(() -> listener.onScreenShot(null));
    }

    /** Without a decoder the media's duration is never known: 0. */
    public long getDuration() {
        return 0;
    }

    public int getState() {
        return state;
    }

    public void setNumberOfLoops(int loops) {
        numberOfLoops = loops;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public void setIsSpecialMp4WithAlpha(boolean special) {
        specialMp4WithAlpha = special;
    }

    public boolean isH265HwDecodeEnabled() {
        return false;
    }

    public boolean isH264HwDecodeEnabled() {
        return false;
    }

    public void pausePlayWithAudio() {
        audioPaused = true;
    }

    public void resumePlayWithAudio() {
        audioPaused = false;
    }

    public void pausePlayWithVideo() {
        setVideoPaused(true);
    }

    public void resumePlayWithVideo() {
        setVideoPaused(false);
    }

    private void setVideoPaused(boolean paused) {
        if (videoPaused != paused) {
            videoPaused = paused;
            if (videoPlayStatChangedListener != null) {
                videoPlayStatChangedListener.onPlayerVideoPlayPaused(paused);
            }
        }
    }

    public void setVideoExtrasInfoEnable(boolean enable) {
        videoExtrasInfoEnable = enable;
    }

    public void setDynamicParams(int mode, JoyPkPipParameter params) {
        dynamicParamsMode = mode;
        dynamicParams = params;
    }

    /** Without a decoder there is no frame to capture: the callback gets null on the executor. */
    public void screenShot(Executor executor, final VodPlayerScreenShotCallback callback) {
        if (executor != null && callback != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onScreenShot(null);
                }
            });
        }
    }

    /** SEI callbacks are delivered on the given executor. */
    public void setOnPlayerAVExtraInfoListener(Executor executor, OnPlayerAVExtraInfoListener listener) {
        avExtraInfoExecutor = executor;
        avExtraInfoListener = listener;
    }

    public void setOnPlayerNetRequestStatusListener(OnPlayerNetRequestStatusListener listener) {
        netRequestStatusListener = listener;
    }

    public void setOnPlayerQualityMonitorListener(OnPlayerQualityMonitorListener listener) {
        qualityMonitorListener = listener;
    }

    public void setOnPlayerVideoPlayStatChangedListener(OnPlayerVideoPlayStatChangedListener listener) {
        videoPlayStatChangedListener = listener;
    }

    public void setOnPlayerExtraInfoListener(OnPlayerExtraInfoListener listener) {
        extraInfoListener = listener;
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        clock.removeCallbacks(tick);
        if (newState == STATE_PLAYING) {
            clock.postDelayed(tick, TICK_MS);
        }
        if (stateUpdateListener != null) {
            stateUpdateListener.onPlayerStateUpdate(this, newState, 0);
        }
    }

    public void setOnPlayerStatisticsListener(OnPlayerStatisticsListener listener) {
        statisticsListener = listener;
    }

    public void setOnPlayerLoadingUpdateListener(OnPlayerLoadingUpdateListener listener) {
        loadingUpdateListener = listener;
    }

    public void setOnPlayerPlayPositionUpdateListener(OnPlayerPlayPositionUpdateListener listener) {
        playPositionUpdateListener = listener;
    }

    public void setOnPlayerCachePositionUpdateListener(OnPlayerCachePositionUpdateListener listener) {
        cachePositionUpdateListener = listener;
    }

    public void setOnPlayerInfoListener(OnPlayerInfoListener listener) {
        infoListener = listener;
    }

    public void setOnPlayerPlayCompletionListener(OnPlayerPlayCompletionListener listener) {
        playCompletionListener = listener;
    }

    public void setOnPlayerFirstVideoFrameShowListener(OnPlayerFirstVideoFrameShowListener listener) {
        firstVideoFrameShowListener = listener;
    }

    public void setOnPlayerErrorListener(OnPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPlayerStateUpdateListener(OnPlayerStateUpdateListener listener) {
        stateUpdateListener = listener;
    }
}
