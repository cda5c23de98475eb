/*
 * Wraps a VodPlayer inside a RelativeLayout so a view hierarchy can host short video playback.
 * Construction, or a later initPlayer call when lazy init is set in XML, builds the player from
 * the global small-video config. It then adds the player's render view at full size and registers
 * the listener fields declared here. Play, pause, resume and stop calls update a local PlayState,
 * which is turned into PlayStatus events for the single PlayListener. Player callbacks push
 * further status, progress and duration updates to that same listener, and release can run on
 * detach when releaseOnDetach is set.
 */
package com.yy.mobile.baseapi.smallplayer.v3;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.mobile.baseapi.smallplayer.PlayListener;
import com.yy.mobile.baseapi.smallplayer.PlayStatus;
import com.yy.mobile.baseapi.smallplayer.ScaleMode;
import com.yy.mobile.baseapi.smallplayer.playipv6.SmallVideoIPV6Config;
import com.yy.transvod.player.DataSource;
import com.yy.transvod.player.OnPlayerCachePositionUpdateListener;
import com.yy.transvod.player.OnPlayerErrorListener;
import com.yy.transvod.player.OnPlayerFirstVideoFrameShowListener;
import com.yy.transvod.player.OnPlayerInfoListener;
import com.yy.transvod.player.OnPlayerLoadingUpdateListener;
import com.yy.transvod.player.OnPlayerPlayCompletionListener;
import com.yy.transvod.player.OnPlayerPlayPositionUpdateListener;
import com.yy.transvod.player.OnPlayerStateUpdateListener;
import com.yy.transvod.player.OnPlayerStatisticsListener;
import com.yy.transvod.player.PlayerOptions;
import com.yy.transvod.player.VodPlayer;
import com.yy.transvod.preference.OnSubprocessCrashListener;
import com.yy.transvod.preference.Preference;
import com.yy.union.builtin.R;

import java.util.TreeMap;

import tv.athena.klog.api.KLog;

public class SmallVideoPlayerV3 extends RelativeLayout implements ISmallVideoPlayerV3 {


    public static final String TAG = "SmallVideoPlayerV3";
    /**
     * Local intent state, set only by the start, pause, resume, stop and release calls and never
     * by player callbacks. isPlaying reads only this value, so it reports true from the moment a
     * start is requested, loading included.
     */
    public PlayState playState = PlayState.STOP;
    /**
     * Last raw state number reported by the player, or -1 before any update. stateUpdateListener
     * keeps it so each update can compare the old and new values.
     */
    public int playerState = -1;
    /**
     * Read only from XML attributes in initView. Constructors without an AttributeSet leave it
     * false, so their player is created at construction time.
     */
    public boolean lazyInitPlayer = false;
    /**
     * When true, onDetachedFromWindow releases the player. It is off by default, so a detached
     * view keeps its player until release is called.
     */
    public boolean releaseOnDetach = false;
    public boolean hardDecodeOutputToBuffer = false; // 硬解码输出到Buffer
    /**
     * Only 0 and 1 change the avc and hevc codec options in createPlayer. -1 or any other value
     * leaves them as PlayerOptions sets them.
     */
    public int videoCodec = -1; //默认值，允许vodplayer自动处理

    @Override
    public View getView() {
        return this;
    }

    public SmallVideoPlayerV3(Context context) {
        super(context);
        // With null attrs, clearRender and usingSurfaceView fall back to false and lazyInitPlayer
        // stays false, so the player is built right away.
        initAttributes(context, null);
    }

    public SmallVideoPlayerV3(Context context, boolean clearRender) {
        super(context);
        initView(context, null, clearRender, false);
    }

    public SmallVideoPlayerV3(Context context, boolean clearRender, boolean usingSurfaceView) {
        super(context);
        initView(context, null, clearRender, usingSurfaceView);
    }

    public SmallVideoPlayerV3(Context context, boolean clearRender, int videoCodec) {
        super(context);
        // Must be set before initView, because createPlayer reads videoCodec while building
        // options.
        this.videoCodec = videoCodec;
        initView(context, null, clearRender, false);
    }

    // 硬解码全二进制播放 && 硬件编解码器类型
    public SmallVideoPlayerV3(Context context, boolean clearRender, int videoCodec, boolean hardDecodeOutputToBuffer) {
        super(context);
        this.videoCodec = videoCodec;
        // Assigned before initView so that createPlayer passes it on to config.applyOptions.
        this.hardDecodeOutputToBuffer = hardDecodeOutputToBuffer;
        initView(context, null, clearRender, false);
    }

