/*
 * Collects playback diagnostics from player callbacks, channel state, live-info changes and
 * play-status events into one mutable VideoDebugInfo and pushes it to registered listeners. Each
 * handler formats its input into a display string on that object, then either calls
 * notifyExtraInfoChange, which first rebuilds the combined extra text, or calls
 * notifyVideoDebugInfoChange directly. While no listener is registered most handlers return at
 * once, so almost nothing is gathered until a listener is added. Per-stream details live in
 * mMultiVideoInfoMap and per-uid play states in mUidPlayStatusMap; reset discards these and the
 * debug object without notifying anyone.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.videoinfo;

import android.text.TextUtils;
import android.util.Pair;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoDebugInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.Observer;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videoinfo.IVideoDebugInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videoinfo.VideoDebugInfoListener;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.PlayFailEvent;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import tv.athena.live.api.liveinfo.listener.VideoCountChangeListener;
import tv.athena.live.player.bean.NetRequestStatusInfoSM;
import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.LiveKitMsg;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streambase.Env;

/**
 * 视频调试信息管理
 */
public class VideoDebugInfoManagerImpl implements IVideoDebugInfoManager
        , VideoPlayStatusListener, VideoCountChangeListener, LiveInfoChangeListener, EventCompat {
    public static final String TAG = "VideoDebugInfoManagerImpl";

    /**
     * Created lazily by onEventBind; it holds the RxBus subscription for PlayFailEvent.
     */
    public EventBinder mEventBinder;
    /**
     * Registered listeners; whether this list is empty decides, through shouldIgnore, if handlers
     * collect anything at all.
     */
    public List<VideoDebugInfoListener> mListeners = new ArrayList<>();
    /**
     * The single object every handler writes into and every notification passes on; reset swaps in
     * a fresh instance, so a listener that kept the old one no longer sees updates.
     */
    public VideoDebugInfo mVideoDebugInfo = new VideoDebugInfo();
    // 多流信息
    public Map<LiveInfo, MultiVideoInfo> mMultiVideoInfoMap =
            new TreeMap<>(new Comparator<LiveInfo>() {
                @Override
                public int compare(LiveInfo o1, LiveInfo o2) {
                    // Orders entries by seat, then by uid, so the display lists streams seat by
                    // seat, e.g. seat 2 uid 9 comes before seat 3 uid 1; two LiveInfos with equal
                    // seat and uid count as the same key, and the second replaces the first.
                    if (o1.getBuzInfo().seat == o2.getBuzInfo().seat) {
                        return Long.compare(o1.uid, o2.uid);
                    } else {
                        return o1.getBuzInfo().seat - o2.getBuzInfo().seat;
                    }
                }
            });
    // 播放状态
    public Map<Long, VideoPlayStatus> mUidPlayStatusMap = new HashMap<>();


    /**
     * Returns the process-wide instance; the nested Holder class builds it on first access, so the
     * constructor's registrations run once.
     */
    public static VideoDebugInfoManagerImpl getInstance() {
        return VideoDebugInfoManagerImpl.Holder.getInstance20();
    }

    private static class Holder {
        public static final VideoDebugInfoManagerImpl INSTANCE = new VideoDebugInfoManagerImpl();

        public static VideoDebugInfoManagerImpl getInstance20() {
            return INSTANCE;
        }
    }

    /**
     * Registers with the event sources at construction: the RxBus binder, the play-status and
     * live-info handlers, the channel state observer and the video count listener, so calling
     * getInstance is enough to start the flow.
     */
    private VideoDebugInfoManagerImpl() {
        onEventBind();
        VideoPlayStatusEventHandler.getInstance().addListener(this);
        LiveInfoChangeEventHandler.getInstance().addListener(this);
        // The observer fires on any channel status change, but only the JOINING state triggers
        // onJoinChannel.
        FlowChannelStatusObservable.getInstance().addObserver(new Observer() {
            @Override
            public void onChange(String msg) {
                if (FlowChannelStatusObservable.getInstance().getState() == FlowChannelState.JOINING) {
                    onJoinChannel();
                }
            }
        });
        AthRoomManager.instance.getLiveInfoApi().addVideoCountChangeListener(this);
    }

    /**
     * Delegates to addMultiVideoInfo, which repeats the listener check and also ignores a null
     * liveInfo.
     */
    public void onPlayStreamInfoChanged(LiveInfo liveInfo, StreamInfo streamInfo, int channel) {
        if (shouldIgnore()) {
            return;
        }
        addMultiVideoInfo(liveInfo, streamInfo, channel);
    }

    @Override
    public void onAddLiveInfos(List<LiveInfo> infos) {
    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> influenceInfos, List<LiveInfo> infos) {
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> infos) {
        if (shouldIgnore()) {
            return;
        }
        // Each removed live info drops its multi-stream entry, notifying only when an entry
        // existed.
        for (LiveInfo info : infos) {
            removeMultiVideoInfo(info);
        }
    }

    @Override
    public void onEventBind() {
        if (mEventBinder == null) {
            mEventBinder = new VideoDebugInfoManagerImpl$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    public void onAudioTypeRate(String typeRate) {
        if (shouldIgnore()) {
            return;
        }
        mVideoDebugInfo.audioRate = typeRate;
        notifyExtraInfoChange();
    }

    public void onAudioTypeStatusNotify(String audioTypeStatus) {
        if (shouldIgnore()) {
            return;
        }
        mVideoDebugInfo.audioType = audioTypeStatus;
        notifyExtraInfoChange();
    }

    public void onVideoCodeRateListChange(ILivePlayer player
            , LiveInfo liveInfo, LiveKitMsg.VideoCodeRateInfo resultInfo) {
        if (shouldIgnore()) {
            return;
        }
        List<VideoGearInfo> gears;
        // A missing code rate map gives an empty list, shown as [].
        if (resultInfo.codeRateList == null) {
            gears = new ArrayList<>();
        } else {
            gears = new ArrayList<>(resultInfo.codeRateList.keySet());
        }
        // Collections.sort needs VideoGearInfo to be Comparable; the sorted gears are joined
        // through their toString, e.g. two gears A and B give [A,B].
        Collections.sort(gears);

        mVideoDebugInfo.bitRateList = "[" + TextUtils.join(",", gears) + "]";
        notifyVideoDebugInfoChange();
    }

    public void onVideoSelectedCodeRateChange(ILivePlayer player
            , LiveInfo liveInfo, LiveKitMsg.VideoCodeRateChange resultInfo) {
        if (shouldIgnore()) {
            return;
        }
        VideoGearInfo info = resultInfo.quality;

        // Each %d needs an integral value, so codeRate, seq and gear must be integer types or
        // String.format throws.
        mVideoDebugInfo.selectedBitRate = String.format("%d, %s, 顺序: %d, 档位值: %d", resultInfo.codeRate
                , info.name, info.seq, info.gear);

        notifyVideoDebugInfoChange();
    }

    public void onVideoEncodeInfoChange(ILivePlayer player
            , LiveInfo liveInfo, LiveKitMsg.VideoEncodeInfoChange resultInfo) {
        if (shouldIgnore()) {
            return;
        }
        // Stored as width X height, e.g. 1280 and 720 give 1280X720; onVideoSizeChanged below uses
        // the same format for the decoded size.
        mVideoDebugInfo.encodeVideoResolution = resultInfo.width + "X" + resultInfo.height;

        notifyVideoDebugInfoChange();
    }

    public void onVideoSizeChanged(ILivePlayer player
            , LiveInfo liveInfo, PlayerMessageObj.VideoSizeInfo resultInfo) {
        if (shouldIgnore()) {
            return;
        }
        mVideoDebugInfo.decodeVideoResolution = resultInfo.width + "X" + resultInfo.height;

        notifyVideoDebugInfoChange();
    }

    public void onUpdateVideoBitrate(ILivePlayer player
            , LiveInfo liveInfo, PlayerMessageObj.BitRateInfo resultInfo) {
        if (shouldIgnore()) {
            return;
        }
        // Each entry becomes (key->value) followed by a comma, e.g. one entry k mapped to v gives
        // (k->v),; the order follows the map's key set.
        Set<String> videoSet = resultInfo.map.keySet();
        StringBuilder videoSB = new StringBuilder();
        for (String item : videoSet) {
            videoSB.append("(").append(item).append("->").append(resultInfo.map.get(item)).append("),");
        }

        mVideoDebugInfo.decodeBitRate = videoSB.toString();

        // Audio rates are formatted the same way and appear in the extra text rebuilt by
        // notifyExtraInfoChange.
        Set<String> audioSet = resultInfo.audioMap.keySet();
        StringBuilder audioSB = new StringBuilder();
        for (String item : audioSet) {
            audioSB.append("(").append(item).append("->").append(resultInfo.audioMap.get(item)).append("),");
        }
        mVideoDebugInfo.audioBitRate = audioSB.toString();
        notifyExtraInfoChange();
    }

    public void onUpdateVideoFps(ILivePlayer player
            , LiveInfo liveInfo, PlayerMessageObj.FpsInfo resultInfo) {
        if (shouldIgnore()) {
            return;
        }

        Set<String> keySet = resultInfo.map.keySet();
        StringBuilder videoFpsSB = new StringBuilder();
        for (String item : keySet) {
            videoFpsSB.append("(").append(item).append("->").append(resultInfo.map.get(item)).append("),");
        }

        mVideoDebugInfo.decodeFrameRate = videoFpsSB.toString();

        notifyVideoDebugInfoChange();
    }

    public void onVideoDecoderNotify(ILivePlayer player
            , LiveInfo liveInfo, PlayerMessageObj.VideoDecoderInfo resultInfo) {
        // getDecodeInfo performs the listener check itself, so null here means either no listeners
        // or an empty decoder map.
        String desc = getDecodeInfo(resultInfo);
        if (desc == null) {
            return;
        }

        mVideoDebugInfo.decodeType = desc;
        notifyVideoDebugInfoChange();
    }

    public void onCdnIpInfo(ILivePlayer player
            , PlayerMessageObj.CdnIpInfo resultInfo) {
        if (shouldIgnore()) {
            return;
        }
        MLog.log(TAG, "onCdnIpInfo called with: cdnIpInfo = [" + resultInfo + "]");
        // A null report still updates the field, leaving the text with no IP after the label.
        mVideoDebugInfo.cdnPlayInfo = "cdn播放ip:" + (resultInfo == null ? "" : resultInfo.serverIp);
        notifyVideoDebugInfoChange();
    }

    public void onFlvHttpStatusNotify(PlayerMessageObj.FlvHttpStatusInfo flvHttpStatusInfo) {
        // Status 4 only stores the JSON in flvFinishInfo and returns before any listener check and
        // without notifying; listeners see it only in a later notification.
        if (flvHttpStatusInfo.status == 4) {
            mVideoDebugInfo.flvFinishInfo = flvHttpStatusInfo.flvJson;
            return;
        }

        // getFlvInfo returns null when there are no listeners; only status 3 puts text in second,
        // for other statuses second is null and string concatenation renders it as null.
        Pair<String, String> flvInfo = getFlvInfo(flvHttpStatusInfo);
        if (flvInfo == null) {
            return;
        }
        mVideoDebugInfo.flvHttpStatusInfo = "flv连接状态: " + flvInfo.first + " " + flvInfo.second;
        notifyVideoDebugInfoChange();
    }

    public void onCdnPlayerLineDebugInfo(ILivePlayer player
            , PlayerMessageObj.CdnPlayLineInfo resultInfo) {
        if (shouldIgnore()) {
            return;
        }

        // Line numbers above 10000 get the new-line label, e.g. 10001 gives 新线路10001 while 10000
        // gives 旧线路10000.
        String versionLabel = resultInfo.lineNo > 10000 ? "新线路" : "旧线路";

        mVideoDebugInfo.cdnPlayInfoV2 = "cdn线路：" + versionLabel + resultInfo.lineNo + "\n" +
                "cdn域名:" + resultInfo.urlDomain + "\n" +
                "cdn reason:" + resultInfo.reason;

        // Summarises whether a fast line URL exists, the stage, whether the fast line is used and
        // the reason.
        mVideoDebugInfo.fastLineInfo = "首页是否有url:" +
                (resultInfo.fastLineInfo.getHasFastLine() ? "是" : "否")
                + ", stage:" + resultInfo.stage + ", 是否使用:"
                + (resultInfo.fastLineInfo.isUsingFastLine() ? "是" : "否") + ", 原因:" + resultInfo.fastLineInfo.getReason();

        notifyExtraInfoChange();
    }

    /**
     * Runs on JOINING even with no listeners: the error code is cleared first, then
     * showViewerConfigInfo, which does its own check, rereads the gear config.
     */
    private void onJoinChannel() {
        this.mVideoDebugInfo.playFailErrorCode = "";
        showViewerConfigInfo();
    }

    /**
     * Called from the RxBus binder with no listener check of its own; the field is always written,
     * and notifyVideoDebugInfoChange drops the notification when nobody listens.
     */
    public void onPlayFail(PlayFailEvent event) {
        MLog.log(TAG, "onPlayFail() called with: event = [" + event + "]");
        String errCode;
        // 1007 and 1008 get the labels written here with the code appended, e.g. 1008 gives
        // v4不通v6通:1008; any other code is shown as a plain number.
        if (event.errorCode == 1007) {
            errCode = "v4 v6都不通:" + event.errorCode;
        } else if (event.errorCode == 1008) {
            errCode = "v4不通v6通:" + event.errorCode;
        } else {
            errCode = event.errorCode + "";
        }

        mVideoDebugInfo.playFailErrorCode = errCode;
        notifyExtraInfoChange();
    }

    private void addMultiVideoInfo(LiveInfo liveInfo, StreamInfo streamInfo, int channel) {
        if (shouldIgnore() || liveInfo == null) {
            return;
        }
        // A stream without video drops the entry for this live info instead of replacing entries
        // on the channel.
        if (streamInfo.video == null) {
            mMultiVideoInfoMap.remove(liveInfo);
        } else {
            try {
                // 同一 channel 只保留一条，先移除旧的
                Iterator<MultiVideoInfo> iterator = mMultiVideoInfoMap.values().iterator();

                while (iterator.hasNext()) {
                    MultiVideoInfo multiVideoInfo = iterator.next();
                    // An entry matches when its position text parses to this channel, e.g.
                    // position 1 for channel 1, whichever LiveInfo it belongs to.
                    if (StringUtils.safeParseInt(multiVideoInfo.position) == channel) {
                        MLog.logFormat(TAG, "addMultiVideoInfo, remove old info: %s", multiVideoInfo);
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                // A failure while scanning is only logged, so the put below still runs.
                MLog.error(TAG, "addMultiVideoInfo: failed", e);
            }
            // A negative channel adds nothing, though entries whose position matched it were
            // already removed and listeners are still told.
            if (channel >= 0) {
                mMultiVideoInfoMap.put(liveInfo, new MultiVideoInfo(liveInfo, streamInfo, channel));
            }
        }
        // Notifies after both the removal branch and the add branch.
        notifyMultiVideoInfoChange(liveInfo);
    }

    /**
     * 移除正在播的流
     */
    private void removeMultiVideoInfo(LiveInfo liveInfo) {
        if (shouldIgnore()) {
            return;
        }
        if (liveInfo == null) {
            return;
        }
        // TreeMap lookup uses the seat and uid comparator, not equals; only an existing key leads
        // to a notification.
        if (mMultiVideoInfoMap.containsKey(liveInfo)) {
            MLog.logFormat(TAG, "removeMultiVideoInfo: %s", liveInfo);
            mMultiVideoInfoMap.remove(liveInfo);
            notifyMultiVideoInfoChange(liveInfo);
        }
    }

    /**
     * 设置视频流数目
     */
    @Override
    public void onVideoCountChange(int count) {
        if (shouldIgnore()) {
            return;
        }
        mVideoDebugInfo.videoCount = "视频流数目：" + count;
        notifyVideoDebugInfoChange();
    }

    public void onVideoPlaying(tv.athena.live.api.entity.VideoPlayInfo videoPlayInfo) {
        if (shouldIgnore()) {
            return;
        }
        // Encode 101 is labelled H265 and any other value H264.
        mVideoDebugInfo.encodeType = videoPlayInfo.getEncode() == 101 ? "H265" : "H264";
        // The stream name is added on each play callback; onVideoStop removes it by name.
        mVideoDebugInfo.videoStreamList.add(videoPlayInfo.getStreamName());
        // Listeners are notified twice here, because notifyExtraInfoChange ends with its own call
        // to notifyVideoDebugInfoChange.
        notifyVideoDebugInfoChange();
        notifyExtraInfoChange();
    }

    public void onVideoStop(tv.athena.live.api.entity.VideoPlayInfo videoPlayInfo) {
        if (shouldIgnore()) {
            return;
        }
        // Uses the LiveInfo carried by the play info, so the multi-stream entry goes away when
        // that stream stops.
        removeMultiVideoInfo(videoPlayInfo.getLiveInfo());
        mVideoDebugInfo.videoStreamList.remove(videoPlayInfo.getStreamName());
        notifyVideoDebugInfoChange();
    }

    /**
     * 添加视频调试信息更新监听者
     */
    @Override
    public void addVideoDebugInfoUpdateListener(VideoDebugInfoListener listener) {
        MLog.log(TAG, "addVideoDebugInfoUpdateListener listener = [" + listener + "]");
        // contains uses equals, so adding the same listener twice keeps a single entry.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * 移除视频调试信息更新监听者
     */
    @Override
    public void removeVideoDebugInfoUpdateListener(VideoDebugInfoListener listener) {
        MLog.log(TAG, "removeVideoDebugInfoUpdateListener listener = [" + listener + "]");
        // Removing the last listener makes later handler calls return early; values already
        // collected stay until reset.
        mListeners.remove(listener);
    }

    @Override
    public void updateVideoSpeed(int speed) {
        if (shouldIgnore()) {
            return;
        }
        mVideoDebugInfo.videoSpeedDuration = speed + "";
        notifyVideoDebugInfoChange();
    }

    /**
     * Neither notifies nor touches listeners; later calls start from an empty VideoDebugInfo, and
     * the gear and H265 text are filled in again on the next notification.
     */
    public void reset() {
        MLog.log(TAG, "reset called");
        this.mVideoDebugInfo = new VideoDebugInfo();
        mMultiVideoInfoMap.clear();
        mUidPlayStatusMap.clear();
    }

    /**
     * 播放状态值改变
     */
    @Override
    public void onPlayStatusChanged(VideoPlayInfo videoPlayInfo, VideoPlayStatus status) {
        // Delegates without its own check; notifyVideoPlayStatusChange performs it.
        notifyVideoPlayStatusChange(videoPlayInfo, status);
    }

    public void smallVideoBitRate(int videoBitRate, int audioBitRate) {
        if (shouldIgnore()) {
            return;
        }
        // Integer division by 1000 truncates, e.g. 2500 gives 2 and 999 gives 0.
        mVideoDebugInfo.smallDecodeBitRate = "(视频码率->" + (videoBitRate / 1000)
                + ", 音频码率->" + (audioBitRate / 1000) + ")";
        notifyExtraInfoChange();
    }

    public void smallVideoIp(int connectStatus, NetRequestStatusInfoSM netRequest) {
        if (shouldIgnore()) {
            return;
        }
        // A null request stores the text null without notifying, so listeners see it only with a
        // later update.
        if (netRequest == null) {
            mVideoDebugInfo.smallIpInfo = "null";
        } else {
            mVideoDebugInfo.smallIpInfo = "(url:" + netRequest.url
                    + ", ip:" + netRequest.serverIp
                    + ", connected:" + netRequest.connected
                    + ", status:" + connectStatus + ")";
            notifyExtraInfoChange();
        }
    }

    public void smallVideoP2p(String p2p) {
        if (shouldIgnore()) {
            return;
        }
        // Empty or null text is stored as null without notifying, as in smallVideoIp.
        if (TextUtils.isEmpty(p2p)) {
            mVideoDebugInfo.smallP2pInfo = "null";
        } else {
            mVideoDebugInfo.smallP2pInfo = p2p;
            notifyExtraInfoChange();
        }
    }

    public void smallVideoP2pV2(String text) {
        if (shouldIgnore()) {
            return;
        }
        mVideoDebugInfo.smallP2pInfoV2 = text;
        notifyExtraInfoChange();
    }

    public void smallVideoDecodeInfo(int type, int codecId) {
        if (shouldIgnore()) {
            return;
        }
        String decodeType;
        // Uses the same codec and decode-type labels as getDecodeInfo, e.g. type 1 with codecId 2
        // gives H264 # HARD:1.
        switch (codecId) {
            case 1:
                decodeType = "VP8";
                break;

            case 2:
                decodeType = "H264";
                break;

            case 3:
                decodeType = "H265";
                break;

            default:
                decodeType = "VIDEO_CODEC_UNKNOWN";
                break;
        }
        String hardStr;
        switch (type) {
            case 1:
                hardStr = "HARD";
                break;

            case 2:
                hardStr = "SOFT";
                break;

            default:
                hardStr = "VIDEO_DECODED_TYPE_UNKNOWN";
                break;
        }
        mVideoDebugInfo.smallDecodeInfo = decodeType
                + " # " + hardStr + ":" + type;

        notifyExtraInfoChange();
    }

    public void smallVideoFrameRate(String frameRate) {
        if (shouldIgnore()) {
            return;
        }
        mVideoDebugInfo.smallFrameRate = frameRate;
        notifyExtraInfoChange();
    }

    public void smallVideoDecodeSize(String size) {
        if (shouldIgnore()) {
            return;
        }
        mVideoDebugInfo.smallDecodeSize = size;
        notifyExtraInfoChange();
    }

    private boolean shouldIgnore() {
        // The cast selects the Collection overload of FP.isNullOrEmpty.
        return FP.isNullOrEmpty((Collection<?>) mListeners);
    }

    private void notifyExtraInfoChange() {
        // Rebuilds the whole extra block from the stored fields on every call, so it carries the
        // latest value of each, including values stored without a notification.
        StringBuilder sb = new StringBuilder();
        sb.append("音频码率：").append(mVideoDebugInfo.audioBitRate).append("\n");
        sb.append(mVideoDebugInfo.fastLineInfo).append("\n");
        sb.append("播放错误码: ").append(mVideoDebugInfo.playFailErrorCode).append("\n");
        sb.append("音质类型: ").append(mVideoDebugInfo.audioType).append("\n");
        sb.append("音质码率: ").append(mVideoDebugInfo.audioRate).append("\n");
        sb.append("======小窗播放信息开始=====").append("\n");
        sb.append("小窗码率: ").append(mVideoDebugInfo.smallDecodeBitRate).append("\n");
        sb.append("小窗帧率: ").append(mVideoDebugInfo.smallFrameRate).append("\n");
        sb.append("小窗分辨率: ").append(mVideoDebugInfo.smallDecodeSize).append("\n");
        sb.append("小窗解码: ").append(mVideoDebugInfo.smallDecodeInfo).append("\n");
        sb.append("小窗p2p开启: ").append(mVideoDebugInfo.smallP2pInfo).append("\n");
        sb.append("小窗p2p信息: ").append(mVideoDebugInfo.smallP2pInfoV2).append("\n");
        sb.append("小窗ip: ").append(mVideoDebugInfo.smallIpInfo).append("\n");
        sb.append("======小窗播放信息结束=====").append("\n");
        mVideoDebugInfo.extra = sb.toString();
        notifyVideoDebugInfoChange();
    }

    private void notifyVideoDebugInfoChange() {
        if (shouldIgnore()) {
            return;
        }
        // Fills the gear and H265 descriptions only while they are empty, so each is read from the
        // config once per VideoDebugInfo instance unless a join refreshes the gear text.
        ensureDescGearInfo();
        ensureDecodeEnableInfo();
        // Every listener receives the same live object wrapped in an immutable one-element list.
        List<VideoDebugInfo> list = Collections.singletonList(mVideoDebugInfo);
        for (VideoDebugInfoListener listener : mListeners) {
            listener.onDebugInfo(list);
        }
    }

    private void ensureDescGearInfo() {
        // The not-yet-read placeholder is not empty, so this does not retry once it is set; only
        // showViewerConfigInfo after a join reloads the config.
        if (FP.isNullOrEmpty(mVideoDebugInfo.descGearInfo)) {
            updateDescGearInfo();
        }
    }

    private void ensureDecodeEnableInfo() {
        if (FP.isNullOrEmpty(mVideoDebugInfo.decode265Enable)) {
            // 0, 1 and 2 map to the labels below; any other value is shown with its number after
            // 未知：.
            int h265enabled = Env.getInstance().getMediaConfigs().getH265DecodeSupport();
            String desc;
            switch (h265enabled) {
                case 0:
                    desc = "不支持";
                    break;
                case 1:
                    desc = "支持265软解";
                    break;
                case 2:
                    desc = "支持265硬解";
                    break;
                default:
                    desc = "未知：" + h265enabled;
                    break;
            }
            mVideoDebugInfo.decode265Enable = "是否支持265解码：" + desc;
        }

    }

    private void notifyVideoPlayStatusChange(VideoPlayInfo videoPlayInfo, VideoPlayStatus status) {
        if (shouldIgnore()) {
            return;
        }
        // Keeps only the latest status per uid, then lists every uid on its own line; HashMap
        // gives no fixed order.
        mUidPlayStatusMap.put(videoPlayInfo.uid, status);
        StringBuilder videoPlayStatusR = new StringBuilder();
        for (Map.Entry<Long, VideoPlayStatus> entry : mUidPlayStatusMap.entrySet()) {
            videoPlayStatusR.append("\n").append("uid:").append(entry.getKey())
                    .append(" ").append(entry.getValue());
        }
        mVideoDebugInfo.playStatusInfo = videoPlayStatusR.toString();
        notifyVideoDebugInfoChange();
    }

    private void showViewerConfigInfo() {
        if (shouldIgnore()) {
            return;
        }
        // Unlike ensureDescGearInfo, this rereads the config every time it runs.
        updateDescGearInfo();
        MLog.logFormat(TAG, "showViewerConfigInfo called: %s", mVideoDebugInfo.descGearInfo);
        notifyVideoDebugInfoChange();
    }

    private void updateDescGearInfo() {
        Map<Integer, Integer> map = Env.getInstance().getMediaConfigs().getGearEncodeMap();
        // A null or empty map leaves the not-yet-read text.
        if (FP.isNullOrEmpty(map)) {
            mVideoDebugInfo.descGearInfo = "档位分流：还没读到配置";
        } else {
            mVideoDebugInfo.descGearInfo = "档位分流: " + gearEncodeMapToString(map);
        }
    }

    private void notifyMultiVideoInfoChange(LiveInfo liveInfo) {
        if (liveInfo == null) {
            return;
        }
        // A mixed stream replaces the whole list with the mix label, whatever other entries the
        // map holds.
        if (liveInfo.isMix) {
            mVideoDebugInfo.multiVideoInfo = "混画"; // 混画时，要特殊显示
        } else {
            StringBuilder sb = new StringBuilder();
            // Lines follow the comparator order, seat first then uid.
            for (MultiVideoInfo info : mMultiVideoInfoMap.values()) {
                sb.append("\n").append(info.getDescription());
            }
            mVideoDebugInfo.multiVideoInfo = sb.toString();
        }
        MLog.logFormat(TAG, "notifyMultiVideoInfoChange: %s", mVideoDebugInfo.multiVideoInfo);
        notifyVideoDebugInfoChange();
    }

    private String gearEncodeMapToString(Map<Integer, Integer> map) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (Integer key : map.keySet()) {
            // E.g. entries 1 to 100 and 3 to 101 give {流畅1=264,超清3=265,}, with a trailing comma
            // and the order of the map's key set.
            sb.append(gearToString(key)).append("=").append(encodeToString(map.get(key))).append(",");
        }
        sb.append("}");
        return sb.toString();
    }

    private String gearToString(Integer gear) {
        if (gear == null) {
            return "null";
        }
        // Gears without a label are shown as the bare number.
        switch (gear) {
            case 1:
                return "流畅" + gear;
            case 2:
                return "高清" + gear;
            case 3:
                return "超清" + gear;
            case 4:
                return "蓝光" + gear;
            default:
                return gear + "";
        }
    }

    private String encodeToString(Integer encode) {
        if (encode == null) {
            return "null";
        }
        switch (encode) {
            case 100:
                return "264";
            case 101:
                return "265";
            default:
                // Any value other than 100 or 101 is marked invalid, with the value in brackets.
                return "无效值(" + encode + ")";
        }
    }

    private String getDecodeInfo(PlayerMessageObj.VideoDecoderInfo resultInfo) {
        if (shouldIgnore() || FP.isNullOrEmpty(resultInfo.map)) {
            return null;
        }
        // Only the entry under the first key of the key set is described; any other entries are
        // ignored.
        String firstKey = FP.firstElement(resultInfo.map.keySet());
        PlayerMessageObj.VideoDecoderInfo.InnerInfo data = resultInfo.map.get(firstKey);
        String decoderType;
        String hardStr;
        switch (data.codecId) {
            case 1:
                decoderType = "VP8";
                break;
            case 2:
                decoderType = "H264";
                break;
            case 3:
                decoderType = "H265";
                break;
            default:
                decoderType = "VIDEO_CODEC_UNKNOWN";
                break;
        }
        switch (data.type) {
            case 1:
                hardStr = "HARD";
                break;
            case 2:
                hardStr = "SOFT";
                break;
            default:
                hardStr = "VIDEO_DECODED_TYPE_UNKNOWN";
                break;
        }

        // E.g. codecId 3 with type 2 gives H265 # SOFT:2.
        return decoderType + " # " + hardStr + ":" + data.type;
    }

    private Pair<String, String> getFlvInfo(PlayerMessageObj.FlvHttpStatusInfo resultInfo) {
        if (shouldIgnore()) {
            return null;
        }
        String status;
        String desc = null;
        switch (resultInfo.status) {
            case 0:
                status = "连接";
                break;
            case 1:
                status = "断开";
                break;
            case 2:
                status = "解析url失败";
                break;
            case 3:
                desc = resultInfo.flvJson;
                status = "连接";
                break;
            default:
                status = "未知：" + resultInfo.status;
                break;
        }
        return new Pair<>(status, desc);
    }

    public void onAnchorSysIpInfo(PlayerMessageObj.AnchorSysIpInfo resultInfo) {
        if (shouldIgnore()) {
            return;
        }
        // A null report changes nothing and does not notify.
        if (resultInfo != null) {
            String ipType;
            // 1 and 2 are labelled ipv4 and ipv6; any other value is shown as 未知 followed by the
            // number.
            switch (resultInfo.serverIpType) {
                case 1:
                    ipType = "ipv4";
                    break;
                case 2:
                    ipType = "ipv6";
                    break;
                default:
                    ipType = "未知" + resultInfo.serverIpType;
                    break;
            }
            mVideoDebugInfo.thunderIpInfo = "thunder ip 类型: " + ipType;
            notifyVideoDebugInfoChange();
        }

    }
}
