/*
 * Adapts a SmallVideoPlayer to the ISmallVideoPlayerProxy interface for short videos. getVideoView
 * must come first: it builds the player lazily and returns it as the view, and startPlay, stopPlay
 * and setScaleMode only act on that player, logging and failing while it is null. Player callbacks
 * are logged, and only progress, loading and playing reach the PlayListener. currentUrl tracks
 * what is playing so a repeated startPlay is skipped. Crash listeners are passed to Preference and
 * recorded so they can be removed together.
 */
package com.yy.mobile.sdkwrapper.player.playerproxy;

import android.content.Context;
import android.view.View;

import com.yy.mobile.baseapi.smallplayer.ISmallVideoPlayerProxy;
import com.yy.mobile.baseapi.smallplayer.PlayListener;
import com.yy.mobile.baseapi.smallplayer.PlayStatus;
import com.yy.mobile.baseapi.smallplayer.ScaleMode;
import com.yy.mobile.sdkwrapper.player.vod.PlayerCallback;
import com.yy.mobile.sdkwrapper.player.vod.SmallVideoPlayer;
import com.yy.mobile.sdkwrapper.valrelin.utils.ConstantsWrapper;
import com.yy.mobile.util.log.MLog;
import com.yy.transvod.preference.OnSubprocessCrashListener;
import com.yy.transvod.preference.Preference;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import tv.athena.util.FP;

/**
 * 短视频播放器
 */
public class SmallPlayerProxyImpl implements ISmallVideoPlayerProxy {
    public static final String TAG = "SmallPlayerProxyImpl";

    /**
     * Null until getVideoView first runs and again after release, when the next getVideoView
     * builds a new player.
     */
    @Nullable
    public SmallVideoPlayer player;

    public PlayListener playListener;
    /**
     * Set by a successful startPlay and cleared by stopPlay and release, so the same URL can be
     * started again after either.
     */
    public String currentUrl;
    public OnSubprocessCrashListener crashListener;
    /**
     * Records every listener given to Preference, duplicates included, so clearCrashListeners can
     * unregister each one.
     */
    private final List<OnSubprocessCrashListener> crashListeners = new ArrayList<>();

    @Override
    public void init() {
        MLog.info(TAG, "init called");
    }

    @Override
    public void release() {
        MLog.info(TAG, "release called");
        // Only the player and currentUrl are reset; the PlayListener and crash listeners stay
        // registered.
        if (player != null) {
            player.releasePlayer();
            player = null;
        }

        currentUrl = null;
    }

    @Override
    public void setPlayListener(PlayListener playListener) {
        MLog.info(TAG, "setPlayListener called with: playListener = " + playListener);
        this.playListener = playListener;
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        // Only the live player is updated; a mode set while the player is null is dropped, not
        // kept for later.
        if (player != null) {
            MLog.info(TAG, "setScaleMode called with: scaleMode = " + scaleMode);
            player.setScaleMode(toPlayerScaleMode(scaleMode));
        } else {
            MLog.warn(TAG, "setScaleMode failed, player is null, scaleMode = " + scaleMode);
        }
    }

    @Override
    public void setVolume(int i) {
        //暂不支持
    }

    @Override
    public boolean stopPlay() {
        if (player != null) {
            MLog.info(TAG, "stopPlay called");
            player.stopPlayer();
            // Clearing the URL lets a following startPlay with the same URL play again instead of
            // being skipped.
            currentUrl = null;
            return true;
        } else {
            MLog.warn(TAG, "stopPlay failed, player is null");
            return false;
        }
    }

    @Override
    public void setAutoReplay(boolean autoReplay) {
        //暂不支持
    }

    @Override
    public boolean pausePlay() {
        //暂不支持
        return false;
    }

    @Override
    public boolean resumePlay() {
        //暂不支持
        return false;
    }

    @Override
    public boolean isPlaying() {
        //暂不支持
        return false;
    }

    @javax.annotation.Nullable
    @Override
    public View getVideoView(Context context, ScaleMode scaleMode) {
        MLog.info(TAG, "getVideoView called with: context = " + context + ", scaleMode = " + scaleMode);
        // A later call reuses the existing player and ignores the new context, but still applies
        // the given scale mode.
        createPlayer(context);
        if (player != null) {
            player.setScaleMode(toPlayerScaleMode(scaleMode));
        }
        // The player itself is the returned view, so this is null only if creation left the field
        // null.
        return player;
    }

