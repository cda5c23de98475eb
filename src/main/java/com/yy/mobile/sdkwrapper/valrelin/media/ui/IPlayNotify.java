/*
 * Callback contract for playback events. PlayNotifyWrapper forwards each of its notify calls to
 * the matching method here.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.ui;

/**
 * 接收播放状态回调
 */
public interface IPlayNotify {
    void onVideoStarted(long userId);

    void onPlayStateChanged(int videoState);

    void onFirstFrameRendered(long userId);

    void onVideoStopped(long userId);

    void onPlayPaused();

}
