/*
 * Listener through which a player reports size changes, per-resource start and stop, pause and
 * resume, progress, errors, preparation, completion, seeks and combined play-info changes.
 */
package com.yy.mobile.baseapi.smallplayer.v2;

public interface PlayerCallback {
    /**
     * when video size changed
     */
    void onVideoSizeChanged(int width, int height, int topMargin);
    void onPlayStart(long resId);
    void onPlayStop(long resId);
    void onPause();
    void onResume();
    void onProgress(int progress);
    void onError(int errorCode);
    void onPrepared();
    void onCompletion();
    void onSeekComplete();

    void onPlayInfoChanged(int code, int progress, int width, int height);
}
