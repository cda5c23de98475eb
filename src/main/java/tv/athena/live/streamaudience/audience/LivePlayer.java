/*
 * Runs one playback session over a set of LiveInfo sources: it picks a source, a video gear and a
 * line, chooses the matching StreamInfo and hands it to MediaPlayManager to subscribe. Requests
 * for quality, line or source are first stored in cacheBuilder and only copied into playerConfig
 * by updateAndCheckPlayConfig, which runs when play starts and when a started player gets new
 * info. The shared path for starting, switching and restarting is innerSwitchQuality2, which
 * chooses the source, chooses the stream, subscribes and then reports the state change. Player
 * messages arrive through the listener that init registers and startPlay() unregisters; preCheck
 * drops messages for other uids and onMessage turns the rest into state changes and handler
 * callbacks. Every play state change goes through updatePlayState, which drops repeats and calls
 * handlers only while needCallback is set.
 */
package tv.athena.live.streamaudience.audience;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.athena.live.player.bean.ATHJoyPkPipParameter;
import tv.athena.live.streamaudience.AudienceProvider;
import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.play.IPlayInfoController;
import tv.athena.live.streamaudience.audience.play.MediaPlayManager;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj;
import tv.athena.live.streamaudience.audience.play.screenshot.VideoScreenShotCallback;
import tv.athena.live.streamaudience.audience.streamline.CdnPlayFailEvent;
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo;
import tv.athena.live.streamaudience.audience.streamline.StreamLineSelector;
import tv.athena.live.streamaudience.audience.streamline.YLKLineInfo;
import tv.athena.live.streamaudience.model.AudioInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.LiveKitMsg;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.VideoInfo;
import tv.athena.live.streamaudience.model.VideoScale;
import tv.athena.live.streamaudience.utils.CollectionUtils;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.hiidoreport.CdnPlayerFunction;
import tv.athena.live.streambase.hiidoreport.SMCdnPlayerReportUtil;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.model.ClientRole;
import tv.athena.live.streambase.model.LiveEventHandler;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.thunder.ThunderManager;

/**
 * 媒体播流模块
 * 负责连接服务器拉流准备播放
 * 负责统计播放信息{@link PlayerMessage}
 */
public class LivePlayer extends AbsLivePlayer implements ILivePlayer, StreamLineRepo.StreamLineListListener, IPlayInfoController, LiveEventHandler {
    public static final String TAG56 = "all==pl==lp==LivePlayer";
    public LiveInfo liveInfo;
    //可能有多个流的列表
    public final Set<LiveInfo> sourceLiveInfoSet;
    /**
     * Created last in the constructor, so code the constructor runs before it, such as
     * notifyLiveInfoChanged, must not rely on it.
     */
    public MediaPlayManager mediaPlayManager;
    /**
     * Set to true by prepareSourceForStart at the start of every switch or start, and set to false
     * by stopPlayInner and by removeLiveInfoSet when the current info is removed.
     */
    public boolean isStarted = false;
    public boolean isMix;

    /**
     * The stream last passed to subscribe, or rebuilt by updateCurrentStream; null until the first
     * successful subscribe. updateLiveInfo compares new streams against it to decide whether to
     * restart playback.
     */
    public StreamInfo streamInfo;
    /**
     * The configuration actually used for choosing streams. cacheBuilder holds pending requests
     * that are merged into it later.
     */
    public PlayerConfig playerConfig;
    /**
     * Pending quality, line and source requests from setVideoQuality, setVideoLine, setVideoSource
     * and the preferred gear. It is replaced by a new builder on every start or switch and on
     * stop, so a request that has not been merged by then is lost.
     */
    public PlayerConfig.Builder cacheBuilder;
    /**
     * Number of mixLayout params in the current mixed video, updated only for mixed streams in
     * updateLiveInfo and reset to 0 on teardown in start().
     */
    public int personCount;

    /**
     * Fixed by the first LiveInfo. addLiveInfoSet and updateLiveInfoSet skip any info whose
     * isMultiSource() differs from it, so the set never mixes the two kinds.
     */
    public boolean isMultiSource;
    public ILivePlayer.PlayState playState;

    public StreamInfoChangeHandler streamInfoChangeHandler;

    /**
     * Boxed, and set to true in the constructor; checkPlayOption, setAudioEnable and
     * setVideoEnabled call equals on them, so they must not be left null.
     */
    public Boolean enableAudio;
    public Boolean enableVideo;
    /**
     * Set by stopPlayWithAudio and setStopPlayWithAudioFlag2, and cleared by startPlayWithCallback
     * and start(); it is only stored and reported here.
     */
    public boolean stopPlayWithAudio = false;
    /**
     * Shared repo taken from AudienceProvider for this YLKLive. It may be null, so every use is
     * guarded.
     */
    public StreamLineRepo streamLineRepo;
    /**
     * Created once by init and reused, so repeated init calls register the same listener object.
     */
    public PlayerMessageCenter.PlayerMessageListener messageListener;

    /**
     * Same as the three-argument constructor with no player UUID to reuse.
     */
    public LivePlayer(Set<LiveInfo> liveInfoSet, YLKLive ylkLive) {
        this(liveInfoSet, ylkLive, null);
    }

    public LivePlayer(Set<LiveInfo> liveInfoSet, YLKLive ylkLive, String reusePlayerUUID) {
        super(ylkLive);
        YLKLog.info(getTag(), "LivePlayer create: liveInfoSetSize=" + FP.sizeOfCollection(liveInfoSet) + " ,hash:" + hashCode()
                + ", liveInfoSet=" + liveInfoSet + ", ylkLive=" + ylkLive + ", reusePlayerUUID=" + reusePlayerUUID);
        // The repo is fetched first because setupWithLiveInfo, through setupPlayerConfig and
        // lineNumBySource, and notifyLiveInfoChanged read it.
        streamLineRepo = AudienceProvider.INSTANCE.getStreamLineRepo(ylkLive);
        if (streamLineRepo == null) {
            YLKLog.error(getTag(), "LivePlayer: error no streamLineRepo");
        }
        // Created before anything can reach updatePlayState, which calls needCallback.get().
        needCallback = new AtomicBoolean(true);

        // Must exist before setupWithLiveInfo, which clears and refills it.
        sourceLiveInfoSet = new HashSet<>();
        setupWithLiveInfo(liveInfoSet);
        // Binds the code-rate handler to the current info; if liveInfoSet was null, liveInfo is
        // still null at this point.
        createStreamInfoChangeHandler(liveInfo);
        resetCacheBuilder();
        enableVideo = true;
        enableAudio = true;
        resetPlayState();
        // Registers this player for join, leave and joining events; start() removes it again.
        ylkLive.addEventHandler(this);
        // Sends the initial source set to the stream line repo before any play starts.
        this.notifyLiveInfoChanged();

        mediaPlayManager = new MediaPlayManager(this, isMix, reusePlayerUUID);
        SMCdnPlayerReportUtil.INSTANCE.callCdnPlayerFunction(CdnPlayerFunction.CallCreateLivePlayer.INSTANCE);
    }

    /**
     * Appends the hash code so that log lines from several players can be told apart; falls back
     * to the bare tag if that throws.
     */
    private String getTag() {
        try {
            return TAG56 + hashCode();
        } catch (Throwable e) {
            YLKLog.exception(TAG56, "getTag: exception:", e);
            return TAG56;
        }
    }

    public void resetPlayState() {
        playState = ILivePlayer.PlayState.Stopped;
    }

    /**
     * Stops play but keeps stopPlayWithAudio as it is; see stopPlayInner for the return codes.
     */
    public int stopPlay() {
        YLKLog.info(getTag(), "LivePlayer stopPlay hash:" + hashCode());
        return stopPlayInner();

    }

    /**
     * Sets stopPlayWithAudio before stopping, so the flag is already true when the Stopped
     * callback runs.
     */
    public int stopPlayWithAudio() {
        YLKLog.info(getTag(), "LivePlayer stopPlayWithAudio hash:" + hashCode());
        stopPlayWithAudio = true;
        return stopPlayInner();
    }

    /**
     * Returns 1 when nothing was ever subscribed, 3002 when already stopped, and 0 after a real
     * stop. Only the real stop detaches the line listener, unsubscribes, drops pending requests
     * and reports Stopped.
     */
    private int stopPlayInner() {
        YLKLog.info(getTag(), "LivePlayer stopPlayInner");
        if (streamInfo == null) {
            YLKLog.error(getTag(), "LivePlayer stopPlay RES_ERROR hash:" + hashCode());
            return 1;
        } else {
            if (!isStarted) {
                YLKLog.error(getTag(), "LivePlayer stopPlay RES_ERROR_ALREADY_STOP hash:" + hashCode());
                return 3002;
            } else {
                isStarted = false;
                // Detaching here stops onLineListChanged callbacks until startPlayWithCallback
                // attaches the listener again.
                if (streamLineRepo != null) {
                    streamLineRepo.setStreamLineListListener(null, false);
                }
                mediaPlayManager.unSubscribe();
                resetCacheBuilder();
                changeState(ILivePlayer.PlayState.Stopped);
                return 0;
            }
        }
    }