    @Override
    public boolean startPlay(String url) {
        // When the FP.eq check on currentUrl and url holds, the call returns false before the
        // player is checked, so this branch applies even with no player.
        if (FP.eq(currentUrl, url)) {
            MLog.info(TAG, "startPlay ignored, already started: url = " + url);
            return false;
        } else if (player != null) {
            MLog.info(TAG, "startPlay called with: url = " + url);
            player.playUrl(url);
            // Recorded only after playUrl is issued, so a failed call with a null player leaves
            // the previous URL in place.
            currentUrl = url;
            return true;
        } else {
            MLog.warn(TAG, "startPlay failed, player is null, url = " + url);
            return false;
        }
    }

    @Override
    public boolean startPlayWithSize(String url, int width, int height) {
        MLog.warn(TAG, "startPlay failed, unsupported operation");
        return false;
    }

    @Override
    public void addCrashListener(OnSubprocessCrashListener listener) {
        MLog.info(TAG, "addCrashListener");
        this.crashListener = listener;
        // Adding the same listener twice stores it twice, and clearCrashListeners then calls
        // removeCrashListener twice for it.
        crashListeners.add(listener);
        // Preference receives every listener; crashListener holds the most recent one.
        Preference.addCrashListener(listener);
    }

    @Override
    public void clearCrashListeners() {
        MLog.info(TAG, "removeCrashListener");
        // Removes every listener registered by addCrashListener. crashListener keeps
        // its value afterwards.
        for (OnSubprocessCrashListener l : crashListeners) {
            Preference.removeCrashListener(l);
        }
        crashListeners.clear();
    }

    private void createPlayer(Context context) {
        if (player == null) {
            MLog.info(TAG, "create video player called with: context = " + context);
            player = new SmallVideoPlayer(context);
            // This default is replaced right away by getVideoView, which applies its own scale
            // mode after creation.
            player.setScaleMode(ConstantsWrapper.ScaleMode.AspectFit);
            player.setPlayerCallback(new PlayerCallback() {
                @Override
                public void onPaused() {
                    MLog.info(TAG, "onVideoPlayPause called");
                }

                @Override
                public void onReady() {
                    MLog.info(TAG, "onBuffering called");
                }

                @Override
                public void onBufferingEnd() {
                    MLog.info(TAG, "onVideoPlayStop called");
                }

                @Override
                public void onProgressChanged(long gmsDuration, long gmsCurTime) {
                    MLog.info(TAG, "onProgressUpdate called with: totalLength = " + gmsDuration + ", playProgress = " + gmsCurTime);
                    if (playListener != null) {
                        // The arguments are swapped here: the listener receives current time first
                        // and duration second, the reverse of the callback's order.
                        playListener.onProgressChanged(gmsCurTime, gmsDuration);
                    }
                }

                @Override
                public void onCacheTimeChanged(long gmsCacheTime) {
                    MLog.info(TAG, "onCacheUpdate called with: cacheProgress = " + gmsCacheTime);
                }

                @Override
                public void onError(int errorCode) {
                    MLog.info(TAG, "onError called with: errorCode = " + errorCode);
                }

                @Override
                public void onEnded() {
                    MLog.info(TAG, "onPlayEnd called");
                }

                @Override
                public void onResume4() {
                }

                @Override
                public void onStart() {
                    MLog.info(TAG, "onVideoLoadFinished called");
                }

                @Override
                public void onLoading() {
                    MLog.info(TAG, "onVideoLoadStart called");
                    if (playListener != null) {
                        // Apart from onProgressChanged, this and onPlaying are the only callbacks
                        // that notify playListener; the rest only log.
                        playListener.onPlayStatusChanged(PlayStatus.LOADING);
                    }
                }

                @Override
                public void onPlaying() {
                    MLog.info(TAG, "onVideoPlaying called");
                    if (playListener != null) {
                        playListener.onPlayStatusChanged(PlayStatus.PLAYING);
                    }
                }

                @Override
                public void onStopped() {
                    MLog.info(TAG, "onVideoPlayStart called");
                }

                @Override
                public void onVideoSizeChanged(float width, float height) {
                    MLog.info(TAG, "onPlayVideoSize called with: width = " + width + ", height = " + height);
                }

            });
        }
    }

    /**
     * ASPECT_FIT and CLIP_TO_BOUNDS map directly; any other value, null included, falls back to
     * FillParent.
     */
    private ConstantsWrapper.ScaleMode toPlayerScaleMode(ScaleMode scaleMode) {
        if (scaleMode == ScaleMode.ASPECT_FIT) {
            return ConstantsWrapper.ScaleMode.AspectFit;
        } else if (scaleMode == ScaleMode.CLIP_TO_BOUNDS) {
            return ConstantsWrapper.ScaleMode.ClipToBounds;
        } else {
            return ConstantsWrapper.ScaleMode.FillParent;
        }
    }
}
