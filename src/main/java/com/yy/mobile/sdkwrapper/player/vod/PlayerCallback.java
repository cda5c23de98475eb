package com.yy.mobile.sdkwrapper.player.vod;

public interface PlayerCallback {


    void onPlaying();
    void onReady();
    void onBufferingEnd();

    /**
     * 视频视窗大小发生变化
     * @param w
     * @param h
     */
    void onVideoSizeChanged(float w, float h);


    /**
     * 播放进度变化
     *
     * @param total    视频总时长
     * @param progress 视频当前播放时长
     */
    void onProgressChanged(long total, long progress);

    /**
     * 缓冲时长变化
     *
     * @param time 目前缓冲到的时长点
     */
    void onCacheTimeChanged(long time);

    /**
     * BaseSmallVideoPlayer sends 258 for a blank URL, 256 for no network or error codes 0 to 3,
     * and 257 otherwise.
     */
    void onError(int errCode);



    void onEnded();

    /**
     * Fired together with onResume4 when event 10 arrives.
     */
    void onStart();

    /**
     * Vod Loading 回调
     */
    void onLoading();

    /**
     * Vod Paused回调
     */
    void onPaused();

    /**
     * Vod Stop
     */
    void onStopped();

    /**
     * Vod Resume
     */
    void onResume4();
}