    /**
     * Builds the starting configuration. The gear is the best match for live's last gear among the
     * current qualities, or DEFAULT_GEAR when there are none, and the line is 0 for non-mixed play
     * or live's last line for mixed play.
     */
    private void setupPlayerConfig() {
        int lastLine = live.getLastLine();
        VideoGearInfo preferGear;
        if (!FP.isEmptyCollection(getVideoQualities())) {
            preferGear = getPreferGear2();
        } else {
            preferGear = PlayerConfig.DEFAULT_GEAR;
        }
        YLKLog.info(getTag(), "setupPlayerConfig vgi:" + preferGear);
        // Example: with isMix false and a last line of 3 the line is still 0, because
        // single-stream play uses one line.
        playerConfig = new PlayerConfig.Builder().setQuality(preferGear).setLineNum(!isMix ? 0 : lastLine)
                .setVideoSource(getLiveInfo().source).build();
    }

    /**
     * Applies a new version of one source. Infos that are not equal to the current one are merged
     * into their match in the set. Otherwise the stream lists are compared and either the current
     * stream is kept, updated in place or resubscribed, depending on the kind of change.
     */
    private void updateLiveInfo(LiveInfo newInfo) {
        YLKLog.info(getTag(), "updateLiveInfo: hashCode:%d, curInfo:%s, newInfo:%s", this.hashCode(), liveInfo, newInfo);
        // Uses LiveInfo.equals, so the same source with new streams counts as the current info and
        // continues below.
        if (!liveInfo.equals(newInfo)) {
            YLKLog.info(getTag(), "updateLiveInfo: not same liveInfo");
            updateOtherLiveInfo(newInfo);
            return;
        }
        //通知QOS，视频可用与不可用
        notifyVideoAvailable(newInfo);
        // Before start there is nothing to resubscribe, so only the stored micNo and stream list
        // are replaced.
        if (!isStarted) {
            YLKLog.info(getTag(), "updateLiveInfo: not started");
            // 播放前的更新
            updateLiveInfoMember(liveInfo, newInfo);
            return;
        }
        // Merges pending requests first, so the gear looked up just below reflects the latest
        // preference.
        updateAndCheckPlayConfig();
        VideoGearInfo bestMatch = null;
        // Outcomes below: 0 no usable new stream, or no video before or after; 1 same video but
        // audio changed; 2 same video and same audio; 3 different video with the same encode; 4
        // video added to an audio-only stream; 5 any other video change; 6 video removed.
        int interruptCode = 3; // 流变化类型，决定后续如何重新选流
        if (newInfo.hasVideo()) { // 新liveInfo有视频
            List<VideoGearInfo> videoQualityNew = newInfo.getVideoQuality();
            YLKLog.info(getTag(), "updateLiveInfo mPlayerConfig.getQuality():" + playerConfig.getQuality());
            // Chooses the new gear with the same rule as at start, aiming at the current gear with
            // live's quality strategy as tolerance.
            bestMatch = chooseGear(videoQualityNew, playerConfig.getQuality().gear);
            StreamInfo newStream = chooseStreamByGear(newInfo.streamsForCurrentProperties(), bestMatch);
            if (newStream != null) {
                AudioInfo newAudio = newStream.audio;
                VideoInfo newVideo = newStream.video;
                // Person count is tracked only for mixed video that has a layout; a change is
                // logged and stored, but it does not affect interruptCode.
                if (isMix && newVideo != null && newVideo.mixLayout != null) {
                    int pc = FP.sizeOfCollection(newVideo.mixLayout.params);
                    if (pc != personCount) {
                        YLKLog.info(getTag(), "pc==update live info: person count:%d -> %d", personCount, pc);
                        personCount = pc;
                    }
                }
                // Two null videos also count as the same stream, because the reference check null
                // == null is true.
                boolean sameStream = streamInfo != null &&
                        (newVideo == streamInfo.video ||
                                (newVideo != null && streamInfo.video != null && newVideo.equals(streamInfo.video))
                        ); // 引用 或者内容 相同
                // Example: same video object, old audio A and new audio null gives 1; same video
                // and equal audio gives 2.
                if (sameStream) {
                    if ((newAudio != null && streamInfo.audio == null) || (newAudio == null && streamInfo.audio != null)
                            || (newAudio != null && !newAudio.equals(streamInfo.audio))) {
                        interruptCode = 1;
                    } else {
                        interruptCode = 2;
                    }
                } else if (streamInfo != null && streamInfo.video == null && newVideo != null) {
                    interruptCode = 4;
                } else if (!(streamInfo != null && streamInfo.video != null && newVideo != null
                        && streamInfo.video.encode == newVideo.encode)) {
                    interruptCode = 5;
                }
            } else {
                interruptCode = 0;
            }
        } else {
            if (streamInfo != null && streamInfo.video != null) {
                interruptCode = 6;
            } else {
                interruptCode = 0;
            }
        }

        // The stored info is replaced before switching, so the stream choice below reads the new
        // stream list.
        updateLiveInfoMember(liveInfo, newInfo);
        refreshStreamChangeHandler(newInfo);
        YLKLog.info(getTag(), "ic==updateLiveInfo interruptCode:" + interruptCode);
        // For 0, 1, 2 and 6 the stream names and the chosen gear are updated first. Then 0 and 1
        // resubscribe silently, 6 resubscribes and reports only Stopped, and 2 only rebuilds
        // streamInfo from the new info.
        if (FP.boxed(new int[]{0, 1, 2, 6}).contains(interruptCode)) {
            updateStreamNames();
            if (bestMatch != null) {
                YLKLog.info(getTag(), "updateLiveInfo bestMatch videoQuality:" + bestMatch);
                playerConfig.setQuality(bestMatch);
            }
            // Case 0 also reaches this resubscribe; innerSwitchQuality2 returns 1 without
            // subscribing when no stream is found.
            if (interruptCode == 0 || interruptCode == 1) {
                startQualitySwitch(playerConfig.getQuality().gear, playerConfig.getLineNum(), playerConfig.getVideoSource(), false, false);
            } else if (interruptCode == 6) {
                startQualitySwitch(playerConfig.getQuality().gear, playerConfig.getLineNum(), playerConfig.getVideoSource(), false, true);
            } else {
                updateCurrentStream(newInfo);
            }
        } else {
            // For 3, 4 and 5 playback restarts with Connecting and Stopped callbacks, but only
            // when video is enabled and the updated info has video. isStarted is always true here
            // because the not-started case returned earlier.
            startQualitySwitch(playerConfig.getQuality().gear, playerConfig.getLineNum(), playerConfig.getVideoSource(), enableVideo && hasVideo(),
                    enableVideo && hasVideo() && isStarted);
        }
    }

    /**
     * Sends the current video stream name to the code-rate handler for both rate and encode size;
     * it does nothing for audio-only or missing streams.
     */
    public void updateStreamNames() {
        StreamInfo streamInfo = getCurrentStreamInfo();
        if (streamInfo != null) {
            VideoInfo videoInfo = streamInfo.video;
            if (videoInfo != null) {
                streamInfoChangeHandler.sendVideoCodeRateChange(videoInfo.streamName);
                streamInfoChangeHandler.sendVideoEncodeSizeChange(streamInfo.video.streamName);
            }
        }
    }

    /**
     * Merges the pending requests in cacheBuilder into playerConfig and returns true when nothing
     * in playerConfig changed. live's preferred gear is first copied into the cache if it differs,
     * but that step alone does not change the result. A line or source of -1 and a quality that is
     * the DEFAULT_GEAR object are treated as not set.
     */
    public boolean updateAndCheckPlayConfig() {
        int cacheGear = -1;
        if (cacheBuilder.getQuality() != null) {
            cacheGear = cacheBuilder.getQuality().gear;
        }
        boolean op1 = false, op2 = false, op3 = false, updateCacheBuildGear = false;
        if (live.getPreferGear() != null && live.getPreferGear().gear != cacheGear) {
            YLKLog.info(getTag(), "updateAndCheckPlayConfig mCacheBuilder.quality from:" + cacheGear + " to:" + live.getPreferGear().gear);
            cacheBuilder.setQuality(live.getPreferGear());
            updateCacheBuildGear = true;
        }
        if (cacheBuilder.getLineNum() != -1 && !FP.equalsNullable(cacheBuilder.getLineNum(), playerConfig.getLineNum())) {
            playerConfig.setLineNum(cacheBuilder.getLineNum());
            op1 = true;
        }
        if (cacheBuilder.getQuality() != PlayerConfig.DEFAULT_GEAR && !FP.equalsNullable(cacheBuilder.getQuality(), playerConfig.getQuality())) {
            YLKLog.info(getTag(), "updateAndCheckPlayConfig mPlayerConfig.quality from:" + playerConfig.getQuality() + " to:" + cacheBuilder.getQuality());
            playerConfig.setQuality(cacheBuilder.getQuality());
            op2 = true;
        }
        if (cacheBuilder.getVideoSource() != -1 && !FP.equalsNullable(cacheBuilder.getVideoSource(), playerConfig.getVideoSource())) {
            playerConfig.setVideoSource(cacheBuilder.getVideoSource());
            op3 = true;
        }
        YLKLog.info(getTag(), "updateAndCheckPlayConfig op1 = " + op1 + " , op2 = " + op2 + " , op3 = " + op3 + " ,updateCacheBuildGear = " + updateCacheBuildGear + " ;hash = " + hashCode());
        // startPlayWithCallback treats true as "configuration unchanged", which lets an already
        // started player skip resubscribing.
        return !(op1 || op2 || op3);
    }


