/*
 * Implements small-video thumbnail playback on top of a lazily created SmallVideoPlayerV3 view.
 * getVideoView creates the player and must come first. Until then, start, pause, resume, stop,
 * volume and auto-replay calls only log and fail, while a scale mode is held as pending for the
 * next startPlay. Settings that reach a live player are recorded. When a subprocess crash fails
 * over to the main process and recreateOnCrash is set, recreatePlayer builds a new player and
 * reapplies them. Player events go to the current PlayListener, and crash events go to the
 * registered crash listeners.
 */
package com.yy.mobile.baseapi.smallplayer.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.baseapi.smallplayer.PlayListener;
import com.yy.mobile.baseapi.smallplayer.PlayStatus;
import com.yy.mobile.baseapi.smallplayer.ScaleMode;
import com.yy.mobile.baseapi.smallplayer.contract.ISmallVideoPlayerContract;
import com.yy.mobile.baseapi.smallplayer.v3.SmallVideoPlayerV3;
import com.yy.mobile.util.log.MLog;
import com.yy.transvod.preference.OnSubprocessCrashListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import tv.athena.util.FP;

/**
 * 小视频缩略图动态播放相关 接口的实现
 * 基础库上层处理  供各个业务调用
 * @description : 播放器代理类v1
 */
public class SmallPlayerProxyBaseSdk implements ISmallVideoPlayerContract {

    public static final String TAG = "SmallPlayerProxyBaseSdk";
    @Nullable
    public SmallVideoPlayerV3 player;
    /**
     * Holds the last started URL, which stopPlay and release clear. startPlay compares against it
     * only to choose its log message.
     */
    public String url;
    public PlayListener playListener;
    /**
     * Holds a pending mode set while no player existed. setScaleMode on a live player clears it,
     * and so does startPlay once it applies the mode.
     */
    public ScaleMode scaleMode;
    /**
     * Read through isSubprocess and written through setSubprocessFlag. It enables player
     * recreation after a crash that fails over to the main process.
     */
    public boolean recreateOnCrash;
    public boolean autoReplay;
    /**
     * volume, volumeSet and autoReplay are stored only when applied to a live player, so
     * recreatePlayer restores exactly what the old player had. volumeSet tells "never set" apart
     * from a volume of 0.
     */
    public int volume;
    private boolean volumeSet;
    /**
     * Holds the last mode actually pushed to the player. recreatePlayer falls back to it when no
     * pending mode exists.
     */
    private ScaleMode appliedScaleMode;
    /**
     * Copy-on-write lets the crash callback iterate while another thread adds or clears listeners,
     * without a ConcurrentModificationException. Listeners live here rather than on the player, so
     * they survive player recreation.
     */
    public final List<OnSubprocessCrashListener> crashListeners = new CopyOnWriteArrayList<>();

    /**
     * One shared instance is registered with every player that createPlayer builds.
     */
    public final OnSubprocessCrashListener crashListener = new OnSubprocessCrashListener() {
        @Override
        public void onSubprocessCrash(String exception, boolean failOver2MainProcess, HashMap<String, String> info) {
            MLog.info(TAG, "onSubprocessCrash# ex:%s failOver2MainProcess:%s info:%s", exception, failOver2MainProcess, info);
            for (OnSubprocessCrashListener listener : crashListeners) {
                listener.onSubprocessCrash(exception, failOver2MainProcess, info);
            }
            // Recreation needs both the flag and a failover; a crash without failover is only
            // forwarded.
            if (recreateOnCrash && failOver2MainProcess) {
                recreatePlayer();
            }
        }
    };

    @Override
    public void init() {
        MLog.info(TAG, "init called");
    }

    @Override
    public boolean isPlaying() {
        // Returns false when there is no player.
        boolean result = player != null && player.isPlaying();
        MLog.info(TAG, "isPlaying called: %b, player: %s", result, player);
        return result;
    }

    @Override
    public boolean pausePlay() {
        if (player != null) {
            MLog.info(TAG, "pausePlay called");
            player.pause();
            return true;
        } else {
            MLog.info(TAG, "pausePlay failed, player is null");
        }
        return false;
    }

