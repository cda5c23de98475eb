/*
 * Picks, tracks and re-applies the audience's video quality, line and source for the current
 * channel, and forwards line breaks to StreamLineManager. Channel state changes arrive through
 * onChange, which resets the default quality before a join and after a leave or a failed join.
 * Line reports from the stream layer reach updateVideoQualityLine through
 * VideoQualityChangeListener. That method lets CurLineBrokenDetector compare the new line list
 * with the line that was playing, then stores the new state, records the line in
 * StreamLineManagerInternal and notifies listeners. Switches and retries go out through the video
 * API of AthRoomManager.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.minlib.MinLibChannelConst;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AndienceVideoQualityEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.channel.LiveKitChannelManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.FlowChannelInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.LineQualityObj;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.Observer;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.exception.ExceptionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.streamaudience.audience.streamline.YLKLine;
import tv.athena.live.streamaudience.audience.streamline.YLKLineInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;

public class AudienceVideoQualityManagerImpl implements IAudienceVideoQualityManager, Observer, CurLineBrokenDetector.LineBrokenCallback {
    public static final String TAG = "AudienceVideoQualityManagerImpl";
    public static final String SELECTED_QUALITY_KEY = "selected_quality_v8";

    /**
     * Quality used for playback and retries; it starts as HIGH_DEFINITION and
     * updateSelectedQuality only ever replaces it with a non-null value.
     */
    public AudienceVideoQuality selectedQuality = AudienceVideoQuality.HIGH_DEFINITION;
    public int currentVideoSource = 0;
    /**
     * Stays -1 until the first line report and is set back to -1 by release;
     * retrySwitchLineOnPlayFail compares line numbers against it.
     */
    public int currentVideoLine = -1;
    public String currentLineName = "";
    /**
     * Holds one entry per line from the latest report, in report order. getQualityList and
     * retrySwitchLineOnPlayFail both stop at the first entry that fits, so the order decides their
     * results.
     */
    public List<LineQualityObj> lineQualities = new ArrayList<>();
    /**
     * Built during field initialisation with this instance as its callback, so the detector
     * registers for channel state before the constructor registers the manager.
     */
    public CurLineBrokenDetector lineBrokenDetector = new CurLineBrokenDetector(this);
    /**
     * Set by the first retrySwitchLineOnPlayFail call. Within this class only
     * initEnterChannelDefaultQuality clears it, so there is one play-failure retry per join, leave
     * or failed join.
     */
    public boolean retrying = false;
    public StreamLineManagerInternal streamLineManager = StreamLineManagerInternal.getInstance();

    public static AudienceVideoQualityManagerImpl getInstance() {
        return Holder.getInstance();
    }

    /**
     * The instance comes from Holder, so it registers for channel events only once getInstance has
     * first been called.
     */
    private AudienceVideoQualityManagerImpl() {
        FlowChannelStatusObservable.getInstance().addObserver(this);
    }

    /**
     * Stored codes 1 to 4 map to STANDARD, HIGH_DEFINITION, SUPER_DEFINITION and BLUE_RAY. The
     * missing-key default -1 or any other code yields null, and the caller then falls through to
     * the device-based default.
     */
    private AudienceVideoQuality getSavedSelectedQuality() {
        int quality = CommonPref.getInstance().getInt(SELECTED_QUALITY_KEY, -1);
        switch (quality) {
            case 1:
                return AudienceVideoQuality.STANDARD;
            case 2:
                return AudienceVideoQuality.HIGH_DEFINITION;
            case 3:
                return AudienceVideoQuality.SUPER_DEFINITION;
            case 4:
                return AudienceVideoQuality.BLUE_RAY;
            default:
                return null;
        }
    }

    /**
     * Pushes the computed default gear to the video API and picks switch strategy 0 for game
     * templates, 1 otherwise. It then clears the retry flag and resets the source to 0 and both
     * stored stream lines to NO_LINE; the current line number, name and line list are left as they
     * are.
     */
    private void initEnterChannelDefaultQuality() {
        AudienceVideoQuality quality = getInitDefaultVideoQuality();
        AthRoomManager.instance.getVideoApi().setDefaultVideoQuality(quality.toGearInfo());
        if (isGameTemplate()) {
            AthRoomManager.instance.getVideoApi().setQualitySwitchStrategy(0);
        } else {
            AthRoomManager.instance.getVideoApi().setQualitySwitchStrategy(1);
        }
        updateSelectedQuality(quality);
        retrying = false;
        currentVideoSource = 0;
        streamLineManager.initDefaultStreamLine();
        MLog.infoTagged(TAG, "initEnterChannelDefQuality called, mSelectedQuality: %s", selectedQuality);
    }

    /**
     * 是否是游戏直播间默认使用清晰度上麦，如果是默认清晰度上麦，则默认清晰度计算放到游戏直播的插件进行
     */
    private boolean isGameTemplate() {
        FlowChannelInfo channelInfo = LiveKitChannelManager.getInstance().getChannelInfo2();
        return channelInfo != null && MinLibChannelConst.Companion.isInRangeOrKnown("" + channelInfo.getTemplateId(), channelInfo.getTopSid());
    }

    private boolean isSpecialChannelType() {
        FlowChannelInfo channelInfo = LiveKitChannelManager.getInstance().getChannelInfo2();
        return channelInfo != null && channelInfo.getTemplateId() == 16777217L;
    }

    private void notifyVideoQualitiesChange() {
        MLog.infoTagged(TAG, "notifyVideoQualitiesChange: %s", lineQualities);
        AudienceVideoQualityNotifyCenter.getInstance().notifyQualitiesChanged(lineQualities);
    }

    @Override
    public void setVideoQuality(AudienceVideoQuality quality, int lineNo, int source) {
        setVideoQuality(quality, lineNo, source, false);
    }

    @Override
    public AudienceVideoQuality getCurrentQuality() {
        MLog.infoTagged(TAG, "getSelectedVideoQuality called, selected quality: %s", selectedQuality);
        return selectedQuality;
    }

    @Override
    public String getQualityName() {
        MLog.infoTagged(TAG, "getCurrentLineName called: %s", currentLineName);
        return currentLineName;
    }

    @Override
    public List<LineQualityObj> getAllLineQualityList() {
        return lineQualities;
    }

    /**
     * A saved choice wins only in the special channel type. Otherwise any phoneType other than 2
     * returns STANDARD at once and skips the game-template path. phoneType 2 starts from
     * HIGH_DEFINITION, and in a game template it defers to the IBDGameVideoQualityCore plugin.
     * Example: phoneType 2, game template, no plugin, on Wi-Fi gives BLUE_RAY_4M; off Wi-Fi it
     * gives SUPER_DEFINITION.
     */
    public AudienceVideoQuality getInitDefaultVideoQuality() {
        AudienceVideoQuality initQuality;
        int phoneType = BasicConfig.getInstance().phoneType;
        boolean isWifi = NetworkUtils.isWifiActive(BasicConfig.getInstance().getAppContext());

        if (isSpecialChannelType()) {
            AudienceVideoQuality selectedQuality = getSavedSelectedQuality();
            if (selectedQuality != null) {
                MLog.infoTagged(TAG, "getInitDefaultVideoQuality called return selected quality, " +
                        "initQuality: %s, phoneType: %d, isWifi: %b", selectedQuality, phoneType, isWifi);
                return selectedQuality;
            }
        }

        if (phoneType != 2) {
            MLog.info(TAG, "getInitDefaultVideoQuality: device is low phone type, use standard");
            return AudienceVideoQuality.STANDARD;
        } else {
            initQuality = AudienceVideoQuality.HIGH_DEFINITION;
        }
        MLog.infoTagged(TAG, "getInitDefaultVideoQuality called, initQuality: %s, phoneType: %d, isWifi: %b",
                initQuality, phoneType, isWifi);

        IBDGameVideoQualityCore core;
        if (isGameTemplate()) {
            FlowChannelInfo info = LiveKitChannelManager.getInstance().getChannelInfo2();
            core = DartsApi.getDartsNullable(IBDGameVideoQualityCore.class);
            MLog.info(TAG, "getInitDefaultVideoQuality,游戏直播模版对默认清晰度进行自己处理，core=" + core);
            // A missing plugin and a null answer from the plugin both end in getFallbackQuality.
            if (core != null) {
                initQuality = core.getInitDefaultVideoQuality(info, isWifi);
                if (initQuality == null) {
                    initQuality = getFallbackQuality(isWifi);
                }
            } else {
                initQuality = getFallbackQuality(isWifi);
            }

            MLog.infoTagged(TAG, "getInitDefaultVideoQuality called,游戏直播模版，默认采用清晰度,initQuality: %s", initQuality);
        }
        return initQuality;
    }

    public int getStreamLineToPlay() {
        return streamLineManager.getStreamLineToPlay();
    }

    @Override
    public int getCurrentVideoLine() {
        MLog.infoTagged(TAG, "getCurrentVideoLine called: %d", currentVideoLine);
        return currentVideoLine;
    }

    @Override
    public int getCurrentVideoSource() {
        MLog.infoTagged(TAG, "getCurrentVideoSource called: %d", currentVideoSource);
        return currentVideoSource;
    }

    /**
     * In a game template every call re-runs initEnterChannelDefaultQuality. Besides recomputing
     * the quality, that clears the retry flag, resets the source to 0 and wipes both stored stream
     * lines.
     */
    public AudienceVideoQuality getVideoQualityToPlay() {
        if (isGameTemplate()) {
            MLog.info(TAG, "getVideoQualityToPlay re init default quality in game template");
            initEnterChannelDefaultQuality();
        }

        MLog.infoTagged(TAG, "getVideoQualityToPlay called: %s", selectedQuality);
        return selectedQuality;
    }

    public int getVideoSourceToPlay() {
        MLog.infoTagged(TAG, "getVideoSourceToPlay called: %d", currentVideoSource);
        return currentVideoSource;
    }

    /**
     * Empties lineQualities without notifying listeners, and leaves selectedQuality and the retry
     * flag unchanged.
     */
    public void release() {
        MLog.info(TAG, "release called");
        currentVideoLine = -1;
        currentVideoSource = 0;
        currentLineName = "";
        updateLineQualityMap(null);
    }

    @Override
    public void onChange(String event) {
        // The event string is only logged. The decision rests on the observable's current state,
        // so JOINING, LEAVED and JOIN_FAILED all reset the defaults and any other state is
        // ignored.
        FlowChannelState state = FlowChannelStatusObservable.getInstance().getState();
        MLog.info(TAG, "channel state change: " + event + ", state=" + state);
        if (state == FlowChannelState.JOINING) {
            initEnterChannelDefaultQuality();
        } else if (state == FlowChannelState.LEAVED) {
            initEnterChannelDefaultQuality();
        } else if (state == FlowChannelState.JOIN_FAILED) {
            initEnterChannelDefaultQuality();
        }

    }

    /**
     * Writes the gear as the video API default before asking it to switch on the given line and
     * source. A null quality sends neither call and is only logged.
     */
    @Override
    public void setVideoQuality(AudienceVideoQuality quality, int lineNo, int source, boolean isHttpsRetry) {
        if (quality != null) {
            AthRoomManager.instance.getVideoApi().setDefaultVideoQuality(quality.toGearInfo());
            AthRoomManager.instance.getVideoApi().switchQuality(quality.toGearInfo(), lineNo, source, isHttpsRetry);
        } else {
            MLog.infoTagged(TAG, "switchVideoQuality failed, quality = [" + quality + "], line = [" + lineNo + "], source = [" + source + "], useHttps: %b", isHttpsRetry);
        }

    }

    @Override
    public void onLineBroken(int line) {
        StreamLineManager.getInstance().notifyLineBroken(line);
    }

    @Override
    public void addChangeListener(IAudienceVideoQualityChangeListener listener) {
        AndienceVideoQualityEventHandler.getInstance().addListener(listener);
    }

    @Override
    public void removeChangeListener(IAudienceVideoQualityChangeListener listener) {
        AndienceVideoQualityEventHandler.getInstance().removeListener(listener);
    }

    public void retrySwitchLineOnPlayFail(int err) {
        if (!retrying) {
            retrying = true;
            int retryLine = -1;
            for (LineQualityObj line : lineQualities) {
                if (line.line != currentVideoLine) {
                    retryLine = line.line;
                    break;
                }
            }
            // Error codes 1007 and 1008 retry with the HTTPS flag off; any other code turns it on.
            boolean useHttps = !(err == 1007 || err == 1008);
            MLog.infoTagged(TAG, "err==retrySwitchLineOnPlayFail called, line: %d", retryLine);
            setVideoQuality(selectedQuality, retryLine, currentVideoSource, useHttps);
        } else {
            MLog.warn(TAG, "ignore retrySwitchLineOnPlayFailIfNeeded");
        }
    }

    /**
     * The detector must run first, because it compares the new list against the line it stored on
     * the previous report. The fields are updated next, and listeners are notified last so that
     * they see the rebuilt lineQualities.
     */
    public void updateVideoQualityLine(VideoGearInfo gearInfo, int lineNo, int source, String lineName, List<YLKLineInfo> lineInfos) {
        lineBrokenDetector.updateLineState(gearInfo, lineNo, source, lineInfos, lineName);
        currentVideoLine = lineNo;
        currentVideoSource = source;
        currentLineName = lineName;
        streamLineManager.updateStreamLine(lineNo);
        updateSelectedQuality(AudienceVideoQuality.fromGearInfo(gearInfo));
        updateLineQualityMap(lineInfos);
        notifyVideoQualitiesChange();
    }

    /**
     * Returns the qualities of the entry whose name equals currentLineName. If no entry matches it
     * falls back to the first entry, and it returns null when there are no lines; the returned
     * list is the entry's own list.
     */
    @Override
    public List<AudienceVideoQuality> getQualityList() {
        MLog.infoTagged(TAG, "getQualitiesForCurrentLine called: mCurVideoLine: %d", currentVideoLine);
        if (!FP.isNullOrEmpty(lineQualities)) {
            for (LineQualityObj lineQuality : lineQualities) {
                if (FP.equalsNullSafe(lineQuality.lineName, currentLineName)) {
                    return lineQuality.qualities;
                }
            }

            return lineQualities.get(0).qualities;
        }

        return null;
    }

    /**
     * A null quality is handed to ExceptionUtil.throwOrWriteLog and the previous selection stays.
     */
    private void updateSelectedQuality(AudienceVideoQuality quality) {
        if (quality == null) {
            ExceptionUtil.throwOrWriteLog(TAG, "updateSelectedQuality with null quality");
            return;
        }
        MLog.info(TAG, "updateSelectedQuality called with: quality = [" + quality + "]");
        selectedQuality = quality;
    }

    /**
     * Builds a fresh list and swaps the reference instead of mutating, so a list obtained earlier
     * from getAllLineQualityList keeps its old contents. Null or empty input yields an empty list.
     */
    private void updateLineQualityMap(List<YLKLineInfo> lineInfos) {
        List<LineQualityObj> lineQualities = new ArrayList<>();
        if (!FP.isNullOrEmpty(lineInfos)) {
            for (YLKLineInfo lineInfo : lineInfos) {
                YLKLine line = lineInfo.getLine();
                lineQualities.add(new LineQualityObj(line.getLineNo(), line.getSource(), line.getLineName(),
                        AudienceVideoQuality.fromGearInfoList(lineInfo.getQualityList())));
            }
        }

        MLog.infoTagged(TAG, "updateLineQualityMap to %s , from : %s", lineQualities, this.lineQualities);
        this.lineQualities = lineQualities;
    }

    /**
     * Called only on the game-template path: Wi-Fi gets BLUE_RAY_4M and any other network gets
     * SUPER_DEFINITION.
     */
    private AudienceVideoQuality getFallbackQuality(boolean isWifi) {
        if (isWifi) {
            return AudienceVideoQuality.BLUE_RAY_4M;
        } else {
            return AudienceVideoQuality.SUPER_DEFINITION;
        }
    }

    private static class Holder {
        public static final AudienceVideoQualityManagerImpl INSTANCE = new AudienceVideoQualityManagerImpl();

        public Holder() {
        }

        public static AudienceVideoQualityManagerImpl getInstance() {
            return INSTANCE;
        }
    }

}