    @Override
    public YLKLive getYLKLive() {
        return live;
    }

    public void destroyMediaView() {
        YLKLog.info(getTag(), "destoryMediaView  hashCode:" + hashCode());
        if (mediaPlayManager != null) {
            mediaPlayManager.destroyMediaView();
        }
    }

    /**
     * Returns a new HashSet, so callers can change the result without touching sourceLiveInfoSet.
     */
    public Set<LiveInfo> getAllLiveInfo() {
        YLKLog.info(getTag(), "getAllLiveInfo size:" + FP.sizeOfCollection(sourceLiveInfoSet) + ",hash:" + hashCode());
        return new HashSet<>(sourceLiveInfoSet);
    }

    public int getCurLineNum() {
        int lineNum = playerConfig.getLineNum();
        YLKLog.info(getTag(), "getCurLineNum lineNum=" + lineNum + " hash=" + hashCode());
        return lineNum;
    }


    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public PlayState getPlayState() {
        return playState;
    }

    /**
     * Never returns null: with no stream yet it returns a StreamInfo with null video and audio and
     * type -1.
     */
    public StreamInfo getCurrentStreamInfo() {
        VideoInfo videoInfo = null;
        AudioInfo audioInfo = null;
        int type = -1;
        if (streamInfo != null) {
            videoInfo = streamInfo.video;
        }
        if (streamInfo != null) {
            audioInfo = streamInfo.audio;
        }
        if (streamInfo != null) {
            type = streamInfo.type;
        }
        return new StreamInfo(videoInfo, audioInfo, type);
    }

    public VideoGearInfo getCurrentVideoGear() {
        return playerConfig.getQuality();
    }

    @Override
    public void onJoinFailed(int statusCode, String reason) {
        YLKLog.info(getTag(), "onJoinFailed: statusCode:%d", statusCode);
    }

    @Override
    public void onJoinSuccess(Channel channel) {
        YLKLog.info(getTag(), "onJoinSuccess: channel:%s", channel);
    }

    /**
     * On leaving the channel, delayed audio is cleared and the CDN player is flushed; the play
     * state is left as it is.
     */
    @Override
    public void onLeave() {
        YLKLog.info(getTag(), "onLeave: hash " + hashCode());
        if (mediaPlayManager != null) {
            mediaPlayManager.clearDelayedAudio();
            mediaPlayManager.flushCdnPlayer();
        }
    }

    @Override
    public void onJoining(Channel channel) {
    }

    public String getMediaDebugInfo() {
        return mediaPlayManager.getPlayerType();
    }

    /**
     * Qualities of the current info, or an empty list when it has no video.
     */
    public List<VideoGearInfo> getVideoQualities() {
        return getVideoQualityOf(liveInfo);
    }

    /**
     * Whether the list is empty is decided by hasVideo() of the current liveInfo; the argument is
     * used only to read its qualities.
     */
    public List<VideoGearInfo> getVideoQualityOf(LiveInfo liveInfo) {
        if (!hasVideo()) {
            return Collections.EMPTY_LIST;
        }
        return liveInfo.getVideoQuality();
    }


    /**
     * Collects the distinct source values of all known infos; duplicates across infos collapse in
     * the set.
     */
    public Set<Integer> getVideoSources() {
        Set<Integer> ret = new HashSet<>();
        for (LiveInfo liveInfo : sourceLiveInfoSet) {
            ret.add(liveInfo.source);
        }
        YLKLog.info(getTag(), "getVideoSources sourceSet = " + ret);
        return ret;
    }

    public View createMediaView(Context context) {
        YLKLog.info(getTag(), "createMediaView  hashCode:" + hashCode());
        return mediaPlayManager.createMediaView(context);
    }

    public View getVideoView() {
        YLKLog.info(getTag(), "getVideoView hash:" + hashCode());
        return mediaPlayManager.getView();
    }

    public boolean hasVideo() {
        return liveInfo.hasVideo();
    }

    public boolean isAudioEnable() {
        return enableAudio;
    }

    public boolean isMix() {
        return isMix;
    }

    /**
     * Reads the current info, unlike the isMultiSource field, which is fixed when the player is
     * set up.
     */
    public boolean isMultiSource2() {
        return liveInfo.isMultiSource();
    }

    @Override
    public boolean isPlaying() {
        return isStarted;
    }

    public boolean isStopPlayWithAudio() {
        return stopPlayWithAudio;
    }

    public boolean isVideoEnabled() {
        return enableVideo;
    }

    /**
     * Drops all pending requests by replacing the builder with a new one.
     */
    public void resetCacheBuilder() {
        cacheBuilder = new PlayerConfig.Builder();
    }

    /**
     * Despite the name, this sets the line number, both in live and in playerConfig directly,
     * without going through cacheBuilder.
     */
    @Override
    public void setPreferGear(int lineNumber) {
        innerSetVideoLine(lineNumber);
    }

    @Override
    public void setVideoGear(VideoGearInfo quality) {
        innerSetVideoQuality(quality);
    }

    /**
     * Returns the current line number, the value that setPreferGear sets.
     */
    @Override
    public int getPreferGear() {
        return getCurLineNum();
    }

    /**
     * Writing live's last line as well means the next setupPlayerConfig for mixed play starts on
     * this line.
     */
    private void innerSetVideoLine(int lineNumber) {
        YLKLog.info(getTag(), "innerSetVideoLine hashCode:" + hashCode() + " lineNum = [" + lineNumber + "]");
        live.setLastLine(lineNumber);
        playerConfig.setLineNum(lineNumber);
    }

    /**
     * A null quality is written to playerConfig but not saved as live's last gear;
     * startPlayWithCallback then falls back to gear 2.
     */
    private void innerSetVideoQuality(VideoGearInfo quality) {
        YLKLog.info(getTag(), "innerSetVideoQuality hashCode:" + hashCode() + " videoGearInfo = [" + quality + "]");
        if (quality != null) {
            live.setLastGear(quality);
        }
        playerConfig.setQuality(quality);
    }

    @Override
    public Set<LiveInfo> getLiveInfos() {
        return getAllLiveInfo();
    }

    /**
     * Linear scan returning the first info whose source matches, or null.
     */
    public LiveInfo findLiveInfoBySource(Set<LiveInfo> set, int videoSource) {
        for (LiveInfo liveInfo : set) {
            if (liveInfo.source == videoSource)
                return liveInfo;
        }
        return null;
    }

    /**
     * Sets both flags to the same value and passes them on to the media manager; returns 1 when
     * play has not started and 0 otherwise. The play state is not changed here.
     */
    public int setVideoAndAudioEnabled(boolean enable) {
        YLKLog.info(getTag(), "setVideoAndAudioEnabled: %b, eA:%b, eV:%b", enable, enableAudio, enableVideo);
        if (!isStarted) {
            YLKLog.error(getTag(), "setVideoAndAudioEnabled failed: isStarted=" + isStarted);
            return 1;
        }

        enableAudio = enableVideo = enable;
        mediaPlayManager.setVideoAudioEnabled(enable);
        return 0;
    }

    /**
     * True only when both enable flags exactly match the option. Example: Audio needs audio on and
     * video off, so a player playing ALL does not match Audio.
     */
    public boolean checkPlayOption(PlayOption playOption) {
        boolean audio = false;
        boolean video = false;
        switch (playOption) {
            case ALL:
                audio = true;
                video = true;
                break;
            case Audio:
                audio = true;
                break;
            case Video:
                video = true;
                break;
        }
        return enableAudio.equals(audio) && enableVideo.equals(video);
    }