    @Override
    public void release() {
        MLog.info(TAG, "release called");
        if (player != null) {
            // Detaches this proxy's crash listener before releasing the player. Recorded settings,
            // playListener and crashListeners are kept, so a later getVideoView creates a fresh
            // player with the same listeners.
            player.clearCrashListener();
            player.release();
            player = null;
        }
        url = null;
    }

    @Override
    public boolean resumePlay() {
        if (player != null) {
            MLog.info(TAG, "resumePlay called");
            player.resume();
            return true;
        } else {
            MLog.info(TAG, "resumePlay failed, player is null");
            return false;
        }
    }

    @Override
    public void setPlayListener(PlayListener playListener) {
        MLog.info(TAG, "setPlayListener called with: playListener = " + playListener);
        this.playListener = playListener;
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        // Without a player the mode is only stored as pending, and appliedScaleMode is left
        // unchanged.
        if (player == null) {
            this.scaleMode = scaleMode;
        } else {
            // Clears any stale pending mode so a later startPlay cannot override this one.
            this.scaleMode = null;
            player.setScaleMode(scaleMode);
            appliedScaleMode = scaleMode;
            MLog.info(TAG, "player setScaleMode: %s", scaleMode);
        }
    }

    @Override
    public void setVolume(int volume) {
        if (player != null) {
            MLog.info(TAG, "setVolume called with: volume = " + volume);
            this.volume = volume;
            volumeSet = true;
            player.setVolume(volume);
        } else {
            MLog.error(TAG, "setVolume failed, player is null");
        }
    }

    @Override
    public boolean stopPlay() {
        if (player != null) {
            MLog.info(TAG, "stopPlay called");
            player.stop();
            // Clearing the URL makes the next startPlay with the same URL log as a fresh start.
            url = null;
            return true;
        } else {
            MLog.error(TAG, "stopPlay failed, player is null");
        }
        return false;
    }

    /**
     * The order matters: createPlayer must run before setScaleMode, setAutoReplay and setVolume,
     * because each of these only takes effect on a non-null player. Playback is not restarted
     * here, and the new view is not added to any parent.
     */
    private void recreatePlayer() {
        MLog.info(TAG, "reCreatePlayer");
        Context context = null;
        if (player != null) {
            context = player.getContext();
            if (player.getParent() instanceof ViewGroup) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
            player.release();
            player = null;
        }
        // The context is null when no player existed, and then nothing is recreated.
        if (context != null) {
            createPlayer(context);
            // A pending mode wins over the applied one. For example, setScaleMode(CLIP_TO_BOUNDS)
            // before any player, with no startPlay since, restores CLIP_TO_BOUNDS.
            ScaleMode mode = scaleMode != null ? scaleMode : appliedScaleMode;
            if (mode != null) {
                setScaleMode(mode);
            }
            setAutoReplay(autoReplay);
            if (volumeSet) {
                setVolume(volume);
            }
        } else {
            MLog.warn(TAG, "context is null, do not create player");
        }
    }

    @Nullable
    @Override
    public View getVideoView(Context context, ScaleMode scaleMode) {
        MLog.info(TAG, "getVideoView called with: context = " + context + ", scaleMode = " + scaleMode);
        // createPlayer does nothing if a player exists, so repeated calls return the same view and
        // ignore the new context.
        createPlayer(context);
        // The player now exists, so a non-null mode is applied directly and any pending mode is
        // cleared. A null mode leaves both stored modes as they are.
        if (scaleMode != null) {
            setScaleMode(scaleMode);
        }
        return player;
    }

    @Override
    public boolean isSubprocess() {
        // Returns the same flag that controls recreation on crash.
        return recreateOnCrash;
    }

    @Override
    public void setSubprocessFlag(boolean isSubprocess) {
        this.recreateOnCrash = isSubprocess;
    }