    // 硬解码全二进制播放
    public SmallVideoPlayerV3(Context context, boolean clearRender, boolean usingSurfaceView, boolean hardDecodeOutputToBuffer) {
        super(context);
        this.hardDecodeOutputToBuffer = hardDecodeOutputToBuffer;
        initView(context, null, clearRender, usingSurfaceView);
    }

    public SmallVideoPlayerV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SmallVideoPlayerV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Shared entry for the XML and context-only constructors; clearRender and usingSurfaceView are
     * always false on this path.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        boolean clearRender = false;
        boolean usingSurfaceView = false;
        initView(context, attrs, clearRender, usingSurfaceView);
    }

    private void initView(Context context, AttributeSet attrs, boolean clearRender, boolean usingSurfaceView) {
        if (attrs != null) {
            // XML values override the fields: a hardDecodeOutputToBuffer attribute replaces
            // whatever the field held, and a missing attribute resets it to false.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmallVideoPlayerV3);
            lazyInitPlayer = typedArray.getBoolean(R.styleable.SmallVideoPlayerV3_lazyInitPlayer, false); // 默认设置为false
            hardDecodeOutputToBuffer = typedArray.getBoolean(R.styleable.SmallVideoPlayerV3_hardDecodeOutputToBuffer, false); // 默认设置为false
            // recycle returns the TypedArray to the framework pool, so it must not be read
            // afterwards.
            typedArray.recycle();
        }

        KLog.i(TAG, "init called with: lazyInitPlayer: %b, mHardDecodeOutputToBuffer:%b context: %s", lazyInitPlayer,hardDecodeOutputToBuffer, context);
        this.context = context;

        // With lazy init the player stays null, and every playback method only logs an error until
        // initPlayer is called.
        if (!lazyInitPlayer) {
            createPlayer(context, clearRender, usingSurfaceView);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (releaseOnDetach) {
            KLog.i(TAG, "onDetachedFromWindow called");
            // Re-attaching the view afterwards does not create a new player.
            release();
        }
    }

    public void setReleaseOnDetach(boolean releaseOnDetach) {
        this.releaseOnDetach = releaseOnDetach;
    }

    /**
     * Builds the player for views declared with lazyInitPlayer, with clearRender and
     * usingSurfaceView both false. If a player already exists, createPlayer only logs a warning.
     */
    public void initPlayer() {
        createPlayer(context, false, false);
    }

    public void applyOptionMaps(TreeMap<String, String> staticMap, TreeMap<String, String> dynamicMap) {
    }

    public PlayListener playListener;
    public OnSubprocessCrashListener crashListener;
    public VodPlayer vodPlayer;
    public long duration;
    public PlayerOptions playerOptions;
    public Context context;
    // 视频流统计信息回调接口
    public OnPlayerStatisticsListener statisticsListener = new OnPlayerStatisticsListener() {
        @Override
        public void onPlayerStatistics(VodPlayer vodPlayer, int playerType, String statistics) {
            KLog.i(TAG, "onPlayerStatistics called with: statistics = " + statistics);
        }
    };
    // 播放 loading 进度更新回调接口
    public OnPlayerLoadingUpdateListener loadingUpdateListener = new OnPlayerLoadingUpdateListener() {
        @Override
        public void onLoadingUpdate(VodPlayer vodPlayer, int progress) {
            KLog.i(TAG, "onLoadingUpdate called with: percent = " + progress);
        }
    };
    // 播放时间更新回调接口
    public OnPlayerPlayPositionUpdateListener playPositionListener = new OnPlayerPlayPositionUpdateListener() {
        @Override
        public void onPlayerPlayPositionUpdate(VodPlayer vodPlayer, long ms) {
            KLog.i(TAG, "onPlayerPlayPositionUpdate called with: position = " + ms);
            if (playListener != null) {
                // Position and duration are milliseconds narrowed to int for the listener.
                // duration is 0 until infoListener receives the resource length, so early
                // callbacks can carry a total of 0.
                playListener.onProgressChanged((int) ms, (int) duration);
            }
        }
    };
    // 缓存位置更新回调接口
    public OnPlayerCachePositionUpdateListener cachePositionListener = new OnPlayerCachePositionUpdateListener() {
        @Override
        public void onPlayerCacheWriteToDiskCompleted(VodPlayer vodPlayer, String path) {
            KLog.i(TAG, "onPlayerCacheWriteToDiskCompleted called with: cachePath = " + path);
        }

        @Override
        public void onPlayerCachePositionUpdate(VodPlayer vodPlayer, long ms) {
            KLog.i(TAG, "onPlayerCachePositionUpdate called with: position = " + ms);
            // The cached position, not the resource length, is what reaches the listener's
            // onDurationChanged.
            if (playListener != null) {
                playListener.onDurationChanged((int) ms);
            }
        }
    };
    // 播放初始信息与视频大小改变回调接口
    public OnPlayerInfoListener infoListener = new OnPlayerInfoListener() {
        @Override
        public void onPlayerInfo(VodPlayer vodPlayer, int type, long value) {
            // Type 3 carries the resource length that progress callbacks use as their total. Type
            // 2 is only logged, and other types are ignored.
            if (type == 3) {
                KLog.i(TAG, "PLAYER_INFO_RESOURCE_DURATION, length: %d", value);
                duration = value;
            } else if (type == 2) {
                KLog.i(TAG, "PLAYER_INFO_RESOURCE_TOTAL_SIZE, size: %d", value);
            }
        }

        @Override
        public void onPlayerVideoSizeUpdate(VodPlayer vodPlayer, int videoWidth, int videoHeight) {
        }
    };
    // 播放完成回调接口
    // 关于 'onPlayerPlayCompletionOneLoop'的说明，当连续播放时，是播放一轮回调一次
    public OnPlayerPlayCompletionListener playCompletionListener = new OnPlayerPlayCompletionListener() {
        @Override
        public void onPlayerPlayCompletion(VodPlayer vodPlayer) {
            KLog.i(TAG, "onPlayerPlayCompletion called with: vodPlayer = " + vodPlayer);
            // Completion of all loops maps to COMPLETE_ALL, while each finished loop maps to
            // COMPLETE_EVERY below. A looping player therefore sends one COMPLETE_EVERY per round.
            notifyPlayStatusChange(PlayStatus.COMPLETE_ALL);
        }

        @Override
        public void onPlayerPlayCompletionOneLoop(VodPlayer vodPlayer) {
            KLog.i(TAG, "onPlayerPlayCompletionOneLoop called with: vodPlayer = " + vodPlayer);
            notifyPlayStatusChange(PlayStatus.COMPLETE_EVERY);
        }
    };
    // 视频显示首帧回调接口
    public OnPlayerFirstVideoFrameShowListener firstFrameListener = new OnPlayerFirstVideoFrameShowListener() {
        @Override
        public void onPlayerFirstVideoFrameShow(VodPlayer vodPlayer, int videoWidth, int videoHeight, int costMs) {
            KLog.i(TAG, "onPlayerFirstVideoFrameShow called with: vodPlayer = " + vodPlayer);
            // The first rendered frame turns the LOADING status sent by updatePlayState into
            // PLAYING.
            notifyPlayStatusChange(PlayStatus.PLAYING);
        }
    };
    // 视频播放发生错误回调接口
    public OnPlayerErrorListener errorListener = new OnPlayerErrorListener() {
        @Override
        public void onPlayerError(VodPlayer vodPlayer, String msg, int error, int extra) {
            KLog.i(TAG, "onPlayerError called with: what = " + error + ", extra = " + extra + " msg: %s", msg);
            // The error code and extra value are only logged, and the listener receives just the
            // ERROR status. playState is left as it was, so isPlaying can still return true.
            notifyPlayStatusChange(PlayStatus.ERROR);
        }
    };
    // 更新播放状态回调接口
    public OnPlayerStateUpdateListener stateUpdateListener = new OnPlayerStateUpdateListener() {
        @Override
        public void onPlayerStateUpdate(VodPlayer vodPlayer, int newState, int status) {
            // Saving the old value before overwriting it lets the check below react to one
            // specific transition.
            int lastState = playerState;
            playerState = newState;
            KLog.i(TAG, "onPlayerStateUpdate from %d to %d", lastState, playerState);

            // Only a move to state 4 coming directly from state 5 is reported as PLAYING. Every
            // other transition just updates playerState.
            if (newState == 4 && lastState == 5) {
                notifyPlayStatusChange(PlayStatus.PLAYING);
            }
        }
    };


    private void createPlayer(Context context, boolean clearRender, boolean usingSurfaceView) {
        if (playerOptions == null) {
            playerOptions = new PlayerOptions();
        }
        // A player is created once per instance, and while vodPlayer is non-null a second call
        // only logs a warning. That includes calls after release, because release keeps the
        // reference.
        if (vodPlayer == null) {
            KLog.i(TAG, "innerInitPlayer called with: context = " + context);

            PlayerOptions playerOptions = new PlayerOptions();

            playerOptions.clearRender = clearRender;

            playerOptions.audioCodec = 0;
            KLog.i(TAG, "videoCodec:" + videoCodec);
            // Example: videoCodec 1 sets avcCodec and hevcCodec to 1, while the default -1 matches
            // neither branch.
            if (videoCodec == 0) {
                playerOptions.avcCodec = 0;
                playerOptions.hevcCodec = 0;
            } else if (videoCodec == 1) {
                playerOptions.avcCodec = 1;
                playerOptions.hevcCodec = 1;
            }

            // Stays 0 when no config is registered, which selects neither filter branch below. In
            // that case the cache directory and the config-specific options are not applied
            // either.
            int maxConcurrent = 0;
            ISmallVideoConfig config = SmallVideoConfigManager.INSTANCE.getConfig();
            if (config != null) {
                String cacheDirPath = config.getCacheDirectory();
                playerOptions.cacheDirectory = cacheDirPath;
                // applyOptions runs after cacheDirectory, the codec fields and clearRender are
                // set, so it can change any of them. videoSeekMode, samplerFilter and
                // usingSurfaceView are set afterwards and take precedence.
                config.applyOptions(playerOptions, hardDecodeOutputToBuffer);
                maxConcurrent = config.getMaxConcurrent();
            }

            playerOptions.videoSeekMode = 1;

            // Example: a config returning 2 selects samplerFilter 2 (bicubic, per the log) and 1
            // selects 1. Any other value leaves the option's default.
            if (maxConcurrent == 2) {
                KLog.i(TAG, "use bicubic filter");
                playerOptions.samplerFilter = 2;
            } else if (maxConcurrent == 1) {
                KLog.i(TAG, "use half bicubic filter");
                playerOptions.samplerFilter = 1;
            }
            playerOptions.usingSurfaceView = usingSurfaceView;

            vodPlayer = new VodPlayer(context, playerOptions);

            View playerView;
            playerView = (View) vodPlayer.getPlayerView();

            // The render view fills this layout, and release removes it again.
            addView(playerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // All nine listener fields are attached in one place, so any replacement of a listener
            // field must happen before this point to take effect.
            vodPlayer.setOnPlayerStatisticsListener(this.statisticsListener);
            vodPlayer.setOnPlayerLoadingUpdateListener(this.loadingUpdateListener);
            vodPlayer.setOnPlayerPlayPositionUpdateListener(this.playPositionListener);
            vodPlayer.setOnPlayerCachePositionUpdateListener(this.cachePositionListener);
            vodPlayer.setOnPlayerInfoListener(this.infoListener);
            vodPlayer.setOnPlayerPlayCompletionListener(this.playCompletionListener);
            vodPlayer.setOnPlayerFirstVideoFrameShowListener(this.firstFrameListener);
            vodPlayer.setOnPlayerErrorListener(this.errorListener);
            vodPlayer.setOnPlayerStateUpdateListener(this.stateUpdateListener);
        } else {
            KLog.w(TAG, "innerInitPlayer not null, do nothing");
        }
    }

    @Override
    public void playVideo(String url, int loopCount) {
        if (vodPlayer != null) {
            KLog.i(TAG, "start called，url: %s", url);

            // Resetting duration makes progress callbacks report a total of 0 until the new
            // resource's length arrives.
            duration = 0L;

            // updatePlayState runs before start, so the listener sees LOADING before any PLAYING
            // or ERROR the player raises for this source.
            updatePlayState(PlayState.START);
            // Unlike startUrl, the source type is fixed at 2 and no IPv6 conversion is done.
            // loopCount is applied before start.
            DataSource dataSource = new DataSource(url, 2);
            vodPlayer.setDataSource(dataSource);
            vodPlayer.setNumberOfLoops(loopCount);
            vodPlayer.start();
        } else {
            KLog.e(TAG, "start called failed, player is null");
        }
    }

    public void seekTo(long ms) {
        if (vodPlayer != null) {
            KLog.i(TAG, "seekTo %d", ms);
            // The position is passed through unchanged in milliseconds; playState and listener
            // status are not touched.
            vodPlayer.seekTo(ms);
        } else {
            KLog.e(TAG, "seekTo called failed, player is null");
        }
    }

    public void startUrl(String url) {
        // Delegates with video type 0.
        startUrl(url, 0);
    }


    public void startUrl(String url, int videoType) {
        String v6Url = url;
        if (vodPlayer != null) {
            ISmallVideoConfig config = SmallVideoConfigManager.INSTANCE.getConfig();
            // With no registered config, IPv6 is treated as off.
            boolean isOpenIpv6 = config != null ? config.isEnabled() : false;
            if (isOpenIpv6) {
                url = SmallVideoIPV6Config.getInstance().convertToIpv6Url(url);
                v6Url = url;
            } else {
                // v6Url is only used in the log line, where an empty value means no conversion
                // happened.
                v6Url = "";
            }
            KLog.i(TAG, "start called，url: %s, ipv6Url: %s", url, v6Url);

            duration = 0L;

            updatePlayState(PlayState.START);
            DataSource dataSource = new DataSource(url, videoType);
            vodPlayer.setDataSource(dataSource);
            // No loop count is set on this path, so the count from an earlier setAutoReplay or
            // playVideo call stays on the player.
            vodPlayer.start();
        } else {
            KLog.e(TAG, "start called failed, player is null");
        }
    }

    public void startWithDataSource(DataSource dataSource) {
        // A null source is rejected before playState changes, so the listener gets no LOADING
        // event.
        if (dataSource == null) {
            KLog.e(TAG, "start called failed, DataSource is null");
            return;
        }

        if (vodPlayer != null) {
            duration = 0L;

            updatePlayState(PlayState.START);
            vodPlayer.setDataSource(dataSource);
            vodPlayer.start();
        } else {
            KLog.e(TAG, "start called failed, player is null");
        }

    }

    public void pause() {
        if (vodPlayer != null) {
            KLog.i(TAG, "pause called");
            // State and status change before the player is paused. PAUSE and STOP both map to
            // PlayStatus.STOP, so listeners cannot tell them apart.
            updatePlayState(PlayState.PAUSE);
            vodPlayer.pause();
        } else {
            KLog.e(TAG, "pause called failed, player is null");
        }
    }

    public void resume() {
        if (vodPlayer != null) {
            KLog.i(TAG, "resume called");
            // Resume sends LOADING again. PLAYING can follow through stateUpdateListener when the
            // player moves from state 5 to 4.
            updatePlayState(PlayState.START);
            vodPlayer.resume();
        } else {
            KLog.e(TAG, "resume called failed, player is null");
        }
    }

    @Override
    public void stop() {
        if (vodPlayer != null) {
            KLog.i(TAG, "stop called");
            updatePlayState(PlayState.STOP);
            vodPlayer.stop();
        } else {
            KLog.e(TAG, "stop called failed, player is null");
        }
    }

    @Override
    public void release() {
        // The crash listener is cleared even when there is no player.
        clearCrashListener();
        if (vodPlayer != null) {
            KLog.i(TAG, "release called");
            updatePlayState(PlayState.STOP);
            // The player is released before its view is removed. vodPlayer keeps its reference
            // afterwards, so this instance cannot build a new player.
            vodPlayer.release();
            removeView((View) vodPlayer.getPlayerView());
        } else {
            KLog.e(TAG, "release called failed, player is null");
        }
    }

    public void setAutoReplay(boolean isAuto) {
        if (vodPlayer != null) {
            KLog.i(TAG, "setAutoReplay called: %b", isAuto);
            // Integer.MAX_VALUE loops endlessly and 0 plays once. The value replaces any loopCount
            // given to playVideo.
            int numberOfLoops = isAuto ? Integer.MAX_VALUE : 0;
            vodPlayer.setNumberOfLoops(numberOfLoops);
        } else {
            KLog.e(TAG, "setAutoReplay called failed, player is null");
        }
    }

    public void setVolume(int volume) {
        if (vodPlayer != null) {
            KLog.i(TAG, "setVolume called:%s", volume);
            vodPlayer.setVolume(volume);
        } else {
            KLog.e(TAG, "setVolume called failed, player is null");
        }
    }

    @Override
    public void setIsSpecialMp4WithAlpha(boolean isSpecialMp4WithAlpha) {
        if (vodPlayer != null) {
            vodPlayer.setIsSpecialMp4WithAlpha(isSpecialMp4WithAlpha);
        }
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        if (vodPlayer != null) {
            KLog.i(TAG, "setScaleMode called: %s", scaleMode);
            // ASPECT_FIT and any other value, null included, map to display mode 1; only
            // CLIP_TO_BOUNDS gives 2.
            int mode = 1;
            if (scaleMode == ScaleMode.ASPECT_FIT) {
                mode = 1;
            } else if (scaleMode == ScaleMode.CLIP_TO_BOUNDS) {
                mode = 2;
            }
            vodPlayer.setDisplayMode(mode);
        } else {
            KLog.e(TAG, "setScaleMode called failed, player is null");
        }
    }

    @Override
    public void setPlayListener(PlayListener playListener) {
        KLog.i(TAG, "setPlayListener called with: playListener = " + playListener);
        // Only one listener is kept, and a new call replaces the old one. null stops all status
        // and progress callbacks.
        this.playListener = playListener;
    }

    public View getPlayerView() {
        View view = null;
        // Returns null when there is no player or its render object is not an Android View, so
        // callers must check.
        if (vodPlayer != null && vodPlayer.getPlayerView() != null) {
            if (vodPlayer.getPlayerView() instanceof View) {
                view = (View) vodPlayer.getPlayerView();
            }
        }
        return view;
    }

    @Override
    public boolean isPlaying() {
        boolean isPlaying = this.playState == PlayState.START;
        KLog.i(TAG, "isPlaying called: %b, playState: %s", isPlaying, playState);
        return isPlaying;
    }

    public boolean getIsSubProcess() {
        if (vodPlayer != null) {
            // Reports false while no player has been created.
            return vodPlayer.isSubprocessMode();
        }
        return false;
    }

    public void addCrashListener(OnSubprocessCrashListener crashListener) {
        // Keeps at most one registration: the previous listener is removed from Preference before
        // the new one is added.
        if (this.crashListener != null) {
            Preference.removeCrashListener(this.crashListener);
        }
        this.crashListener = crashListener;
        Preference.addCrashListener(crashListener);
        KLog.i(TAG, "addCrashListener:%s", this.crashListener);
    }

    public void clearCrashListener() {
        KLog.i(TAG, "removeCrashListener:%s", crashListener);
        // Called from release, so a registered listener ends together with the player.
        Preference.removeCrashListener(crashListener);
        crashListener = null;
    }

    private void updatePlayState(PlayState playState) {
        KLog.i(TAG, "updatePlayState from %s to %s", this.playState, playState);
        this.playState = playState;
        // Example: pause sets PAUSE, which falls through to the STOP case and sends
        // PlayStatus.STOP, while START sends LOADING.
        switch (this.playState) {
            case START:
                notifyPlayStatusChange(PlayStatus.LOADING);
                break;
            case PAUSE:
            case STOP:
                notifyPlayStatusChange(PlayStatus.STOP);
                break;
            default:
                KLog.e(TAG, "updatePlayState: unknown", null, playState);
        }
    }

    private void notifyPlayStatusChange(PlayStatus playStatus) {
        KLog.i(TAG, "notifyPlayStatusChange called with: playStatus = " + playStatus);
        // Events are dropped when no listener is set, and they are delivered synchronously on the
        // calling thread.
        if (playListener != null) {
            playListener.onPlayStatusChanged(playStatus);
        }
    }


    /**
     * Unlike startUrl, this works without a player and returns null or empty input unchanged. With
     * IPv6 off, or no config registered, the input also comes back as is.
     */
    public String toIpv6Url(String originURL) {
        String SHOULDUSEV6URL = originURL;
        // If IPV6 open, open v6 url.
        if (originURL != null && !originURL.isEmpty()) {
            ISmallVideoConfig config = SmallVideoConfigManager.INSTANCE.getConfig();
            boolean isOpenIpv6 = config != null ? config.isEnabled() : false;
            if (isOpenIpv6) {
                SHOULDUSEV6URL = SmallVideoIPV6Config.getInstance().convertToIpv6Url(originURL);
                KLog.i(TAG, "shouldUseV6Url() url: %s, ipv6Url: %s", originURL, SHOULDUSEV6URL);
            }

        }
        return SHOULDUSEV6URL;
    }
}