    /**
     * Registers the message listener with PlayerMessageCenter, creating it on the first call;
     * startPlay() removes it again.
     */
    @Override
    public void init() {
        if (messageListener == null) {
            messageListener = new PlayerMessageCenter.PlayerMessageListener() {
                @Override
                public Channel getChannel() {
                    return live.getChannel();
                }

                @Override
                public boolean preCheck(PlayerMessage message) {
                    if (isMix) {
                        return true;
                    }
                    boolean ret = true;
                    switch (message.what) {
                        case 100:
                        case 101:
                        case 102:
                            PlayerMessageObj.VideoStreamStatus videoStreamStatus =
                                    (PlayerMessageObj.VideoStreamStatus) message.obj;
                            ret = LivePlayer.this.isStreamMatched(videoStreamStatus.uid);
                            if (!ret) {
                                YLKLog.warn(getTag(), "preCheck VideoStreamStatus false, msgUid=" + videoStreamStatus.uid + ", currentLiveInfo=" +
                                        liveInfo + ", streams=" + streamInfo);
                            }
                            break;
                        case 300:
                            PlayerMessageObj.FirstFrameSeeInfo firstFrameSeeInfo = (PlayerMessageObj.FirstFrameSeeInfo) message.obj;
                            ret = LivePlayer.this.isStreamMatched(firstFrameSeeInfo.uid);
                            break;
                        case 302:
                            PlayerMessageObj.VideoSizeInfo videoSizeInfo = (PlayerMessageObj.VideoSizeInfo) message.obj;
                            ret = LivePlayer.this.isStreamMatched(videoSizeInfo.uid);
                            break;
                        case 307:
                            PlayerMessageObj.FpsInfo fpsInfo = (PlayerMessageObj.FpsInfo) message.obj;
                            ret = LivePlayer.this.isStreamMatched(fpsInfo.uid);
                            break;
                        case 308:
                            PlayerMessageObj.BitRateInfo bitRateInfo = (PlayerMessageObj.BitRateInfo) message.obj;
                            ret = LivePlayer.this.isStreamMatched(bitRateInfo.uid);
                            break;
                        default:
                            break;
                    }
                    Env.getInstance().isTestEnv();
                    return ret;
                }

                @Override
                public void onMessage(PlayerMessage message) {
                    switch (message.what) {
                        case 101:
                            YLKLog.info(getTag(), "onReceiveMessage: onVideoPlaying");
                            changeState(PlayState.Playing);
                            break;
                        case 102:
                            PlayerMessageObj.VideoStreamStatus videoStreamStatus =
                                    (PlayerMessageObj.VideoStreamStatus) message.obj;
                            YLKLog.info(getTag(), "onReceiveMessage: onVideoStop, video enable:%b,status:%s", enableVideo, videoStreamStatus);
                            // A stop that comes from a pause or resume while video is enabled is
                            // ignored, so the state stays as it is.
                            if (isVideoEnabled() && videoStreamStatus.fromResumePauseStatus) {
                                return;
                            }
                            changeState(PlayState.Stopped);
                            break;
                        case 100:
                            YLKLog.info(getTag(), "onReceiveMessage: onPlayerPrepare");
                            updateStreamNames();
                            Object obj = message.obj;
                            // For an audio-only CDN stream, handlers get the connecting callback
                            // directly, because notifyAudioUrlPlaying bypasses updatePlayState.
                            if (obj != null && obj instanceof PlayerMessageObj.CdnVideoStreamPrepareStatus) {
                                PlayerMessageObj.CdnVideoStreamPrepareStatus cdnVideoStreamPrepareStatus = (PlayerMessageObj.CdnVideoStreamPrepareStatus) obj;
                                if (cdnVideoStreamPrepareStatus.isOnlyAudio) {
                                    notifyAudioUrlPlaying();
                                }
                            }
                            break;
                        case 104:
                            visitPlayerEventHandler(handler -> handler.onSwitchQualityFail());
                            break;
                        case 302:
                            visitQosEventHandler(handler -> handler.onVideoSizeInfo(LivePlayer.this, getLiveInfo(), (PlayerMessageObj.VideoSizeInfo) message.obj));
                            break;
                        case 300:
                            visitQosEventHandler(handler -> handler.onFirstFrameSeeInfo(LivePlayer.this, getLiveInfo(), (PlayerMessageObj.FirstFrameSeeInfo) message.obj));
                            break;
                        case 303:
                            visitQosEventHandler(handler -> {
                                PlayerMessageObj.VideoPlayDelayInfo playDelayInfo = (PlayerMessageObj.VideoPlayDelayInfo) message.obj;
                                LiveInfo liveInfo = getLiveInfo();
                                handler.onQosReport(liveInfo != null ? liveInfo.uid : 0L, playDelayInfo.playDelay);
                            });
                            break;
                        case 301:
                            visitQosEventHandler(handler -> handler.onVideoDecoderInfo(LivePlayer.this, getLiveInfo(), (PlayerMessageObj.VideoDecoderInfo) message.obj));
                            break;
                        case 307:
                            visitQosEventHandler(handler -> handler.onFpsInfo(LivePlayer.this, getLiveInfo(), (PlayerMessageObj.FpsInfo) message.obj));
                            break;
                        case 308:
                            visitQosEventHandler(handler -> handler.onBitRateInfo(LivePlayer.this, getLiveInfo(), (PlayerMessageObj.BitRateInfo) message.obj));
                            break;
                        case 103:
                            // Carries the CDN failure event to onStreamPlayFail; since PlayFail is
                            // never treated as a repeat, every failure is reported.
                            changeStateWithFail(PlayState.PlayFail, (CdnPlayFailEvent) message.obj);
                            break;
                        case 201:
                            visitAbsViewerEventHandler(handler ->
                                    handler.onLiveStreamSeiData(LivePlayer.this, getLiveInfo(), (PlayerMessageObj.LiveStreamSeiData) message.obj));
                            break;
                        case 202:
                            visitAbsViewerEventHandler(handler ->
                                    handler.onLiveLayoutSeiData(LivePlayer.this, getLiveInfo(), (PlayerMessageObj.LiveLayoutSeiData) message.obj));
                            break;
                        case 601:
                            visitPlayerEventHandler(handler -> handler.onCdnIpInfo(LivePlayer.this, (PlayerMessageObj.CdnIpInfo) message.obj));
                            break;
                        case 200:
                            visitAbsViewerEventHandler(handler -> handler.onVideoViewerStatInfo(LivePlayer.this, (PlayerMessageObj.VideoViewerStatInfo) message.obj));
                            break;
                        case 600:
                            visitPlayerEventHandler(handler -> handler.onCdnPlayerLineDebugInfo(LivePlayer.this, (PlayerMessageObj.CdnPlayLineInfo) message.obj));
                            break;
                        case 309:
                            visitPlayerExtraEventHandler(handler -> handler.onCdnPlayerExtraInfo((PlayerMessageObj.CdnPlayerExtraInfo) message.obj));
                            break;
                        case 310:
                            visitPlayerExtraEventHandler(handler -> handler.onCdnPlayerStatusInfo((PlayerMessageObj.CdnPlayerStatusInfo) message.obj));
                            break;
                        default:
                    }
                }
            };
        }
        YLKLog.info(getTag(), "setupMessageHandle: %s", messageListener);
        PlayerMessageCenter.INSTANCE.register(messageListener);
    }

    /**
     * Tears the player down: stops play, removes the event handler, destroys the media manager,
     * and detaches and clears the stream line repo. stopPlay may return 1 or 3002 here when
     * nothing is playing; the teardown continues either way.
     */
    @Override
    public void start() {
        YLKLog.info(getTag(), "LivePlayer release hash: " + hashCode());
        super.start();
        stopPlayWithAudio = false;
        stopPlay();
        live.removeEventHandler(this);
        mediaPlayManager.destroy();
        if (streamLineRepo != null) {
            streamLineRepo.setStreamLineListListener(null, false);
            streamLineRepo.clear();
        }
        YLKLog.info(getTag(), "pc==release: person count:%d -> 0", personCount);
        personCount = 0;
    }

    /**
     * Only removes the listener that init registered with PlayerMessageCenter; it does not start
     * play.
     */
    @Override
    public void startPlay() {
        YLKLog.info(getTag(), "unSetupMessageHandle: %s", messageListener);
        PlayerMessageCenter.INSTANCE.unRegister(messageListener);
    }

    /**
     * Order matters: with no current info every message is blocked; mixed play passes all
     * messages; otherwise the uid must match either the info's uid or the current video's thunder
     * uid, compared as strings.
     */
    private boolean isStreamMatched(String msgUid) {
        if (liveInfo == null) {
            return false; // 拦截
        }
        if (liveInfo.isMix) {
            return true; // 多人连麦下透传所有消息
        }

        if (String.valueOf(liveInfo.uid).equals(msgUid)) {
            return true;
        }

        if (streamInfo != null && streamInfo.video != null
                && streamInfo.video.thunderInfo != null) {
            return String.valueOf(streamInfo.video.thunderInfo.uid).equals(msgUid);
        }
        return false;
    }

