/*
 * Declares the control and query methods a small-video player offers on top of IPlayerLifeCycle.
 * Control methods return an IVideoPlayer so calls can be chained. setPlayingUrl only records a
 * source, while play and playUrl start playback. The status queries report state through booleans
 * instead of raw codes.
 */
package com.yy.mobile.sdkwrapper.player.vod;

import com.yy.mobile.sdkwrapper.valrelin.utils.ConstantsWrapper;

public interface IVideoPlayer extends IPlayerLifeCycle {
    /**
     * 用户手动暂停播放
     * @param isPlaying 播放状态
     */
    IVideoPlayer pauseByUser(boolean isPlaying);

    /**
     * 用户手动切换暂停或者播放
     * @param isPlaying 播放状态
     */
    IVideoPlayer toggleByUser(boolean isPlaying);

    /**
     * 用户手动继续播放
     * @param isPlaying 播放状态
     */
    IVideoPlayer resumeByUser(boolean isPlaying);

    void setAudioFocus(boolean getFocus);
    /**
     * needAbandonFocus decides whether releasing also gives up audio focus.
     */
    void releaseVodPlayer(boolean needAbandonFocus);
    IVideoPlayer pausePlayer();

    IVideoPlayer setPlayerViewType(int playerViewType);

    boolean isPlayingStatus();

    boolean isCompleted();

    long getCurrentPosition();

    int getDecodeType();

    long getLength();

    int getPlayerViewType();

    String getPlayingUrl();

    ConstantsWrapper.ScaleMode getScaleMode();

    IVideoPlayer pauseVodPlayer();

    IVideoPlayer stopPlayer();
    boolean isPlaying();
    boolean isReady();
    boolean isIdleStatus();
    boolean isPausedStatus();
    boolean isPlaybackEnded();
    boolean isLoadingStatus();

    IVideoPlayer restart();

    IVideoPlayer play();

    boolean isIdleOrInvalid();

    boolean takeScreenshot(String savedPath);

    void releasePlayer();

    IVideoPlayer resumePlayer2();


    /**
     * 播放url播放视频
     */
    IVideoPlayer playUrl(String url);

    IVideoPlayer seekTo(long position);

    void setDecodeType(int decodeType);

    /**
     * 仅设置播放url
     */
    void setPlayingUrl(String url);

    void setScaleMode(ConstantsWrapper.ScaleMode scaleMode);
    boolean isBuffering();

}
