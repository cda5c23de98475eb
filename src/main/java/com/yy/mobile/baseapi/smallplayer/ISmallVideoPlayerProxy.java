/*
 * Declares the control surface for animated small-video thumbnails. A caller gets a player view
 * for a context and scale mode, attaches a PlayListener, starts, pauses, resumes or stops playback
 * by URL, and finally releases it. Crash listeners can be added or cleared to observe subprocess
 * crashes reported by the player.
 */
package com.yy.mobile.baseapi.smallplayer;

import android.content.Context;
import android.view.View;

import com.yy.transvod.preference.OnSubprocessCrashListener;

import javax.annotation.Nullable;

/**
 * 小视频缩略图动态播放相关接口
 */
public interface ISmallVideoPlayerProxy {

    boolean startPlay(String url);

    boolean startPlayWithSize(String url, int videoW, int videoH);

    boolean pausePlay();

    boolean resumePlay();

    boolean stopPlay();

    void release();

    @Nullable
    View getVideoView(Context context, ScaleMode scaleMode);

    void setPlayListener(PlayListener listener);

    /**
     * 如果视频的宽和高的比例确定了，使用该方法设置缩放模式
     */
    void setScaleMode(ScaleMode scaleMode);

    void setVolume(int volume);

    boolean isPlaying();

    void setAutoReplay(boolean replay);

    void init();

    /**
     * 添加子进程崩溃监听
     * @param listener
     */
    void addCrashListener(OnSubprocessCrashListener listener);

    void clearCrashListeners();

}