    /**
     * Removes the given infos from the set. If the current one is among them, play stops and a
     * Stopped callback is sent, and handlers get a gear change with no lines once the set is
     * empty. Always returns 0.
     */
    public int removeLiveInfoSet(Set<LiveInfo> liveInfoSet) {
        // Checked before removeAll, since after removal the answer would be lost.
        boolean contains = liveInfoSet.contains(liveInfo);
        sourceLiveInfoSet.removeAll(liveInfoSet);
        if (contains) {
            mediaPlayManager.unSubscribe();
            isStarted = false;
            changeState(PlayState.Stopped);
            if (FP.isEmptyCollection(sourceLiveInfoSet)) {
                YLKLog.info(getTag(), "removeLiveInfoSet empty sourceLiveInfoSet");
                notifyNoVideoLine();
            }
        }
        YLKLog.info(getTag(), "removeLiveInfoSet: hashCode:%d, contains:%b, liveInfoSet to remove:%s, remain set:%s",
                hashCode(), contains, liveInfoSet, sourceLiveInfoSet);
        this.notifyLiveInfoChanged();
        return 0;
    }

    /**
     * Replaces the handler so code-rate events name the given info, then sends its code-rate list
     * at once.
     */
    public void refreshStreamChangeHandler(LiveInfo newLiveInfo) {
        createStreamInfoChangeHandler(newLiveInfo);
        streamInfoChangeHandler.sendVideoCodeRateList();
    }


    /**
     * Returns 1 without effect when the flag already has that value or play has not started.
     */
    public int setAudioEnable(boolean enable) {
        YLKLog.info(getTag(), " setAudioEnable:" + enable + " ,hash:" + hashCode());
        if (enableAudio.equals(enable)) {
            return 1;
        }
        if (!isStarted) {
            YLKLog.error(getTag(), " enableAudio failed: isStarted=" + isStarted);
            return 1;
        }
        enableAudio = enable;
        mediaPlayManager.setAudioEnabled(enable);
        return 0;
    }

    @Override
    public StreamLineRepo getStreamLineRepo() {
        return streamLineRepo;
    }

    /**
     * Matches the name against both the video and the audio stream names of every stream in the
     * current info.
     */
    public boolean hasStreamName(String streamName) {
        if (FP.isEmptyCollection(liveInfo.streamInfoList)) {
            return false;
        }
        for (StreamInfo streamInfo : liveInfo.streamInfoList) {
            if ((streamInfo.video != null && streamName.equals(streamInfo.video.streamName)) ||
                    (streamInfo.audio != null && streamName.equals(streamInfo.audio.streamName)))
                return true;
        }
        return false;
    }

    /**
     * Starts play with callbacks enabled.
     */
    public int startPlay(ILivePlayer.PlayOption playOption) {
        return startPlayWithCallback(playOption, true);
    }

    /**
     * Decides whether updatePlayState calls handlers; each call of startPlayWithCallback
     * overwrites it.
     */
    public AtomicBoolean needCallback;

    /**
     * Returns 1 for a null option, 3001 when already started and either callbacks are off or
     * nothing changed, and otherwise the result of startQualitySwitch. Synchronized, so concurrent
     * start requests run one at a time.
     */
    public synchronized int startPlayWithCallback(ILivePlayer.PlayOption playOption, boolean needCallback) {
        YLKLog.info(getTag(), "spd==startPlay playOption = [" + playOption + "], needCallback = [" + needCallback + "] ,hash:" + hashCode());
        if (playOption == null) {
            return 1;
        }
        stopPlayWithAudio = false;

        // An already started player asked to start without callbacks returns at once, before the
        // flag is stored.
        if (isStarted && !needCallback) {
            YLKLog.info(getTag(), " startPlay return RES_ERROR_ALREADY_START");
            return 3001;
        }

        this.needCallback.set(needCallback);

        // updateAndCheckPlayConfig runs first, so pending requests are always merged even when
        // this shortcut is taken. The shortcut then replays the callbacks instead of
        // resubscribing, with Playing included only if playback is already in the Playing state.
        if (updateAndCheckPlayConfig() && checkPlayOption(playOption) && isStarted) {
            alreadyStartHandle(needCallback, needCallback && PlayState.Playing.equals(playState));
            return 3001;
        }
        // Example: PlayOption.Audio gives video off and audio on; ALL turns both on.
        enableVideo = PlayOption.ALL.equals(playOption) || PlayOption.Video.equals(playOption);
        enableAudio = PlayOption.ALL.equals(playOption) || PlayOption.Audio.equals(playOption);
        YLKLog.info(getTag(), "startPlay isStarted: enableVideo=" + enableVideo + " , enableAudio:" + enableAudio + " ,hash:" + hashCode());

        // Used only when no quality has been set.
        int gear = 2;
        if (playerConfig.getQuality() != null) {
            gear = playerConfig.getQuality().gear;
        }

        YLKLog.info(getTag(), "startPlay gear:" + gear + " @" + this);
        // Start and stop callbacks are both requested only for video play of an info with video
        // and with callbacks on; audio-only starts report no state change here.
        int innerSwitchRet = startQualitySwitch(gear, playerConfig.getLineNum(), playerConfig.getVideoSource(),
                enableVideo && hasVideo() && needCallback,
                enableVideo && hasVideo() && needCallback);
        // The line listener is attached even when the switch returned 1.
        if (streamLineRepo != null) {
            streamLineRepo.setStreamLineListListener(this, true);
        }
        return innerSwitchRet;
    }

    /**
     * Same as switchQualityAndSource without HTTPS.
     */
    public int switchQuality(VideoGearInfo quality, Integer lineNum, Integer videoSource) {
        return switchQualityAndSource(quality, lineNum, videoSource, false);
    }

    /**
     * A switch requested by the user: returns 1 when the current info has no video or no info has
     * the given source; otherwise it switches with start callbacks and, if already started, stop
     * callbacks.
     */
    public int switchQualityAndSource(VideoGearInfo quality, Integer lineNum, Integer videoSource, boolean useHttps) {
        YLKLog.info(getTag(), "sq==switchQuality hashCode:" + hashCode() + " ," +
                "quality = [" + quality + "], lineNum = [" + lineNum + "], videoSource = [" + videoSource + "]");

        if (!hasVideo()) {
            YLKLog.info(getTag(), "switchQuality hashCode:" + hashCode() + ", noVideo ignore invoke!!");
            return 1;
        }
        LiveInfo liveInfo = findLiveInfoBySource(sourceLiveInfoSet, videoSource);
        if (liveInfo == null) {
            YLKLog.info(getTag(), "switchQuality hashCode:" + hashCode() + ", target liveInfo not in list!!");
            return 1;
        }
        List<VideoGearInfo> videoQualities = getVideoQualityOf(liveInfo);
        // A quality missing from the list is only logged; the switch continues with its gear, and
        // chooseGear picks the nearest match.
        if (!videoQualities.contains(quality)) {
            YLKLog.warn(getTag(), "switchQuality hashCode:" + hashCode() + ", quality not in list!!");
        }
        return innerSwitchQuality2(quality.gear, lineNum, videoSource, true, useHttps, true, isStarted);
    }

    /**
     * An empty new list is returned when there is no repo.
     */
    public List<YLKLineInfo> getLineInfoList() {
        if (streamLineRepo != null) {
            return streamLineRepo.getLineInfoList();
        } else {
            return new ArrayList<>();
        }
    }

    public void setZOrderOnTop(boolean onTop) {
        YLKLog.info(getTag(), "MediaViewProxy setZOrderOnTop:" + onTop);
        mediaPlayManager.setZOrderOnTop(onTop);
    }

    public void setZOrderMediaOverlay(boolean Overlay) {
        YLKLog.info(getTag(), "MediaViewProxy setZOrderMediaOverlay:" + Overlay);
        mediaPlayManager.setZOrderMediaOverlay(Overlay);
    }

    /**
     * With video, finds the best gear match and its stream in the current info, and stores the
     * line and gear in playerConfig only if that stream has video. Without video, the first stream
     * of the list is used. Returns null when there are no qualities or no stream fits.
     */
    private StreamInfo chooseStreamInfo(int videoSource, int wannerQuality, int wannerLine) {
        if (hasVideo()) {
            YLKLog.info(getTag(), "innerChooseStreamInfo " +
                    "wannerQuality = [" + wannerQuality + "], lineNum = [" + wannerLine + "], videoSource = [" + videoSource + "]");
            List<VideoGearInfo> qualities = getVideoQualities();
            if (FP.isEmptyCollection(qualities)) {
                YLKLog.error(getTag(), "innerChooseStreamInfo qualities null");
                return null;
            }

            VideoGearInfo bestVideoQuality = chooseGear(qualities, wannerQuality);
            StreamInfo streamInfo = chooseStreamByGear(liveInfo.streamsForCurrentProperties(), bestVideoQuality);

            if (streamInfo != null && streamInfo.video != null) {
                // For mixed play the requested line is kept; otherwise the line comes from the
                // source's line list.
                int lineNum = (!this.isMix) ? lineNumBySource(videoSource) : wannerLine;
                playerConfig.setLineNum(lineNum);
                playerConfig.setQuality(bestVideoQuality);
                YLKLog.info(getTag(), " innerChooseStreamInfo bestVideoQuality:" + bestVideoQuality + ", lineNum = " + lineNum);
            }
            return streamInfo;
        } else {
            YLKLog.info(getTag(), "innerChooseStreamInfo noVideo, choose first of streamInfoList");
            return FP.head(liveInfo.streamInfoList);
        }
    }

