/*
 * Holds one anchor's stream set and derives views of it. The constructor cleans the incoming list
 * first and only then computes isMS, because isMultiSource reads streamInfoList. Quality queries
 * pass the list through StreamFilters.EncodePreferenceFilter, key the results by VideoGearInfo and
 * sort those keys by seq. hasVideo, hasAudio, getMic2Uid and getBuzInfo look only at the head of
 * streamInfoList and treat it as standing for the whole list. Equality and hashing use uid, isMix,
 * source and isMS, and never the stream list.
 */
package tv.athena.live.streamaudience.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.athena.live.streamaudience.utils.AudienceJsonUtils;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.test.TestUtil;

/**
 * LiveInfo 代表 单个用户 可供访问的 视频流 和 语音流 的总集合。
 * @see  StreamInfo
 */
public class LiveInfo implements Serializable {

    public static final String TAG = "LiveInfo";
    /**
     * 该 LiveInfo 对应的 主播id
     */
    public final long uid;
    /**
     * 对应的视频/音频流信息
     */
    public CopyOnWriteArrayList<StreamInfo> streamInfoList;
    /**
     * 是否为多源流，见 {@link #isMultiSource()}
     */
    public boolean isMS;
    /**
     * 是否为混流
     */
    public final boolean isMix;

    /**
     * 是否为连麦用户整数的麦位编号
     * 只有isMix 为 false 时该字段才有意义
     */
    public int micNo;

    /**
     * 流来源
     */
    public final int source;

    public LiveInfo(long uid,
             int mic,
             int source,
             final List<StreamInfo> infos, boolean isMix) {
        this.uid = uid;
        // The list must be assigned before isMultiSource runs below, since that method reads
        // streamInfoList through getVideoSet and getAudioSet.
        this.streamInfoList = filterStreamInfo(infos);
        this.isMix = isMix;
        this.micNo = mic;
        this.source = source;
        this.isMS = isMultiSource();
    }

    /**
     * wash stream-info list: if it mixes video and non-video stream-info, only keep video stream-info
     */
    private CopyOnWriteArrayList<StreamInfo> filterStreamInfo(final List<StreamInfo> infos) {
        if (!FP.isEmptyCollection(infos)) {
            List<StreamInfo> omitList = new ArrayList<>();
            List<StreamInfo> validList = new ArrayList<>();
            for (StreamInfo tmp : infos) {
                if (tmp.video != null) {
                    validList.add(tmp);
                } else {
                    omitList.add(tmp);
                }
            }
            // Video streams win only when the list is mixed: [A with video, B audio-only] becomes
            // [A], while an all-video or all-audio list is copied unchanged.
            if (!FP.isEmptyCollection(validList) && !FP.isEmptyCollection(omitList)) {
                return new CopyOnWriteArrayList<>(validList);
            } else {
                return new CopyOnWriteArrayList<>(infos);
            }
        } else {
            return new CopyOnWriteArrayList<>(infos);
        }
    }

    /**
     * 验证该LiveInfo 是否是多码率多分辨率生成的流
     */
    public boolean isMultiSource() {
        // Both sets are HashSets, so the entry taken as first is whichever one the hash order
        // yields, and the result reflects that single entry's flag. Video is checked before audio,
        // and a list with neither gives false.
        final VideoInfo tmpVideo = FP.firstOf(getVideoSet());
        final AudioInfo tmpAudio = FP.firstOf(getAudioSet());

        if (null == tmpVideo) {
            if (null != tmpAudio) {
                return tmpAudio.isMultSource;
            } else {
                return false;
            }
        } else {
            return tmpVideo.isMultSource;
        }
    }

    /**
     * 根据json 生产LiveInfo
     */
    public static Set<LiveInfo> generateByJson(String json, int mediaType) {
        Set<LiveInfo> set = null;
        try {
            // Any Throwable from parsing is logged and swallowed, so callers get null instead of
            // an exception and must check for it.
            set = AudienceJsonUtils.parseLiveInfos(json, mediaType);
        } catch (Throwable th) {
            YLKLog.error(TAG, "generateByJson failed:" + th);
        }
        return set;
    }

