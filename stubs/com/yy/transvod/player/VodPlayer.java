// Stand-in for the transvod VOD player (outside code, native decoder): holds the listeners the app
// binds and the duration of the loaded media (none is loaded without the native player).
package com.yy.transvod.player;

public class VodPlayer {
    public OnPlayerLoadingUpdateListener loadingListener;
    public OnPlayerCachePositionUpdateListener cachePositionListener;
    public OnPlayerStateUpdateListener stateListener;
    public OnPlayerInfoListener infoListener;
    public OnPlayerErrorListener errorListener;
    public OnPlayerPlayPositionUpdateListener playPositionListener;
    public OnPlayerFirstVideoFrameShowListener firstFrameListener;
    public long duration;

    public long getDuration() {
        return duration;
    }

    public void setOnPlayerLoadingUpdateListener(OnPlayerLoadingUpdateListener listener) {
        loadingListener = listener;
    }

    public void setOnPlayerCachePositionUpdateListener(OnPlayerCachePositionUpdateListener listener) {
        cachePositionListener = listener;
    }

    public void setOnPlayerStateUpdateListener(OnPlayerStateUpdateListener listener) {
        stateListener = listener;
    }

    public void setOnPlayerInfoListener(OnPlayerInfoListener listener) {
        infoListener = listener;
    }

    public void setOnPlayerErrorListener(OnPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPlayerPlayPositionUpdateListener(OnPlayerPlayPositionUpdateListener listener) {
        playPositionListener = listener;
    }

    public void setOnPlayerFirstVideoFrameShowListener(OnPlayerFirstVideoFrameShowListener listener) {
        firstFrameListener = listener;
    }
}