    /**
     * Delegates to the selector, which picks a stream for the gear from the map of current
     * streams.
     */
    private StreamInfo chooseStreamByGear(Map<VideoGearInfo, StreamInfo> streamsBuyGear, VideoGearInfo gearInfo) {
        return streamLineSelector.findAvailableUrlStreamInfo(streamsBuyGear, gearInfo);
    }

    /**
     * Initialized with the object, so it exists before the constructor body runs
     * setupPlayerConfig.
     */
    public StreamLineSelector streamLineSelector = new StreamLineSelector();

    /**
     * Uses live's quality strategy as the tolerance for matching the wanted gear value.
     */
    private VideoGearInfo chooseGear(List<VideoGearInfo> gearInfoList, int relevant) {
        int error = live.getQualityStrategy();
        return streamLineSelector.findBestMatch(gearInfoList, relevant, error);
    }

    /**
     * The best match for live's last gear among the current qualities.
     */
    private VideoGearInfo getPreferGear2() {
        List<VideoGearInfo> videoQualities = getVideoQualities();
        int gear = live.getLastGear().gear;
        YLKLog.info(getTag(), "getPreferGear ylkLive.getLastGear().gear:" + gear);
        return chooseGear(videoQualities, gear);
    }

    /**
     * Only cached; it takes effect when updateAndCheckPlayConfig next runs, at start or on an info
     * update.
     */
    public void setVideoSource(int videoSource) {
        YLKLog.info(getTag(), "setVideoSource hashCode:" + hashCode() + " videoSource = [" + videoSource + "]");
        cacheBuilder.setVideoSource(videoSource);
    }

    /**
     * A quality missing from the list is logged but still cached.
     */
    public void setVideoQuality(VideoGearInfo quality) {
        YLKLog.info(getTag(), "setVideoQuality  hashCode: " + hashCode() + " quality = [" + quality + "]");
        List<VideoGearInfo> qualities = getVideoQualities();
        if (!qualities.contains(quality)) {
            YLKLog.error(getTag(), "setVideoQuality hashCode:" + hashCode() + ", quality not in list!!");
        }
        cacheBuilder.setQuality(quality);

    }

    public void setVideoLine(int lineNum) {
        YLKLog.info(getTag(), "setVideoLine hashCode:" + hashCode() + " lineNum = [" + lineNum + "]");
        if (!this.isMix && lineNum != 0) {
            YLKLog.info(getTag(), "setVideoLine isMix:" + this.isMix + "  changeLineNum to 0");
            lineNum = 0;
        }
        if (this.isMix && lineNum == 0) {
            YLKLog.info(getTag(), "setVideoLine change lineNum 0 to -1");
            lineNum = -1;
        }
        cacheBuilder.setLineNum(lineNum);
    }

    /**
     * Sets the flag directly, without stopping anything.
     */
    public void setStopPlayWithAudioFlag2(boolean stopPlayWithAudioFlag) {
        YLKLog.info(getTag(), "setStopPlayWithAudioFlag() called with: flag = [" + stopPlayWithAudioFlag + "]");
        stopPlayWithAudio = stopPlayWithAudioFlag;
    }

    /**
     * Copies micNo and a fresh CopyOnWriteArrayList of streams into the stored object, but only
     * when the two infos are equal; otherwise it just logs.
     */
    public void updateLiveInfoMember(LiveInfo from, LiveInfo to) {
        if (FP.equalsNullable(from, to)) {
            YLKLog.info(getTag(), "updateLiveInfoMember \nfrom = [" + from + "], \nto = [" + to + "]");
            from.micNo = to.micNo;
            // A separate list, so later changes to the list of the incoming info do not reach the
            // stored info.
            from.streamInfoList = new CopyOnWriteArrayList<>(to.streamInfoList);
        } else {
            YLKLog.error(getTag(), "updateLiveInfoMember not match: from = [" + from + "], to = [" + to + "]");
        }
    }

    /**
     * Merges an info into the stored info with the same source; an unknown source is only logged.
     */
    public void updateOtherLiveInfo(LiveInfo other) {
        YLKLog.info(getTag(), "updateOtherLiveInfo other = [" + other + "]");
        LiveInfo target = findLiveInfoBySource(sourceLiveInfoSet, other.source);
        if (target != null) {
            updateLiveInfoMember(target, other);
        } else {
            YLKLog.error(getTag(), "updateOtherLiveInfo not found source = [" + other.source + "]");
        }
    }

    /**
     * Sends onStreamConnecting straight to handlers, without changing playState and without
     * checking needCallback.
     */
    private void notifyAudioUrlPlaying() {
        YLKLog.info(getTag(), "notifyAudioUrlPlaying");
        visitPlayerEventHandler(new CollectionUtils.Visitor<ILivePlayer.PlayerEventHandler>() {
            @Override
            public void visit(ILivePlayer.PlayerEventHandler handler) {
                handler.onStreamConnecting(LivePlayer.this, getLiveInfo(),
                        streamInfo);
            }
        });
    }
    
    /**
     * Reports a gear change with a null line list, using source 0 when there is no current info.
     */
    private void notifyNoVideoLine() {
        YLKLog.info(getTag(), "notifyNoVideoLine: ");
        visitPlayerEventHandler(new CollectionUtils.Visitor<ILivePlayer.PlayerEventHandler>() {
            @Override
            public void visit(ILivePlayer.PlayerEventHandler handler) {
                int videoSource = getLiveInfo() != null ? getLiveInfo().source : 0;
                handler.onVideoGearChange(LivePlayer.this, getLiveInfo(), videoSource, getCurLineNum(), getCurrentVideoGear(), null);
            }
        });
    }

    /**
     * Tells QoS handlers whether the given info has video.
     */
    public void notifyVideoAvailable(LiveInfo newInfo) {
        visitQosEventHandler(new CollectionUtils.Visitor<ILivePlayer.QosEventHandler>() {
            @Override
            public void visit(ILivePlayer.QosEventHandler handler) {
                handler.onQosFlag(LivePlayer.this, newInfo, newInfo.hasVideo());
            }
        });
    }

    /**
     * Sends a stream event for the current info and stream with code -1.
     */
    private void notifyStreamInfoChanged() {
        visitStreamEventHandler(handler -> handler.onStreamEvent(LivePlayer.this, liveInfo, streamInfo, -1));
    }

    /**
     * Gives the repo a copy of all infos so it can rebuild its line list.
     */
    private void notifyLiveInfoChanged() {
        YLKLog.info(getTag(), "onLiveInfoChange: startState:%b", isStarted);
        if (streamLineRepo != null) {
            streamLineRepo.onLiveInfoChange(getAllLiveInfo());
        }
    }

    private void changeState(PlayState newState) {
        changeStateWithFail(newState, null);
    }

    /**
     * Every state change goes through here; the failure event is null except for PlayFail from a
     * message.
     */
    private void changeStateWithFail(PlayState playState, CdnPlayFailEvent playFailEvent) {
        YLKLog.info(getTag(), "changeState: %s to %s, playFailEvent:%s", this.playState, playState, playFailEvent);
        updatePlayState(this.playState, playState, playFailEvent);
    }

    /**
     * Stores the new state even when callbacks are off, so getPlayState stays correct; handlers
     * are called only when needCallback is true.
     */
    private void updatePlayState(PlayState from, PlayState to, CdnPlayFailEvent playFailEvent) {
        YLKLog.info(getTag(), "playState change  needCallback:" + needCallback + ", from:" + from + ", to:" + to + " ,hash:" + hashCode());
        // A repeated state is dropped, except PlayFail, so that each failure is reported.
        if (from == to && from != PlayState.PlayFail) {
            YLKLog.warn(getTag(), "updated playState: ignore");
            return;
        }
        this.playState = to;
        if (!needCallback.get()) {
            return;
        }
        switch (to) {
            case Connecting:
                visitPlayerEventHandler(handler -> handler.onStreamConnecting(LivePlayer.this, getLiveInfo(), streamInfo));
                break;
            case Playing:
                visitPlayerEventHandler(handler -> handler.onStreamPlaying(LivePlayer.this, getLiveInfo(), streamInfo));
                break;
            case Stopped:
                visitPlayerEventHandler(handler -> handler.onStreamStop(LivePlayer.this, getLiveInfo(), streamInfo));
                break;
            case PlayFail:
                visitPlayerEventHandler(handler -> handler.onStreamPlayFail(LivePlayer.this, getLiveInfo(), streamInfo, playFailEvent));
                break;
            default:
                break;
        }
    }