    public List<VideoGearInfo> getVideoQuality() {
        // Gears come from the filtered map, so each gear appears once even when several streams
        // share it, and streams without a gear are left out.
        Map<VideoGearInfo, StreamInfo> tmpMap = streamsForCurrentProperties();
        Set<VideoGearInfo> videoGearInfos = tmpMap.keySet();
        return sortQualities(videoGearInfos);
    }

    private List<VideoGearInfo> sortQualities(Set<VideoGearInfo> videoGearInfoSet) {
        List<VideoGearInfo> finalVideoGearInfoList = new ArrayList<>();
        finalVideoGearInfoList.addAll(videoGearInfoSet);
        Collections.sort(finalVideoGearInfoList, new Comparator<VideoGearInfo>() {
            public int compare(final VideoGearInfo l, final VideoGearInfo r) {
                // Compares instead of subtracting, so extreme seq values cannot overflow. The
                // order is ascending by seq, e.g. seq 3, 1, 2 becomes 1, 2, 3.
                return l.seq < r.seq ? -1 : (l.seq == r.seq ? 0 : 1);
            }
        });
        return finalVideoGearInfoList;
    }


    public Set<VideoInfo> getVideoSet() {
        // Builds a fresh set on each call, and VideoInfo entries that are equal across streams
        // collapse into one.
        Set<VideoInfo> tmpSet = new HashSet<>();
        if (!FP.isEmptyCollection(streamInfoList)) {
            for (StreamInfo tmp : streamInfoList) {
                final VideoInfo tmpV = tmp.video;
                if (null == tmpV) {
                    continue;
                } else {
                    tmpSet.add(tmpV);
                }
            }
        }
        return tmpSet;
    }

    public Set<AudioInfo> getAudioSet() {
        Set<AudioInfo> tmpSet = new HashSet<>();
        if (!FP.isEmptyCollection(streamInfoList)) {
            for (StreamInfo tmp : streamInfoList) {
                final AudioInfo tmpV = tmp.audio;
                if (null == tmpV) {
                    continue;
                } else {
                    tmpSet.add(tmpV);
                }
            }
        }
        return tmpSet;
    }

    /**
     * Call this after replacing or editing streamInfoList, since isMS is otherwise computed only
     * in the constructor.
     */
    public void updateIsMs() {
        this.isMS = isMultiSource();
    }


    public boolean hasVideo() {
        if (FP.isEmptyCollection(streamInfoList)) {
            return false;
        }
        // Only the head stream is inspected. For a list built by the constructor, any video stream
        // means every entry has video, but an all-audio list reports no video.
        StreamInfo first = FP.head(streamInfoList);
        return first != null && first.video != null;
    }

    public boolean hasAudio() {
        if (FP.isEmptyCollection(streamInfoList)) {
            return false;
        }
        StreamInfo first = FP.head(streamInfoList);
        return first != null && first.audio != null;
    }

    public List<StreamInfo> filteredStreams() {
        // Uses the same filter as streamsForCurrentProperties with overrideExisting true, but
        // returns a list instead of a map keyed by gear.
        StreamFilters.EncodePreferenceFilter encodePreferenceFilter = new StreamFilters.EncodePreferenceFilter(true);
        return encodePreferenceFilter.filter(streamInfoList);
    }

    public Map<Integer, Long> getMic2Uid() {
        if (!hasVideo()) {
            // A list without a head video stream yields an immutable empty map, unlike the mutable
            // maps returned below.
            return Collections.EMPTY_MAP;
        }
        Map<Integer, Long> micList = new HashMap<>();
        if (isMix) {

            // For mixed streams the head video's layout lists every participant, and each Params
            // entry maps its mic slot to its uid. A later entry with the same mic replaces an
            // earlier one, and a missing layout or params list gives an empty map.
            final StreamInfo someInfo = FP.head(streamInfoList);
            final MixVideoLayout mixLayOut = someInfo.video.mixLayout;
            if (null == mixLayOut) {
                return micList;
            }
            final List<MixVideoLayout.Params> param = mixLayOut.params;
            if (null == param) {
                return micList;
            }
            for (MixVideoLayout.Params p : param) {
                micList.put(p.mic, p.uid);
            }
        } else {
            // An unmixed stream maps its own mic number to the anchor uid, e.g. micNo 2 and uid
            // 1001 give {2=1001}.
            micList.put(micNo, uid);
        }
        return micList;
    }