    @Override
    public boolean startPlay(final String url) {
        MLog.info(TAG, "startPlay called with: url = %s", url);
        if (player != null) {
            // Both branches play the URL, so replaying the same URL restarts it.
            if (FP.eq(this.url, url)) {
                // 重播逻辑，播放的url不变
                MLog.info(TAG, "reStartPlay called with: url = %s scaleMode = %s", url, scaleMode);
            } else {
                MLog.info(TAG, "startPlay called with: url = %s scaleMode = %s", url, scaleMode);
            }
            // 播放器创建前设置的缩放模式在此生效
            if (scaleMode != null) {
                player.setScaleMode(scaleMode);
                appliedScaleMode = scaleMode;
                scaleMode = null;
            }
            player.startUrl(url);
            this.url = url;
            return true;
        }
        MLog.error(TAG, "startPlay failed, player is null, url = " + url);
        return false;
    }

    @Override
    public boolean startPlayWithSize(String url, int videoW, int videoH) {
        MLog.info(TAG, "startPlay called with: url = %s, videoW = %s, videoH = %s", url, videoW, videoH);
        if (player != null) {
            if (FP.eq(this.url, url)) {
                // 重播逻辑，播放的url不变
                MLog.info(TAG, "reStartPlay called with: url = %s", url);
            } else {
                MLog.info(TAG, "startPlay called with: url = %s", url);
            }
            // The mode is derived from the size, not from the pending scaleMode. That pending mode
            // is neither used nor cleared here, so a later startPlay still applies it.
            appliedScaleMode = selectScaleMode(videoW, videoH);
            player.setScaleMode(appliedScaleMode);
            player.startUrl(url);
            this.url = url;
            return true;
        }
        MLog.error(TAG, "startPlay failed, player is null, url = " + url);
        return false;
    }

    @Override
    public void setAutoReplay(boolean replay) {
        if (player != null) {
            MLog.info(TAG, "setAutoReplay called with: autoReplay = " + replay);
            // autoReplay is recorded only when a live player accepts it.
            autoReplay = replay;
            player.setAutoReplay(replay);
        } else {
            MLog.info(TAG, "setAutoReplay: %b failed, player is null", replay);
        }
    }

    private void createPlayer(Context context) {
        if (player == null) {
            MLog.info(TAG, "create video player called with: context = " + context);
            player = new SmallVideoPlayerV3(context);
            // The adapter reads the playListener field at each event, so a listener set before or
            // after creation is used. Events are dropped while it is null.
            player.setPlayListener(new PlayListener() {
                @Override
                public void onPlayStatusChanged(PlayStatus newStatus) {
                    if (playListener != null) {
                        playListener.onPlayStatusChanged(newStatus);
                    }
                }

                @Override
                public void onProgressChanged(long currentPosition, long duration) {
                    if (playListener != null) {
                        playListener.onProgressChanged(currentPosition, duration);
                    }
                }

                @Override
                public void onDurationChanged(long duration) {
                    if (playListener != null) {
                        playListener.onDurationChanged(duration);
                    }
                }
            });
            player.addCrashListener(crashListener);
        }
    }

    /**
     * The check divides in float. 1280x720 gives 0.5625, which picks ASPECT_FIT; 720x1280 gives
     * about 1.78, which picks CLIP_TO_BOUNDS; a square gives 1, which picks ASPECT_FIT. A width of
     * 0 with a positive height gives Infinity, and 0x0 gives NaN, which fails the comparison; both
     * pick CLIP_TO_BOUNDS.
     */
    private ScaleMode selectScaleMode(int videoW, int videoH) {
        return videoH / (1.0F * videoW) <= 1 ? ScaleMode.ASPECT_FIT :
                ScaleMode.CLIP_TO_BOUNDS;
    }

    @Override
    public void addCrashListener(OnSubprocessCrashListener listener) {
        // Duplicates are allowed, and a listener added twice is notified twice per crash.
        crashListeners.add(listener);
    }

    @Override
    public void clearCrashListeners() {
        // Only the external listeners are removed; the player keeps the shared crash listener.
        crashListeners.clear();
    }

}