    /**
     * Used when start is requested for a player that is already playing. It replays availability,
     * Connecting and optionally Playing, then resends code-rate and encode-size data for the best
     * matching stream. It does nothing when the current info has no video or no qualities.
     */
    public void alreadyStartHandle(boolean needStartCallback, boolean needPlayCallback) {
        if (liveInfo.hasVideo()) {
            YLKLog.info(getTag(), "alreadyStartHandle invoke " +
                    "curSetQuality:" + playerConfig.getQuality());
            List<VideoGearInfo> qualities = getVideoQualities();
            if (FP.isEmptyCollection(qualities)) {
                YLKLog.error(getTag(), "alreadyStartHandle innerSwitchQuality qualities null");
                return;
            }
            YLKLog.info(getTag(), "alreadyStartHandle invoke " +
                    "needStartCallback:" + needStartCallback + ",needPlayCallback:" + needPlayCallback);
            if (needStartCallback) {
                notifyVideoAvailable(getLiveInfo());
                if (enableVideo) {
                    changeState(PlayState.Connecting);
                    if (needPlayCallback) {
                        changeState(PlayState.Playing);
                    }
                }
            }
            // Only picks the stream whose data is resent; playerConfig and streamInfo are not
            // changed.
            VideoGearInfo bestVideoQuality = chooseGear(qualities, playerConfig.getQuality().gear);
            StreamInfo info = chooseStreamByGear(liveInfo.streamsForCurrentProperties(), bestVideoQuality);
            if (info != null && info.video != null) {
                streamInfoChangeHandler.sendVideoEncodeSizeChange(info.video.streamName);
                streamInfoChangeHandler.sendVideoCodeRateChange(info.video.streamName);
                streamInfoChangeHandler.sendVideoCodeRateList();
            }
        }
    }

    /**
     * A switch not started by the user, without HTTPS.
     */
    private int startQualitySwitch(int wannerQuality, int wannerLine, int videoSource, boolean needStartCallback, boolean needStopCallback) {
        return innerSwitchQuality2(wannerQuality, wannerLine, videoSource, false, false, needStartCallback, needStopCallback);
    }

    /**
     * Returns 1 when there are no sources or no stream fits, and 0 after subscribing. The order
     * is: choose the source, choose the stream, report Stopped if asked, subscribe, then report
     * availability and Connecting if asked.
     */
    private int innerSwitchQuality2(int wannerQuality, int wannerLine, int videoSource, boolean switchByUser, boolean useHttps,
                                    boolean needStartCallback, boolean needStopCallback) {
        YLKLog.info(getTag(), "innerSwitchQuality() called with: quality = [" +
                wannerQuality + "], lineNum = [" + wannerLine + "], videoSource = [" + videoSource +
                "], switchByUser = [" + switchByUser + "], needStartCallback = [" + needStartCallback +
                "], needStopCallback = [" + needStopCallback + "], https=" + useHttps);

        // This also marks the player started and drops pending requests, so isStarted is true even
        // when 1 is returned.
        if (!prepareSourceForStart()) {
            return 1;
        }

        // Switches the current info before chooseStreamInfo, which reads liveInfo.
        innerChooseVideoSource(videoSource);
        StreamInfo streamInfo = chooseStreamInfo(videoSource, wannerQuality, wannerLine);
        if (streamInfo == null) {
            YLKLog.error(getTag(), "innerSwitchQuality si is nil");
            return 1;
        }
        YLKLog.info(getTag(), " innerSwitchQuality wanner to play stream:" + streamInfo);

        // Stopped is reported before subscribe, so handlers see the old stream stop before the new
        // one connects.
        if (needStopCallback) {
            changeState(PlayState.Stopped);
        }
        // switchByUser and useHttps are passed on to the media manager unchanged.
        subscribe(streamInfo, switchByUser, useHttps);
        if (needStartCallback) {
            notifyVideoAvailable(getLiveInfo());
            changeState(PlayState.Connecting);
        }
        return 0;
    }

    /**
     * Uses the info with the given source, or the first one in the set when there is none, and
     * stores that info's source in playerConfig. Example: asking for an unknown source in a
     * single-entry set still plays that entry.
     */
    private void innerChooseVideoSource(int videoSource) {
        if (FP.isEmptyCollection(sourceLiveInfoSet)) {
            YLKLog.error(getTag(), "innerChooseVideoSource sourceLiveInfoSet empty");
            return;
        }
        YLKLog.info(getTag(), "innerChooseVideoSource " +
                "videoSource = [" + videoSource + "]");
        LiveInfo targetLiveInfo = findLiveInfoBySource(sourceLiveInfoSet, videoSource);
        if (targetLiveInfo == null) {
            targetLiveInfo = FP.firstOf(sourceLiveInfoSet);
        }
        changeCurrentLiveInfo(targetLiveInfo);
        playerConfig.setVideoSource(targetLiveInfo.source);
    }

    /**
     * Returns false only when there are no sources.
     */
    private boolean prepareSourceForStart() {
        isStarted = true;
        resetCacheBuilder();
        if (FP.isEmptyCollection(sourceLiveInfoSet)) {
            YLKLog.info(getTag(), "innerSwitchQualityOnStartPlay: sourceLiveInfoSet empty");
            return false;
        }
        return true;
    }

    private int lineNumBySource(int source) {
        if (!isMultiSource) { // 单源仅支持一条线路
            YLKLog.info(getTag(), "lineNumBySource: not multi source return 0");
            return 0;
        }
        if (streamLineRepo != null) {
            List<YLKLineInfo> lineInfoList = streamLineRepo.getSingleLineInfoList();
            if (lineInfoList != null) {
                int result = 0;
                for (YLKLineInfo info : lineInfoList) {
                    if (info.getLine().getSource() == source) {
                        YLKLog.info(getTag(), "lineNumBySource: hit line:%s, source:%d", info, source);
                        result = info.getLine().getLineNo();
                        break;
                    }
                }
                YLKLog.info(getTag(), "lineNumBySource: result line:%d", result);
                return result;
            } else {
                YLKLog.error(getTag(), "lineNumBySourceIfNotMix: null lineInfoList may be bug!!!");
            }
        } else {
            YLKLog.error(getTag(), "lineNumBySourceIfNotMix: null streamlineRepo may be bug!!!");
        }
        YLKLog.info(getTag(), "lineNumBySource: result line:%d", 0);
        return 0;
    }

    /**
     * Adds infos that are new and of the same source kind. Returns 1002 for an empty input, 4 when
     * nothing was added, and 0 otherwise. It does not change what is playing.
     */
    public int addLiveInfoSet(Set<LiveInfo> freshSourceSet) {
        if (FP.isEmptyCollection(freshSourceSet)) {
            YLKLog.error(getTag(), "addLiveInfoSet infoMap must not null");
            return 1002;
        }

        YLKLog.info(getTag(), "addLiveInfoSet: hashCode:%d, freshSourceSet size:%d, freshSourceSet:%s",
                hashCode(), FP.sizeOfCollection(freshSourceSet), freshSourceSet);
        boolean result = false;
        for (LiveInfo info : freshSourceSet) {
            if (sourceLiveInfoSet.contains(info)) { // 此类需要跳过
                continue;
            }
            // Infos of the other source kind are skipped without logging.
            if (isMultiSource == info.isMultiSource()) {
                sourceLiveInfoSet.add(info);
                result = true;
            }
        }
        this.notifyLiveInfoChanged();
        return result ? 0 : 4;
    }

    public boolean containsLiveInfo(LiveInfo liveInfo) {
        return sourceLiveInfoSet.contains(liveInfo);
    }

    /**
     * Applies each info of the right source kind through updateLiveInfo, then tells the repo.
     * Returns 4 for an empty set and 0 otherwise, even when every info was skipped.
     */
    public int updateLiveInfoSet(Set<LiveInfo> newSet) {
        if (FP.isEmptyCollection(newSet)) {
            YLKLog.info(getTag(), "updateLiveInfoSet: empty newSet");
            return 4;
        }
        // Works on a copy of the caller's set.
        newSet = new HashSet<>(newSet);
        YLKLog.info(getTag(), "updateLiveInfoSet: hashCode:%d, newSet:%s", hashCode(), newSet);
        for (LiveInfo liveInfo : newSet) {
            if (liveInfo.isMultiSource() != isMultiSource) { // 源类型不一致 不更新
                YLKLog.error(getTag(), "updateLiveInfoSet: invalid update, isMultiSource:%b", isMultiSource);
                continue;
            }
            updateLiveInfo(liveInfo);
        }
        this.notifyLiveInfoChanged();
        return 0;
    }