    public BuzInfo getBuzInfo() {
        if (FP.isEmptyCollection(streamInfoList) ||
                FP.head(streamInfoList).video == null) {

            // The pair -1, -1 marks the absence of a head video stream.
            return new BuzInfo(-1, -1);
        } else {
            return FP.head(streamInfoList).video.buzInfo;
        }
    }

    /**
     * 按编码偏好过滤流，取每个清晰度对应的流信息<br>
     *
     * @return 优选后的流信息， 清晰度 - 流信息 映射
     */
    public Map<VideoGearInfo, StreamInfo> streamsForCurrentProperties() {
        YLKLog.info(TAG, "streamsForCurrentProperties() called");
        // filter EncodePreferenceFilter by default
        List<StreamInfo> streams = new StreamFilters.EncodePreferenceFilter(true).filter(streamInfoList);
        Map<VideoGearInfo, StreamInfo> quality2StreamInfo = new HashMap<>();
        for (StreamInfo streamInfo : streams) {
            if (streamInfo.video != null && streamInfo.video.videoGearInfo != null) {
                // If two filtered streams share a gear, the later one in the filtered list wins.
                // Streams lacking video or a gear are skipped.
                quality2StreamInfo.put(streamInfo.video.videoGearInfo, streamInfo);
            }
        }
        YLKLog.info(TAG, "streamsForCurrentProperties() End " + quality2StreamInfo);
        return quality2StreamInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals a LiveInfo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LiveInfo liveInfo = (LiveInfo) o;

        if (uid != liveInfo.uid) {
            return false;
        }
        if (isMix != liveInfo.isMix) {
            return false;
        }
        if (source != liveInfo.source) {
            return false;
        }
        // isMS takes part, so two infos for the same anchor differ once updateIsMs gives one of
        // them a different flag.
        return isMS == liveInfo.isMS;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits by xoring its halves, then mixes in the same fields
        // that equals checks, so equal objects get equal hashes.
        int result = (int) (uid ^ (uid >>> 32));
        result = 31 * result + (isMix ? 1 : 0);
        result = 31 * result + source;
        result = 31 * result + (isMS ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LiveInfo: " +
                "hashcode=" + hashCode() +
                ", uid=" + uid;
    }

    public String toStringAll() {
        // The TestUtil print mode picks the output: an empty string, a builder presized to the
        // configured capacity into which each StreamInfo appends itself, or plain concatenation
        // using the list's toString.
        switch (TestUtil.printConfig.getPrintMode()) {
            case NO_PRINT:
                return "";
            case BIG_STRING_BUILDER:
                StringBuilder sb = new StringBuilder(TestUtil.printConfig.getBuilderCapacity());
                sb.append("hashcode=").append(hashCode());
                sb.append(", LiveInfo{uid=").append(uid)
                        .append(", isMix=").append(isMix)
                        .append(", micNo=").append(micNo)
                        .append(", source=").append(source)
                        .append(", isMs=").append(isMS)
                        .append(", streamInfoList=");
                sb.append("[");
                if (!FP.isEmptyCollection(streamInfoList)) {
                    for (final StreamInfo tmp : streamInfoList) {
                        if (null != tmp) {
                            tmp.print(sb);
                        } else {
                            sb.append("null info");
                        }
                        // A separator follows every element, including the last one.
                        sb.append(", ");
                    }
                }
                sb.append("]")
                        .append("}");
                return sb.toString();
            default:
                return "LiveInfo{" +
                        "hashcode=" + hashCode() +
                        ", uid=" + uid +
                        ", isMix=" + isMix +
                        ", micNo=" + micNo +
                        ", source=" + source +
                        ", isMs=" + isMS +
                        ", streamInfoList=" + streamInfoList +
                        '}';
        }
    }



}
