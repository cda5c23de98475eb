/*
 * Wraps a VodPlayer in a layout view and turns its events into PlayerCallback calls and status
 * queries. The constructor builds the player at once and gives a VodPlayerEventRegister this
 * class's main-looper Handler. Each message that Handler receives updates the shared playStatus,
 * position and cacheTime fields, fires callbacks, and on an error message runs the retry logic in
 * reportError. The control methods playUrl, pausePlayer, resumePlayer2 and seekTo read that shared
 * state, so once an error is recorded a later seek or resume restarts the whole URL.
 * releaseVodPlayer ends the lifecycle: after released is set, stopPlayer does nothing and
 * isPlaying, isReady and isBuffering return false.
 */
package com.yy.mobile.sdkwrapper.player.vod;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.baseapi.smallplayer.playipv6.SmallVideoIPV6Config;
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioManagerImpl;
import com.yy.mobile.sdkwrapper.valrelin.utils.ConstantsWrapper;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.transvod.player.DataSource;
import com.yy.transvod.player.PlayerOptions;
import com.yy.transvod.player.VodPlayer;
import com.yy.union.builtin.R;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseSmallVideoPlayer extends YYRelativeLayout implements IVideoPlayer {
    public static final String TAG = "BaseSmallVideoPlayerNew";

    public int playerViewType = 0;
    public PlayerCallback callback;
    /**
     * Display mode passed to VodPlayer.setDisplayMode: 0 is FillParent, 1 is AspectFit and 2 is
     * ClipToBounds, as mapped by setScaleMode and getScaleMode.
     */
    public int scaleMode;
    public VodPlayer vodPlayer;
    public long lastPosition;
    public long playedTime;
    /**
     * Last position from MSG_PLAYED_TIME, set to 0 when playback ends. resumePlayer2 seeks back
     * here after an error.
     */
    public long position;
    /**
     * Last cache position from MSG_CACHE_TIME, set to 0 when playback ends.
     */
    public long cacheTime;

    /**失败重试次数上限*/
    public int maxRetryTime = 2;
    /**失败重试次数*/
    public int retriedTimes;

    /**当前的播放状态*/
    public int playStatus;
    /**当前正在播放的url*/
    public String playingUrl;
    /**当前播放器是否被销毁*/
    public boolean released = true;
    /**是否发生错误*/
    public boolean errorEncountered;
    /**当前播放器是否被停止*/
    public boolean stopped;
    /**用户手动暂停播放*/
    public boolean userPaused = false;

    /**
     * Seek target kept until the first frame after a restart. It is applied only when above 0, so
     * both the initial -1 and the reset value 0 mean no seek is pending.
     */
    public long seekPosition = -1;

    /**
     * Bound to the main looper, so every field update and callback below runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VodPlayerEventRegister.MSG_STATE_CHANGE: { // state change
                    VodPlayerEventRegister.VodStateChangeInfo stateChangeInfo = (VodPlayerEventRegister.VodStateChangeInfo) msg.obj;
                    if (!isSourceValid("")) {
                        return;
                    }
                    int state = stateChangeInfo.status;
                    int reason = stateChangeInfo.reason;

                    MLog.info(TAG, "[vodStateChangeInfo] state:" + describeState(state) + " reason:" + describeReason(reason) + " cb=" + callback);
                    // The state is stored before the switch, so the status queries also see states
                    // that fire no callback, such as idle (1) and ready (2).
                    playStatus = state;
                    switch (state) {
                        case 1:
                            break;
                        case 2: {
                            break;
                        }
                        // Loading fires onLoading and then onReady, in that order, while handling
                        // the same message.
                        case 3: {
                            if (callback != null) {
                                callback.onLoading();
                                callback.onReady();
                            }
                            break;
                        }
                        case 4: {
                            if (callback != null) {
                                callback.onPlaying();
                            }
                            break;
                        }
                        case 5: {
                            if (callback != null) {
                                callback.onPaused();
                            }
                            break;
                        }
                        case 6: {
                            if (callback != null) {
                                callback.onEnded();
                            }
                            // Position and cache time drop to 0 at the end, so getCurrentPosition
                            // reports 0 until the next played-time message.
                            position = 0;
                            cacheTime = 0;
                            break;
                        }
                        // Invalid (7) and unknown (0) fire no callback here. They only set the
                        // error flag, which changes how seekTo and resumePlayer2 behave.
                        case 7:
                        case 0:
                            errorEncountered = true;
                            break;
                    }
                }
                break;
                case VodPlayerEventRegister.MSG_BUFFERING: { // buffering change
                    VodPlayerEventRegister.VodBufferingChangeInfo bufferingChangeInfo =
                            (VodPlayerEventRegister.VodBufferingChangeInfo) msg.obj;
                    if (!isSourceValid("")) {
                        return;
                    }
                    int percent = bufferingChangeInfo.progress;
                    MLog.infoTagged(TAG, "[vodBufferingChangeInfo] percent:%d", percent);
                }
                break;
                case VodPlayerEventRegister.MSG_PLAYED_TIME: { // played time
                    VodPlayerEventRegister.VodPlayedTimeInfo vodPlayedTimeInfo = (VodPlayerEventRegister.VodPlayedTimeInfo) msg.obj;
                    if (!isSourceValid("")) {
                        return;
                    }
                    position = vodPlayedTimeInfo.position;
                    if (null != callback) {
                        callback.onProgressChanged(vodPlayedTimeInfo.duration, position);
                    }
                }
                break;
                case VodPlayerEventRegister.MSG_CACHE_TIME: { // cache time
                    VodPlayerEventRegister.VodCacheTimeInfo vodCacheTimeInfo = (VodPlayerEventRegister.VodCacheTimeInfo) msg.obj;
                    if (!isSourceValid("")) {
                        return;
                    }
                    cacheTime = vodCacheTimeInfo.cachePosition;
                    MLog.debug(TAG, "[vodCacheTimeInfo] cacheTime:%d", cacheTime);
                    if (null != callback) {
                        callback.onCacheTimeChanged(cacheTime);
                    }
                }
                break;
                case VodPlayerEventRegister.MSG_VIDEO_SIZE: { // video size
                    VodPlayerEventRegister.VodVideoSizeInfo vodVideoSizeInfo = (VodPlayerEventRegister.VodVideoSizeInfo) msg.obj;
                    if (!isSourceValid("")) {
                        return;
                    }
                    float h = vodVideoSizeInfo.height;
                    float w = vodVideoSizeInfo.width;
                    MLog.infoTagged(TAG, "[vodVideoSizeInfo] height:%f, width=%f", h, w);
                    if (null != callback) {
                        callback.onVideoSizeChanged(w, h);
                    }
                }
                break;
                case VodPlayerEventRegister.MSG_ERROR: { // error
                    VodPlayerEventRegister.VodErrorInfo vodErrorInfo = (VodPlayerEventRegister.VodErrorInfo) msg.obj;
                    if (!isSourceValid("")) {
                        return;
                    }
                    int errorCode = vodErrorInfo.errorCode;
                    int statusCode = vodErrorInfo.statusCode;
                    MLog.infoTagged(TAG, "[vodErrorInfo] errorCode:%d, statusCode=%d", errorCode, statusCode);
                    // reportError decides between reporting the error and replaying the URL,
                    // depending on the network and the retry count.
                    reportError(errorCode, statusCode);
                }
                break;
                // The first frame ends an error episode: the flag and retry count reset, then a
                // seek saved during the error is applied once and cleared. Example: seekTo(15000)
                // while errored stores 15000 and restarts; here vodPlayer.seekTo(15000) runs and
                // seekPosition becomes 0.
                case VodPlayerEventRegister.MSG_FIRST_FRAME: {
                    errorEncountered = false;
                    retriedTimes = 0;
                    if (callback != null) {
                        callback.onStart();
                        callback.onResume4();
                    }
                    if (seekPosition > 0 && vodPlayer != null) {
                        vodPlayer.seekTo(seekPosition);
                        seekPosition = 0;
                    }
                }
                break;
            }
        }
    };

    /**
     * Field initialisers run before the constructor body, so the player built in the constructor
     * gets avcCodec 1 unless getDecodeType is overridden. setDecodeType called later changes only
     * what getDecodeType returns.
     */
    public int decodeType = 1;

    public BaseSmallVideoPlayer(Context context) {
        this(context, null);
    }

    public BaseSmallVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the usingSurfaceView styleable attribute, which is false when it is absent or no
     * attributes are given. The player is then built immediately, so a VodPlayer exists from the
     * moment the view is constructed.
     */
    public BaseSmallVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean useSurfaceView = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseSmallVideoPlayer);
            useSurfaceView = a.getBoolean(R.styleable.BaseSmallVideoPlayer_usingSurfaceView, false);
            a.recycle();
        }

        initPlayer(useSurfaceView);
    }

    @Override
    public boolean takeScreenshot(String savePath) {
        if (vodPlayer != null) {
            vodPlayer.screenShot(getScreenSnapshotExecutor(), (VodPlayer.OnScreenShotListener) bitmap -> {
                if (bitmap != null) {
                    ReplayUtil.saveBitmapToSdCard(bitmap, savePath);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public ConstantsWrapper.ScaleMode getScaleMode() {
        // Any stored value other than 0 or 1 is reported as ClipToBounds.
        if (scaleMode == 0) {
            return ConstantsWrapper.ScaleMode.FillParent;
        }
        if (scaleMode == 1) {
            return ConstantsWrapper.ScaleMode.AspectFit;
        }
        return ConstantsWrapper.ScaleMode.ClipToBounds;
    }

    @Override
    public IVideoPlayer seekTo(long time) {
        MLog.infoTagged(TAG, "[seekTo] time=%d, isErrorEncountered=%b, mPlayStatus=%s",
                time, errorEncountered, describeState(playStatus));
        // While in error the target is stored and the URL replayed through restart, and the
        // first-frame handler applies the target. Otherwise any pending target is cleared and the
        // seek goes straight to VodPlayer.
        if (errorEncountered) {
           seekPosition = time;
           restart();
        } else {
            seekPosition = 0;
            vodPlayer.seekTo(time);
        }
        return this;
    }

    @Override
    public IVideoPlayer pauseByUser(boolean needPlay) {
        // The argument is stored as userPaused unchanged; the pause itself goes through the
        // state-gated pausePlayer.
        userPaused = needPlay;
        return pausePlayer();
    }

    @Override
    public IVideoPlayer toggleByUser(boolean isPlayingStatus) {
        // Stores the flag as given, then pauses or resumes depending on isPlaying.
        userPaused = isPlayingStatus;
        return toggleResume();
    }

    @Override
    public IVideoPlayer resumeByUser(boolean isPlayingStatus) {
        userPaused = isPlayingStatus;
        return resumePlayer2();
    }

    @Override
    public void setAudioFocus(boolean getFocus) {
        // Delegates to the shared AudioManagerImpl: true calls closeAudio and false calls
        // openAudio. Player setup and restart pass true; releaseVodPlayer passes false when asked
        // to abandon focus.
        if (getFocus) {
            AudioManagerImpl.getInstance().closeAudio();
        } else {
            AudioManagerImpl.getInstance().openAudio();
        }
    }

    private static final int MAX_SCREEN_SNAPSHOT_THREADS = 1;
    public ThreadPoolExecutor screenSnapshotExecutor;

    /**
     * Lazily builds one executor shared by all screenshots. It has a single background-priority
     * thread and an unbounded queue, so requests run one at a time in order.
     * allowCoreThreadTimeOut lets the thread exit after 1 second idle; a new one is made for the
     * next task.
     */
    private ThreadPoolExecutor getScreenSnapshotExecutor() {
        if (null == screenSnapshotExecutor) {
            // 异步截图需要开启线程池，优先级低
            ThreadFactory taskThreadFactory = new TaskThreadFactory("", Process.THREAD_PRIORITY_BACKGROUND);
            screenSnapshotExecutor = new ThreadPoolExecutor(
                    MAX_SCREEN_SNAPSHOT_THREADS,
                    MAX_SCREEN_SNAPSHOT_THREADS,
                    1,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    taskThreadFactory);
            screenSnapshotExecutor.allowCoreThreadTimeOut(true);
        }
        return screenSnapshotExecutor;
    }

    /**
     * 仅设置播放源url。
     */
    @Override
    public void setPlayingUrl(String url) {
        // Only stores the converted URL; nothing plays until play or playUrl is called.
        String ipv6Url = SmallVideoIPV6Config.getInstance().convertToIpv6Url(url);
       playingUrl = ipv6Url;
    }

    private void initPlayer(boolean usingSurfaceView) {
        createVodPlayer(usingSurfaceView);
    }

    @Override
    public void onDestroy() {
        MLog.info(TAG, "onDestroy");
        releasePlayer();
    }

    @Override
    public void onStop() {
        MLog.info(TAG, "onStop");
    }

    @Override
    public IVideoPlayer play() {
        // A blank stored URL makes the callback receive error 258 instead of starting playback.
        if (BlankUtil.isBlank(playingUrl)) {
            if (callback != null) {
                callback.onError(258);
            }
        } else {
            playUrl(playingUrl);
        }
        return this;
    }

    @Override
    public IVideoPlayer playUrl(String url) {
        if (BlankUtil.isBlank(url)) {
            if (callback != null) {
                callback.onError(258);
            }
        } else {
            // The URL is converted here as well, so playingUrl always holds the converted form.
            String ipv6Url = SmallVideoIPV6Config.getInstance().convertToIpv6Url(url);
            // The first play starts directly. Any later call stops the current stream and clears
            // lastPosition and playedTime before switching, so playUrl can be called again to
            // change the source.
            if (null == playingUrl) {
                playingUrl = ipv6Url;
                startPlayUrl(ipv6Url);
            } else {
                stopPlayer();
                resetPlayTimes();
                playingUrl = ipv6Url;
                startPlayUrl(ipv6Url);
            }
        }
        return this;
    }

    @Override
    public IVideoPlayer setPlayerViewType(int playerViewType) {
        this.playerViewType = playerViewType;
        return this;
    }

    private boolean isSourceValid(String urlTip) {
        return true;
    }

    /**
     * 释放播放器。
     * 参与播放器生命周期调用的接口：
     * <ol>
     * <li>{@link #playUrl(String)}    调用该接口播放url</li>
     * <li>{@link #pauseVodPlayer()}   调用该接口暂停播放</li>
     * <li>{@link #releaseVodPlayer(boolean)} 该接口在播放器release时调用</li>
     * <li>{@link #isIdleStatus()}     判断播放器是否处于IDLE状态</li>
     * </ol>
     */
    @Override
    public void releaseVodPlayer(boolean needAbandonFocus) {
        MLog.info(TAG, "releasePlayer" + needAbandonFocus);
        // The released guard makes a second call do nothing, including the focus change. The
        // register is unbound before the player is stopped and released.
        if (!released) {
            released = true;
            stopped = true;
            if (null != vodPlayer) {
                if (eventRegister != null) {
                    eventRegister.unbindPlayer(vodPlayer);
                }
                vodPlayer.stop();
                vodPlayer.release();
            }
            if (needAbandonFocus) {
                setAudioFocus(false);
            }
        }
    }

    @Override
    public void releasePlayer() {
        MLog.info(TAG, "releasePlayer");
        releaseVodPlayer(true);
    }

    private void createVodPlayer(boolean usingSurfaceView) {
        // Fixes the player's configuration at construction: black background, surface choice,
        // decoder from getDecodeType and display mode 0 (FillParent).
        setBackgroundColor(Color.BLACK);

        PlayerOptions playerOptions = new PlayerOptions();
        playerOptions.usingSurfaceView = usingSurfaceView;

        playerOptions.avcCodec = getDecodeType();

        vodPlayer = new VodPlayer(getContext(), playerOptions);
        vodPlayer.setNumberOfLoops(0);
        // The screen stays on for as long as this view is shown.
        setKeepScreenOn(true);
        scaleMode = 0;
        vodPlayer.setDisplayMode(scaleMode);

        View playerView = (View) vodPlayer.getPlayerView();

        // The player view fills this layout.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(playerView, layoutParams);
        // initEventListener clears released, which is what allows stopPlayer and releaseVodPlayer
        // to act on this player.
        initEventListener();
    }

    public VodPlayerEventRegister eventRegister;

    /**
     * Marks the player live, gives a new register this Handler for the player's events, and takes
     * audio focus through setAudioFocus(true).
     */
    private void initEventListener() {
        released = false;
        eventRegister = new VodPlayerEventRegister();
        eventRegister.bindPlayer(vodPlayer, handler);

        setAudioFocus(true);
    }

    @Override
    public IVideoPlayer stopPlayer() {
        // After release this only logs. Otherwise stopped is set and the player is stopped;
        // playingUrl is kept, so play or restart can start it again.
        if(released) {
            MLog.warn(TAG, "stopPlayer, but player has released");
        }else {
            MLog.info(TAG, "stopPlayer");
            stopped = true;
            if (null != vodPlayer) {
                vodPlayer.stop();
            }
        }
        return this;
    }

    @Override
    public boolean isPlaying() {
        boolean isreleased = released;
        // Release is checked first, so a released player is never reported as playing, whatever
        // the last state code was.
        if (isreleased || null == vodPlayer) {
            return false;
        }
        return playStatus == 4;
    }

    @Override
    public boolean isIdleStatus() {
        return playStatus == 1;
    }

    @Override
    public boolean isIdleOrInvalid() {
        // True for state 7 (invalid) or 0 (unknown), the same states that set errorEncountered.
        return playStatus == 7 || playStatus == 0;
    }

    @Override
    public boolean isPausedStatus() {
        return playStatus == 5;
    }

    @Override
    public boolean isReady() {
        boolean isreleased = released;
        if (isreleased) {
            return false;
        }
        return playStatus == 2;
    }

    @Override
    public boolean isPlaybackEnded() {
        return playStatus == 6;
    }

    @Override
    public boolean isLoadingStatus() {
        return playStatus == 3;
    }

    @Override
    public boolean isBuffering() {
        // Same state code as isLoadingStatus (3), except that a released player reports false
        // here.
        boolean isreleased = released;
        if (isreleased) {
            return false;
        }
        return playStatus == 3;
    }

    private String stripM3u8Suffix(String url) {
        // Trims only when ".m3u8" is followed by more text. For example, "v.m3u8?k=1" becomes "v.m3u8".
        // Blank input and URLs ending in ".m3u8" are returned unchanged.
        if(!BlankUtil.isBlank(url) && url.contains(".m3u8") && !url.endsWith(".m3u8")){
            try {
                return url.substring(0, url.indexOf(".m3u8") + ".m3u8".length());
            }catch (Exception ex){
                MLog.info(TAG, "checkUrlLegitimate error: ", Log.getStackTraceString(ex));
            }
        }
        return url;
    }

    /**
     * Unlike playUrl, this neither converts the URL, updates playingUrl nor resets counters.
     * reportError calls it directly to replay the current URL.
     */
    private void startPlayUrl(String url) {
        MLog.infoTagged(TAG, "[playUrl] decodeType=%d, url=%s", getDecodeType(), url);

        if (BlankUtil.isBlank(url)) {
            if (callback != null) {
                callback.onError(258);
            }
            return;
        }
        if (null != vodPlayer) {
            // Start play
            String plyUrl = url;
            // The defaults are srcFmt 1 and cachePolicy 2. A URL containing .m3u8 switches to
            // srcFmt 3 and cachePolicy 0 and is trimmed by stripM3u8Suffix.
            int srcFmt = 1, cachePolicy = 2;
            if(plyUrl.contains(".m3u8")){
                cachePolicy = 0;
                srcFmt = 3;
                plyUrl = stripM3u8Suffix(url);
            }
            MLog.info(TAG, "[playUrl] srcFmt="+srcFmt + " cachePolicy=" + cachePolicy + " url="+plyUrl);
            DataSource dataSource = new DataSource(plyUrl, 0, srcFmt, cachePolicy, false);
            vodPlayer.setDataSource(dataSource);
            vodPlayer.start();
        } else {
            MLog.warn(TAG, "mVodPlayer is null");
        }
    }

    /**
     * 暂停播放器，可再次播放
     */
    @Override
    public IVideoPlayer pauseVodPlayer() {
        // Pauses in any state, unlike pausePlayer, which checks the state first.
        if (null != vodPlayer) {
            vodPlayer.pause();
        }
        return this;
    }

    @Override
    public IVideoPlayer pausePlayer() {
        MLog.info(TAG, "[pausePlayer], mIsUserPause=" + userPaused +
                ",mPlayStatus=" + playStatus);
        int status = playStatus;
        // Only playing (4), loading (3) and ready (2) are paused; in any other state the call does
        // nothing.
        if (status == 4
                || status == 3
                || status == 2) {
            if (null != vodPlayer) {
                vodPlayer.pause();
            }
        }
        return this;
    }

    public IVideoPlayer toggleResume() {
        if(isPlaying()) {
            pausePlayer();
        }else {
            resumePlayer2();
        }
        return this;
    }

    @Override
    public IVideoPlayer resumePlayer2() {
        MLog.infoTagged(TAG, "[resumePlayer()], mIsUserPause=%b",userPaused);
        // After an error, resuming means replaying from the last reported position: seekTo stores
        // position and restarts, and the first frame seeks back there.
        if(errorEncountered) {
            seekTo(position);
        }
        // No resume call is made when already playing, when playbackBlocked is set, or when no URL
        // is stored.
        if (isPlayingStatus() || playbackBlocked || BlankUtil.isBlank(playingUrl)) {
            return this;
        }
        MLog.info(TAG, "resumePlayer");
        if (null != vodPlayer) {
            vodPlayer.resume();
        }
        return this;
    }

    public boolean playbackBlocked;
    private void blockResume() {
        playbackBlocked = true;
    }

    @Override
    public boolean isPlayingStatus() {
        return playStatus == 4;
    }

    @Override
    public IVideoPlayer restart() {
        MLog.info(TAG, "restart");
        // The player is stopped and the old register unbound, then a new one is bound to the same
        // VodPlayer instance and the current URL is played again.
        stopPlayer();
        if (null != vodPlayer) {
            if (null != eventRegister) {
                eventRegister.unbindPlayer(vodPlayer);
            }
            eventRegister = new VodPlayerEventRegister();
            eventRegister.bindPlayer(vodPlayer, handler);
            setAudioFocus(true);
        }
        // playUrl sees the stored URL, so it calls stopPlayer again and clears play times before
        // starting the same stream.
        playUrl(playingUrl);
        return this;
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * 是否为用户手动暂停
     */
    public boolean isUserPaused() {
        return userPaused;
    }

    @Override
    public boolean isCompleted() {
        return playStatus == 6;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public int getDecodeType() {
        return decodeType;
    }

    /**
     * @return 当前视频/视频总长度
     */
    @Override
    public long getLength() {
        // Returns 0 when there is no player; otherwise the duration comes from VodPlayer.
        if (null != vodPlayer) {
            return vodPlayer.getDuration();
        }
        return 0;
    }

    public int getMaxRetryTime() {
        return this.maxRetryTime;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    @Override
    public int getPlayerViewType() {
        return playerViewType;
    }

    /**
     * 获取当前播放的url
     */
    @Override
    public String getPlayingUrl() {
        return playingUrl;
    }

    public int getRetriedTimes() {
        return retriedTimes;
    }

    /**
     * Returns the same value as getCurrentPosition.
     */
    public long getTime() {
        return position;
    }

    @Override
    public void setDecodeType(int decodeType) {
        this.decodeType = decodeType;
    }

    public void setMaxRetryTime(int times) {
        maxRetryTime = times;
    }

    @Override
    public void setScaleMode(ConstantsWrapper.ScaleMode scaleMode) {
        // FillParent maps to 0 and AspectFit to 1; anything else, null included, maps to 2. The
        // mode is pushed to the player immediately.
        if (scaleMode == ConstantsWrapper.ScaleMode.FillParent) {
            this.scaleMode = 0;
        } else if (scaleMode == ConstantsWrapper.ScaleMode.AspectFit) {
            this.scaleMode = 1;
        } else {
            this.scaleMode = 2;
        }

        if (vodPlayer != null) {
            vodPlayer.setDisplayMode(this.scaleMode);
        }
    }

    private void resetPlayTimes() {
        lastPosition = 0;
        playedTime = 0;
    }

    private void reportError(int code, int what) {
        MLog.info(TAG, "VodPlayer ERROR,errorCode=%d, statusCode=%d", code, what);
        // The network check comes first: with no network the callback gets 256 and the retry count
        // is left as it is. Otherwise the URL is replayed silently up to maxRetryTime times.
        // Example with maxRetryTime 2: errors one and two replay (retriedTimes 1, then 2); error
        // three resets the count to 0 and calls onError(mapErrorCode(code)).
        if (!NetworkUtils.isNetworkStrictlyAvailable(getContext())) {
            MLog.info(TAG, "retryPlay isNetworkStrictlyAvailable false");
            if (callback != null) {
                callback.onError(256);
            }
        } else if (getRetriedTimes() < getMaxRetryTime()) {
            retriedTimes++;
            stopPlayer();
            startPlayUrl(playingUrl);
        } else {
            retriedTimes = 0;
            if (callback != null) {
                callback.onError(mapErrorCode(code));
            }
        }
    }

    private int mapErrorCode(int errCode) {
        // Codes 0 to 3 inclusive map to 256 and all others, negatives included, to 257. For
        // example, 3 gives 256 and 4 gives 257.
        if (0 <= errCode && errCode <= 3) {
            return 256;
        }
        return 257;
    }

    /**
     * Returns state description
     * */
    public static String describeState(int state) {
        // Used for log text here; any value not listed gives "Unknown".
        switch (state) {
            case 1:
                return "PLAYER_STATE_IDLE";
            case 3:
                return "PLAYER_STATE_LOADING";
            case 4:
                return "PLAYER_STATE_PLAYING";
            case 5:
                return "PLAYER_STATE_PAUSED";
            case 6:
                return "PLAYER_STATE_ENDED";
            case 7:
                return "PLAYER_STATE_INVALID";
            case 0:
                return "PLAYER_STATE_UNKNOW";
            case 2:
                return "PLAYER_STATE_READY";
            default:
                return "Unknown";
        }
    }

    /**
     * Returns reason description
     * */
    public static String describeReason(int reason) {
        switch (reason) {
            case 0:
                return "PLAYREASON_OK";
            case 1:
                return "PLAYREASON_BOTH_NETWORK_BAD";
            case 2:
                return "PLAYREASON_ANCHOR_NETWORK_BAD";
            case 3:
                return "PLAYREASON_AUDIENCE_NETWORK_BAD";
            default:
                return "Unknown";
        }
    }

    /**
     * A class customizing ThreadFactory.
     *
     */
    public static class TaskThreadFactory implements ThreadFactory {

        public final String namePrefix;
        public final int priority;
        public final AtomicInteger threadCounter = new AtomicInteger();

        public TaskThreadFactory(String namePrefix, int priority) {
            this.namePrefix = namePrefix;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are named with the prefix, a dash and a counter starting at 0, so the empty
            // prefix used above gives "-0", "-1" and so on. Priority is set inside run because
            // Process.setThreadPriority applies to the calling thread. A thread already
            // interrupted when it starts returns without running its task.
            Thread result = new Thread(runnable, namePrefix + "-" + threadCounter.getAndIncrement()) {
                @Override
                public void run() {
                    Process.setThreadPriority(priority);
                    if (isInterrupted()) {
                        return;
                    }
                    super.run();
                }
            };
            return result;
        }

    }
}