    /**
     * Returns 1 when the flag already has that value or play has not started. The state change is
     * reported before the flag and the media manager are updated.
     */
    public int setVideoEnabled(boolean enable) {
        YLKLog.info(getTag(), " setVideoEnabled:" + enable + " ,hash:" + hashCode());
        if (enableVideo.equals(enable)) {
            return 1;
        }
        if (!isStarted) {
            YLKLog.error(getTag(), " enableVideo failed: isStarted=" + isStarted);
            return 1;
        }
        if (enable) {
            changeState(PlayState.Connecting);
        } else {
            changeState(PlayState.Stopped);
        }
        enableVideo = enable;
        mediaPlayManager.setVideoEnabled(enable);
        return 0;
    }

    /**
     * A null callback is ignored; otherwise the request is passed on with the executor.
     */
    public void getVideoScreenShot(VideoScreenShotCallback callback, Executor callbackExecutor) {
        if (callback == null) {
            YLKLog.info(getTag(), "getVideoScreenShot: null callback");
            return;
        }
        YLKLog.info(getTag(), "getVideoScreenShot: callback:%s, executor:%s", callback, callbackExecutor);
        mediaPlayManager.getScreenShot(callback, callbackExecutor);
    }

    public void setDynamicParams(ATHJoyPkPipParameter parameter) {
        YLKLog.info(getTag(), "setDynamicParams: " + parameter);
        mediaPlayManager.setDynamicParams(parameter);
    }

    public void enableMediaExtraInfoCallBack(boolean enable) {
        YLKLog.info(getTag(), "enableMediaExtraInfoCallBack: " + enable);
        mediaPlayManager.enableMediaExtraInfoCallBack(enable);
    }

    public void setScale(VideoScale videoScale) {
        YLKLog.info(getTag(), "MediaViewProxy setScale:" + videoScale);
        mediaPlayManager.setScale(videoScale);
    }

    /**
     * A null set is ignored. Otherwise the set is replaced, the first element becomes current, and
     * the source kind, mix flag and player configuration are all taken from it.
     */
    public void setupWithLiveInfo(Set<LiveInfo> liveInfoSet) {
        YLKLog.info(getTag(), "setupWithLiveInfo: %s", liveInfoSet);
        if (liveInfoSet != null) {
            sourceLiveInfoSet.clear();
            sourceLiveInfoSet.addAll(liveInfoSet);
            // With a HashSet the first element depends on iteration order, not on insertion order.
            liveInfo = FP.firstOf(liveInfoSet);
            isMultiSource = getLiveInfo().isMultiSource();
            isMix = getLiveInfo().isMix;
            setupPlayerConfig();
        }
    }

    /**
     * Keeps the current stream but swaps in the equal video and audio objects from the new info,
     * so their fields are fresh. A part with no equal match becomes null.
     */
    private void updateCurrentStream(LiveInfo newInfo) {
        VideoInfo newVideo = null;
        if (streamInfo != null && streamInfo.video != null) {
            for (VideoInfo videoInfo : newInfo.getVideoSet()) {
                if (videoInfo.equals(streamInfo.video)) {
                    newVideo = videoInfo;
                    break;
                }
            }
        }
        AudioInfo newAudio = null;
        if (streamInfo != null && streamInfo.audio != null) {
            for (AudioInfo audioInfo : newInfo.getAudioSet()) {
                if (audioInfo.equals(streamInfo.audio)) {
                    newAudio = audioInfo;
                    break;
                }
            }
        }

        // Keeps the old type; with no current stream the type is 2 for mixed play and 0 otherwise.
        int type = streamInfo != null ? streamInfo.type : (isMix ? 2 : 0);
        streamInfo = new StreamInfo(newVideo, newAudio, type);

        YLKLog.info(getTag(), "updateCurrentStream make new StreamInfo: streams = [" + streamInfo + "]");
        notifyStreamInfoChanged();
    }

    /**
     * Each QoS report carries the info that the handler was built with, which is why
     * refreshStreamChangeHandler rebuilds it when the current info changes.
     */
    public void createStreamInfoChangeHandler(LiveInfo liveInfo) {
        streamInfoChangeHandler = new StreamInfoChangeHandler(liveInfo, new StreamInfoChangeHandler.VideoCodeRateListener() {
            @Override
            public void onVideoCodeRateList(LiveInfo liveInfo, Map<VideoGearInfo, Integer> videoCodeRateList) {
                visitQosEventHandler(handler -> {
                    handler.onVideoCodeRateInfo(LivePlayer.this, liveInfo, new LiveKitMsg.VideoCodeRateInfo(liveInfo.uid, videoCodeRateList));
                });
            }

            @Override
            public void onVideoCodeRateChange(LiveInfo liveInfo, VideoGearInfo videoGear, Integer videoCodeRate) {
                visitQosEventHandler(handler -> {
                    handler.onVideoCodeRateChange(LivePlayer.this, liveInfo, new LiveKitMsg.VideoCodeRateChange(liveInfo.uid, videoCodeRate, videoGear));
                });
            }

            @Override
            public void onVideoEncodeSizeChange(LiveInfo liveInfo, int width, int height, int encodeType) {
                visitQosEventHandler(handler -> {
                    handler.onVideoEncodeInfoChange2(LivePlayer.this, liveInfo, new LiveKitMsg.VideoEncodeInfoChange(width, height, encodeType));
                });
            }
        });
    }

    /**
     * Changing the current info also rebuilds the code-rate handler and resends its list.
     */
    public void changeCurrentLiveInfo(LiveInfo liveinfo) {
        YLKLog.info(getTag(), "changedCurrentLiveInfo newInfo = [" + liveinfo + "]");
        liveInfo = liveinfo;
        refreshStreamChangeHandler(liveinfo);
    }

    /**
     * Syncs the enable flags before subscribing, so the new stream starts with the current audio
     * and video settings. A null stream is only logged.
     */
    public void subscribe(StreamInfo streamInfo, boolean switchByUser, boolean useHttps) {
        if (streamInfo != null) {
            boolean changeStreamFlag = false;
            // The stream event is sent only for the first subscription; later switches report
            // through play state changes instead.
            if (this.streamInfo == null) {
                changeStreamFlag = true;
            }
            this.streamInfo = streamInfo;
            mediaPlayManager.syncVideoAudioEnabled(enableVideo, enableAudio);
            mediaPlayManager.subscribe(streamInfo, switchByUser, useHttps);
            if (changeStreamFlag) {
                notifyStreamInfoChanged();
            }
            YLKLog.info(getTag(), "LivePlayer subscribe, enableAudio:" + enableAudio + ",enableVideo:" + enableVideo + ",https:" + useHttps);

        } else {
            YLKLog.error(getTag(), "LivePlayer subscribe streamInfo = null");
        }
    }

    /**
     * Returns the first video of the current info with the given name, or null.
     */
    public VideoInfo findVideoInfoByStreamName(String streamName) {
        if (FP.isEmptyCollection(liveInfo.getVideoSet())) {
            return null;
        }
        for (VideoInfo videoInfo : liveInfo.getVideoSet()) {
            if (videoInfo.streamName.equals(streamName)) {
                return videoInfo;
            }
        }
        return null;
    }

    @Override
    public void onLineListChanged(List<YLKLineInfo> streamLineList) {
        ClientRole clientRole = live.getRole();
        // Handlers are called for an anchor only in non-mixed play after the thunder join
        // succeeded, and for an audience only in mixed play; other roles are not filtered.
        boolean thunderHasJoin = ThunderManager.ThunderState.JOIN_SUCCESS.equals(ThunderManager.getInstance().getState());
        // 过滤非单连麦、单连麦未推流场景
        if ((clientRole == ClientRole.Anchor && (isMix || !thunderHasJoin)) || clientRole == ClientRole.Audience && !isMix) {
            YLKLog.info(getTag(), "onUpdateStreamLineList: no need callback, isMix:%b, role:%s, thunderHasJoin:%b",
                    isMix, clientRole, thunderHasJoin);
            return;
        }
        YLKLog.info(getTag(), "onUpdateStreamLineList: playerConfig:%s, streamLineList:%s", playerConfig, streamLineList);
        visitPlayerEventHandler(new CollectionUtils.Visitor<ILivePlayer.PlayerEventHandler>() {
            @Override
            public void visit(ILivePlayer.PlayerEventHandler handler) {
                // The gear is null for an info without video, so handlers get lines without a
                // quality.
                VideoGearInfo videoGearInfo = hasVideo() ? playerConfig.getQuality() : null;
                handler.onVideoGearChange(LivePlayer.this, getLiveInfo(), playerConfig.getVideoSource(),
                        playerConfig.getLineNum(), videoGearInfo, streamLineList);
            }
        });
    }
}
