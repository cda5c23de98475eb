// Stand-in for the transvod VOD player SDK (native decoder and renderer). It has no decoder: it keeps
// the player's state and reports state changes to the listeners (0 idle, 4 playing, 5 paused,
// 6 stopped); a start without a url reports an error.
package com.yy.transvod.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import java.util.concurrent.Executor;

public class VodPlayer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_STOPPED = 6;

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

    public void start() {
        if (dataSource == null || dataSource.getUrl() == null || dataSource.getUrl().isEmpty()) {
            if (errorListener != null) {
                errorListener.onPlayerError(this, "no data source", -1, 0);
            }
            return;
        }
        setState(STATE_PLAYING);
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

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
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
