/*
 * Turns one channel's raw stream list into the bundles the audience side reads: a viewer LiveInfo
 * set, an anchor LiveInfo list, trans configs and group infos. buildLiveInfoBundle is the entry
 * point. It passes the same stream array to parseGroupInfos, makeAnchorBundle and
 * makeViewerBundle, and each of these selects streams by streamStatus and streamFlag. The JSON
 * held in each stream's streamUrl is decoded by parseAudioInfo and parseVideoInfo, which return
 * the stream's streamDuration value as a key next to the parsed model. Viewer streams pass through
 * visibility rules and are grouped by pair, then by source; anchor streams are keyed by that
 * streamDuration value. Every method is static and keeps no state between calls.
 */
package tv.athena.live.streamaudience.audience.monitor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.athena.live.streamaudience.model.AudioInfo;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.MixVideoLayout;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.ThunderInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.VideoInfo;
import tv.athena.live.streamaudience.model.VideoOrigInfo;
import tv.athena.live.streamaudience.utils.AudienceJsonUtils;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.MetaData;
import tv.athena.live.streambase.model.VideoQuality;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.ArrayUtils;
import tv.athena.live.streambase.utils.Tuple;
import tv.athena.live.streambase.utils.VideoQualityCalc;

/**
 * Builds anchor, viewer, group and trans-config bundles from channel stream info.
 */
public class LiveInfoFactoryV2 {

    /**
     * Keys of the maps returned by buildLiveInfoBundle and makeAnchorBundle; callers read the
     * bundle entries with these exact strings.
     */
    public static final String ANCHOR_STREAM_KEY = "AnchorStream";
    public static final String AUDIENCE_STREAM_KEY = "AudienceStream";
    public static final String TRANS_CONFIG_KEY = "TransConfig";
    public static final String GROUP_INFO_KEY = "GroupInfo";

    /**
     * Keys of each per-uid map built by parseAnchorInfos and read back, with casts, in
     * makeAnchorBundle.
     */
    public static final String SOURCE_KEY  = "Source";
    public static final String MIC_NUM_KEY  = "MicNum";
    public static final String STREAM_INFO_KEY  = "StreamInfo";

    public static final String LOG_TAG = "LiveInfoFactoryV2";

    /**
     * parseVideoInfo rejects any streamUrl JSON that lacks one of these keys, and afterwards reads
     * all five with getAsInt without further null checks, so this list must cover every field read
     * that way.
     */
    public static final String[] VIDEO_REQUIRED_KEYS = new String[] {
            "rate",
            "encoderType",
            "width",
            "height",
            "fps",
    };


    /**
     * Runs all three builders over the same array and merges their outputs into one map with four
     * keys; makeAnchorBundle's map is unpacked so that only its anchor list and trans-config set
     * are carried over.
     */
    public static Map<String, Object> buildLiveInfoBundle(AcceptanceRulesV2 config, long currentUid, StreamCliMsg2CThunder.ChannelStreamInfo src) {
        StreamCliMsg2CThunder.StreamInfo[] streams;
        // When FP.empty reports the array empty, an empty array is substituted so that every
        // parser below simply loops zero times.
        if (!FP.empty(src.streams)) {
            streams = src.streams;
        } else {
            streams = StreamCliMsg2CThunder.StreamInfo.emptyArray();
        }

        List<GroupInfo> groupInfos = parseGroupInfos(streams);
        Map<String, Object> anchorBundle = makeAnchorBundle(streams, config, currentUid);
        Set<LiveInfo> viewerBundle = makeViewerBundle(streams, config);

		Map<String, Object> bundle = new HashMap<>();
        bundle.put(AUDIENCE_STREAM_KEY, viewerBundle);
        bundle.put(GROUP_INFO_KEY, groupInfos);
        bundle.put(ANCHOR_STREAM_KEY, anchorBundle.get(ANCHOR_STREAM_KEY));
        bundle.put(TRANS_CONFIG_KEY, anchorBundle.get(TRANS_CONFIG_KEY));
        return bundle;
    }

    /**
     * Wraps each source's stream list in a LiveInfo with uid 0, mic number -1 and a final flag of
     * true, then removes audio-only entries when video entries are also present.
     */
    public static Set<LiveInfo> makeViewerBundle(StreamCliMsg2CThunder.StreamInfo[] streams, AcceptanceRulesV2 config) {
        Map<Integer, List<StreamInfo>> viewerInfo = parseViewerStreamInfos(streams, config);

        YLKLog.info(LOG_TAG,"makeViewerBundle viewerInfoSize:%d, viewerInfo: %s", FP.size(viewerInfo), viewerInfo);

        Set<LiveInfo> liveInfoSet = new HashSet<>();
        for (Integer source: viewerInfo.keySet()) {
            List<StreamInfo> streamInfos = viewerInfo.get(source);
            // A source whose list is empty produces no LiveInfo.
            if (!FP.empty(streamInfos)) {
                liveInfoSet.add(new LiveInfo(0L, -1, source, streamInfos, true));
            }
        }
        return filterLiveInfo(liveInfoSet);
    }

    /**
     * When the set holds more than one LiveInfo and includes both video and audio-only entries,
     * only the video entries are kept. For example, {A video, B audio} becomes {A}, while {A
     * audio, B audio} comes back as the same set instance, unchanged.
     */
    public static Set<LiveInfo> filterLiveInfo(Set<LiveInfo> liveInfo) {
        if (FP.size(liveInfo) > 1) {
            Set<LiveInfo>
                    videoLiveInfoSet = new HashSet<>(),
                    audioLiveInfoSet = new HashSet<>();

            for (LiveInfo live: liveInfo) {
                if (live.hasVideo()) {
                    videoLiveInfoSet.add(live);
                } else {
                    audioLiveInfoSet.add(live);
                }
            }
            if (!FP.empty(videoLiveInfoSet)
                    && !FP.empty(audioLiveInfoSet)) {
                YLKLog.info(LOG_TAG, "filterLiveInfo viewerInfo: " + videoLiveInfoSet);
                liveInfo = new HashSet<>(videoLiveInfoSet);
            }
        }
        return liveInfo;
    }

    /**
     * Collects streams with status 3 that pass the visibility rules. Audio is keyed by pair, with
     * one AudioInfo per pair, and video by pair as a list. Each pair's streams then go into a list
     * keyed by source. For example, pair 7 with videos v1 and v2, audio a and source 1 gives {1:
     * [(v1,a), (v2,a)]}.
     */
    public static Map<Integer, List<StreamInfo>> parseViewerStreamInfos(StreamCliMsg2CThunder.StreamInfo[] streamInfos, AcceptanceRulesV2 config) {
        //audioInfo:  Map<Pair, AudioInfo>
        Map<Integer, AudioInfo> audioInfoMap = new HashMap<>();
        //videoInfo:  Map<Pair, List<VideoInfo>>
        Map<Integer, List<VideoInfo>> videoInfoMap = new HashMap<>();

        for(StreamCliMsg2CThunder.StreamInfo streamInfo: streamInfos) {
            if (streamInfo.streamStatus != 3) {
                continue;
            }

            // 过滤是否可订阅
            boolean isAccepted = true;
            // With no visibility rules every stream is accepted; otherwise a single matching rule
            // is enough to accept it.
            if (!FP.empty(config.visibilityRules)) {
                isAccepted = false;
                for (StreamCliMsg2CThunder.StreamVisibilityRule rule: config.visibilityRules) {
                    if (matchVisibilityRule(rule, streamInfo)) {
                        isAccepted = true;
                        break;
                    }
                }
            }
            if (!isAccepted) {
                YLKLog.warn(LOG_TAG,"parseViewerStreamInfos, drop invalid stream: %s ", streamInfo);
                continue;
            }

            // Flag 1 is parsed as audio and flag 2 as video; any other flag is skipped. A later
            // audio stream with the same pair replaces the earlier one.
            if (streamInfo.streamFlag == 1) {
                Tuple<Long, AudioInfo> audioTup = parseAudioInfo(streamInfo, true);
                audioInfoMap.put(audioTup.b.pair, audioTup.b);
            } else if (streamInfo.streamFlag == 2) {
                // A null result means the video JSON was missing or incomplete, and that stream is
                // dropped.
                Tuple<Long, VideoInfo> videoTup = parseVideoInfo(streamInfo, true);
                if (videoTup == null) {
                    continue;
                }
                List<VideoInfo> videoGroup = videoInfoMap.get(videoTup.b.pair);
                if (videoGroup == null) {
                    videoGroup = new ArrayList<>();
                    videoInfoMap.put(videoTup.b.pair, videoGroup);
                }
                videoGroup.add(videoTup.b);
            }
        }

        // The union of both key sets lets audio-only pairs and video-only pairs each produce
        // entries.
        Set<Integer> pairs = new HashSet<>();
        pairs.addAll(videoInfoMap.keySet());
        pairs.addAll(audioInfoMap.keySet());

        Map<Integer, List<StreamInfo>> viewerInfoMap = new HashMap<>();
        for (Integer pair: pairs) {
            AudioInfo audioInfo = audioInfoMap.get(pair);
            List<VideoInfo> videoInfoList = videoInfoMap.get(pair);
            VideoInfo headVideoInfo = FP.first(videoInfoList);

            // Source is taken from the pair's first video, falling back to its audio and then to
            // 0.
            int source = 0;
            if (headVideoInfo != null) {
                source = headVideoInfo.source;
            } else if (audioInfo != null) {
                source = audioInfo.source;
            }

            // Several pairs that share a source add to the same list, because the list already
            // stored for that source is reused.
            List<StreamInfo> infoList = viewerInfoMap.get(source);
            if (infoList == null) {
                infoList = new ArrayList<>();
            }

            // Each video is combined with the pair's audio, which is null for a video-only pair.
            // An audio-only pair yields a single StreamInfo whose video is null. Every entry here
            // uses type 2.
            if (!FP.empty(videoInfoList)) {
                for (VideoInfo videoInfo: videoInfoList) {
                    infoList.add(new StreamInfo(videoInfo, audioInfo, 2));
                }
            } else {
                infoList.add(new StreamInfo(null, audioInfo, 2));
            }
            viewerInfoMap.put(source, infoList);
        }

        return viewerInfoMap;
    }


    /**
     * Builds one LiveInfo per anchor uid, skipping the current user. Each LiveInfo's stream list
     * starts with the anchor's main stream, followed by every status-5 video for that uid paired
     * with the main stream's audio.
     */
    public static Map<String, Object> makeAnchorBundle(StreamCliMsg2CThunder.StreamInfo[] streams, AcceptanceRulesV2 config, final long curCurrentUid) {
        Map<Long, Map<String, Object>> anchorInfos = parseAnchorInfos(streams);
        Map<Long, List<VideoInfo>> anchorTransInfo = parseVideoInfosByUid(streams);
        Set<TransConfig> transConfigSet = parseTransConfigs(streams);

        YLKLog.info(LOG_TAG,"makeAnchorBundle size: %d, anchorInfo: %s", FP.size(anchorInfos), anchorInfos);
        YLKLog.info(LOG_TAG,"makeAnchorBundle transInfo: " + anchorTransInfo);

        final List<LiveInfo> anchorInfoSet = new ArrayList<>();

        for (Long uid: anchorInfos.keySet()) {
            // Long is unboxed here, so this compares values numerically, not references.
            if (uid == curCurrentUid) {
                YLKLog.info(LOG_TAG,"makeAnchorBundle filter same UID = [" + curCurrentUid + "]");
                continue;
            }

            Map<String, Object> anchorInfo = anchorInfos.get(uid);
            // These casts rely on parseAnchorInfos storing an Integer, a StreamInfo and an Integer
            // under these keys.
            Integer micNum = (Integer) anchorInfo.get(MIC_NUM_KEY);
            StreamInfo streamInfo = (StreamInfo) anchorInfo.get(STREAM_INFO_KEY);
            Integer source = (Integer) anchorInfo.get(SOURCE_KEY);
            AudioInfo audio = streamInfo.audio;

            List<StreamInfo> streamInfoList = new ArrayList<>();
            streamInfoList.add(streamInfo);

            List<VideoInfo> transList = anchorTransInfo.get(uid);
            if (transList != null) {
                // Extra videos for the uid take type 1, which sets them apart from the main
                // stream's type 0.
                for (VideoInfo info: transList) {
                    streamInfoList.add(new StreamInfo(info, audio, 1));
                }
            }

            anchorInfoSet.add(new LiveInfo(uid, micNum, source, streamInfoList, false));
        }

		Map<String, Object> streamInfoMap = new HashMap<>();
        streamInfoMap.put(ANCHOR_STREAM_KEY, anchorInfoSet);
        streamInfoMap.put(TRANS_CONFIG_KEY, transConfigSet);
        return streamInfoMap;
    }


    /**
     * Selects streams with status 1 or 2 and keys audio and video by streamDuration, which acts as
     * the uid here. Each uid ends up with one map holding its source, mic number and a combined
     * StreamInfo of type 0.
     */
    public static Map<Long, Map<String, Object>> parseAnchorInfos(StreamCliMsg2CThunder.StreamInfo[] streamInfos) {
        Map<Long, VideoInfo> videoInfoMap = new HashMap<>();
        Map<Long, AudioInfo> audioInfoMap = new HashMap<>();

        Map<Long, Integer> videoMicNumMap = new HashMap<>();
        Map<Long, Integer> audioMicNumMap = new HashMap<>();

        for(StreamCliMsg2CThunder.StreamInfo streamInfo: streamInfos) {
            if (streamInfo.streamStatus != 1 && streamInfo.streamStatus != 2) {
                continue;
            }

            int flag = streamInfo.streamFlag;
            // Both the mic maps and the parse tuples use streamDuration as the uid, so the two
            // stay aligned.
            long uid = streamInfo.streamDuration;
            int micNum = streamInfo.streamType;

            if (flag == 1) {
                // The mic number is recorded before parsing. A video whose parse fails still
                // leaves its mic number behind.
                audioMicNumMap.put(uid, micNum);
                Tuple<Long, AudioInfo> audioTup = parseAudioInfo(streamInfo, false);
                audioInfoMap.put(audioTup.a, audioTup.b);
            } else if (flag == 2) {
                videoMicNumMap.put(uid, micNum);
                Tuple<Long, VideoInfo> videoTup = parseVideoInfo(streamInfo, false);
                if (videoTup == null) {
                    continue;
                }

                // A later video for the same uid replaces the earlier one; only one video per uid
                // is kept.
                videoInfoMap.put(videoTup.a, videoTup.b);
            }
        }

        Set<Long> uids = new HashSet<>();
        uids.addAll(videoInfoMap.keySet());
        uids.addAll(audioInfoMap.keySet());

        Map<Long, Map<String, Object>> liveInfoMap = new HashMap<>();
        for (final Long uid: uids) {
            final AudioInfo audioInfo = audioInfoMap.get(uid);
            final VideoInfo videoInfo = videoInfoMap.get(uid);
            // The video mic number is preferred. Because of the early recording above, a uid with
            // audio mic 2 and a failed video with mic 5 still gets 5.
            final Integer micNo = videoMicNumMap.get(uid) != null ? videoMicNumMap.get(uid) : audioMicNumMap.get(uid);
            final StreamInfo streamInfo = new StreamInfo(videoInfo, audioInfo, 0);

            // An anonymous HashMap subclass filled in an instance initializer; it captures the
            // final locals declared above.
            liveInfoMap.put(uid, new HashMap<String, Object>() {
                {
                    int source = 0;
                    if (videoInfo != null) {
                        source = videoInfo.source;
                    } else if (audioInfo != null) {
                        source = audioInfo.source;
                    }

                    put(SOURCE_KEY, source);
                    put(MIC_NUM_KEY, micNo == null ? -1 : micNo);
                    put(STREAM_INFO_KEY, streamInfo);
                }
            });
        }
        return liveInfoMap;
    }


    /**
     * Groups status-5 video streams into lists keyed by streamDuration, keeping their order in the
     * array. Videos that fail to parse are skipped.
     */
    public static Map<Long, List<VideoInfo>> parseVideoInfosByUid(StreamCliMsg2CThunder.StreamInfo[] streamInfos) {
        Map<Long, List<VideoInfo>> videoInfoMap = new HashMap<>();
        for(StreamCliMsg2CThunder.StreamInfo streamInfo: streamInfos) {
            if (streamInfo.streamStatus != 5) {
                continue;
            }

            int flag = streamInfo.streamFlag;
            if (flag == 2) {
                Tuple<Long, VideoInfo> videoTup = parseVideoInfo(streamInfo, false);
                if (videoTup == null) {
                    continue;
                }

                List<VideoInfo> videoInfoList = videoInfoMap.get(videoTup.a);
                if (videoInfoList == null) {
                    videoInfoList = new ArrayList<>();
                    videoInfoMap.put(videoTup.a, videoInfoList);
                }
                videoInfoList.add(videoTup.b);
            }
        }
        return videoInfoMap;
    }

    /**
     * Reads compat.trans_config entries from the streamUrl JSON of status-1 and status-2 video
     * streams, and turns each entry that has meta_data into a TransConfig keyed by the stream's
     * streamDuration.
     */
    public static Set<TransConfig> parseTransConfigs(StreamCliMsg2CThunder.StreamInfo[] streamInfos) {
        final Set<TransConfig> transConfigSet = new HashSet<>();

        for(StreamCliMsg2CThunder.StreamInfo streamInfo: streamInfos) {
            if (streamInfo.streamStatus != 1 && streamInfo.streamStatus != 2) {
                continue;
            }

            int flag = streamInfo.streamFlag;
            if (flag != 2) {
                continue;
            }

            long uid = streamInfo.streamDuration;
            if (FP.empty(streamInfo.streamUrl)) {
                continue;
            }

            JsonElement jsonElement = new JsonParser().parse(streamInfo.streamUrl);
            if (jsonElement == null) {
                continue;
            }
            // Streams with no compat object, or with an explicit JSON null there, contribute
            // nothing.
            JsonElement compatElement = jsonElement.getAsJsonObject().get("compat");
            if (compatElement == null || compatElement.isJsonNull()) {
                continue;
            }

            JsonElement transConfigElement = compatElement.getAsJsonObject().get("trans_config");
            if (transConfigElement == null) {
                continue;
            }

            JsonArray configArrays = transConfigElement.getAsJsonArray();
            for (JsonElement config: configArrays) {
                JsonElement channelIdElement = config.getAsJsonObject().get("channel_id");
                JsonElement metaDataElement = config.getAsJsonObject().get("meta_data");
                // An entry without meta_data, or with null meta_data, is skipped, but later
                // entries in the same array are still read.
                if (metaDataElement == null || metaDataElement.isJsonNull()) {
                    continue;
                }
                MetaData metaData = new MetaData();
                for(Map.Entry<String, JsonElement> entry: metaDataElement.getAsJsonObject().entrySet()) {
                    String key = entry.getKey();
                    JsonElement val = entry.getValue();
                    // Boolean values become 1 or 0 and other values are read as ints, while keys
                    // are parsed as shorts. For example, {"3": true, "7": 20} becomes {3: 1, 7:
                    // 20}.
                    int realVal = val.getAsJsonPrimitive().isBoolean() ? (val.getAsBoolean() ? 1: 0): val.getAsInt();
                    metaData.put(Short.valueOf(key), realVal);
                }
                // Equal TransConfigs collapse in the HashSet, as far as TransConfig's equals
                // allows.
                TransConfig transConfig = new TransConfig(uid, channelIdElement.getAsInt(), metaData);
                transConfigSet.add(transConfig);
            }
        }
        return transConfigSet;
    }

    /**
     * Builds an AudioInfo from the stream fields plus optional JSON fields in streamUrl, and
     * returns it with the streamDuration value as the tuple key.
     */
    public static Tuple<Long, AudioInfo> parseAudioInfo(StreamCliMsg2CThunder.StreamInfo streamInfo, boolean onDemand) {
        String desc = streamInfo.streamDesc;
        String name = streamInfo.streamName;
        long startTime = streamInfo.streamStart;
        long duration = streamInfo.streamDuration;

        // A positive streamLevel wins over streamQuality. Level 0 with quality 4 gives 4; level 2
        // gives 2.
        int quality = streamInfo.streamLevel <= 0 ? streamInfo.streamQuality: streamInfo.streamLevel;
        boolean hasSource = false;
        int source = 0, biRate = 0;
        String stage = "";
        int isCdn = 0;
        if (!FP.empty(streamInfo.streamUrl)) {
            // Only source, is_cdn, stage and rate are read, with defaults of 0, 0, "" and 0 when a
            // key is absent.
            JsonObject jsonObject = new JsonParser().parse(streamInfo.streamUrl).getAsJsonObject();
            if (jsonObject != null) {
                JsonElement sourceElement = jsonObject.get("source");
                source = sourceElement != null ? sourceElement.getAsInt() : 0;
                // hasSource separates a JSON source of 0 from a source key that is missing.
                hasSource = sourceElement != null;
                if (jsonObject.get("is_cdn") != null) {
                    isCdn = jsonObject.get("is_cdn").getAsInt();
                }

                if (jsonObject.get("stage") != null) {
                    stage = jsonObject.get("stage").getAsString();
                }
                if (jsonObject.get("rate") != null) {
                    biRate = jsonObject.get("rate").getAsInt();
                }
            }
        }

        ThunderInfo thunderInfo = null;
        if (streamInfo.thunderStream != null) {
            thunderInfo = new ThunderInfo(streamInfo.thunderStream.streamId, streamInfo.thunderStream.streamUrl);
        }

        StreamLineInfo lineInfo = StreamLineInfo.createFromLineList(streamInfo.streamOwner, streamInfo.lineList);;
        String streamOwner = streamInfo.streamOwner;
        AudioInfo audioInfo = new AudioInfo(desc,
                name, streamOwner, source, hasSource, isCdn, startTime, quality, onDemand, stage, biRate, thunderInfo, lineInfo);
        return new Tuple<>(duration, audioInfo);
    }

    /**
     * Every stream with flag 3 becomes a GroupInfo, whatever its status, keeping the order of the
     * array.
     */
    public static List<GroupInfo> parseGroupInfos(StreamCliMsg2CThunder.StreamInfo[] streamInfos) {
        List<GroupInfo> groupInfos = new ArrayList<>();
        for (StreamCliMsg2CThunder.StreamInfo streamInfo: streamInfos) {
            int streamFlag = streamInfo.streamFlag;
            if (streamFlag != 3) {
                continue;
            }
            String streamDesc = streamInfo.streamDesc;
            String streamHost = streamInfo.streamHost;

            ThunderInfo thunderInfo = null;
            if (streamInfo.thunderStream != null) {
                thunderInfo = new ThunderInfo(streamInfo.thunderStream.streamId, streamInfo.thunderStream.streamUrl);
            }

            GroupInfo groupInfo = new GroupInfo(streamDesc, streamHost, streamFlag, thunderInfo);
            groupInfos.add(groupInfo);
        }
        return groupInfos;
    }

    /**
     * Parses one video stream. It returns null when the input is null, when streamUrl is empty, or
     * when a required key is missing; otherwise it returns the streamDuration value with a fully
     * built VideoInfo. Optional JSON blocks (tag, businessInfo, gear_info, layout, orig) each have
     * their own default.
     */
    public static Tuple<Long, VideoInfo> parseVideoInfo(StreamCliMsg2CThunder.StreamInfo streamInfo, boolean onDemand) {
        if (streamInfo == null) {
            YLKLog.warn(LOG_TAG, "服务器返回了错误的视频流信息（主信息错误）: " + streamInfo);
            return null;
        }

        if (FP.empty(streamInfo.streamUrl)) {
            YLKLog.warn(LOG_TAG, "服务器视频数据为null");
            return null;
        }

        // parse rate, encoderType
        JsonElement jsonElement = new JsonParser().parse(streamInfo.streamUrl);
        if (!AudienceJsonUtils.containsKeys(jsonElement, VIDEO_REQUIRED_KEYS)) {
            YLKLog.warn(LOG_TAG, "服务器返回了错误的视频流信息（属性信息错误）: " + streamInfo.streamUrl);
            return null;
        }

        String desc = streamInfo.streamDesc;
        String name = streamInfo.streamName;
        String owner = streamInfo.streamOwner;
        long duration = streamInfo.streamDuration;

        // Same rule as for audio: a positive streamLevel replaces streamQuality.
        int quality = streamInfo.streamLevel <= 0 ? streamInfo.streamQuality: streamInfo.streamLevel;
        int source = 0;
        boolean hasSource = false;

        JsonObject streamUrlJsonObj = jsonElement.getAsJsonObject();
        int rate = streamUrlJsonObj.get("rate").getAsInt();
        int encoderType = streamUrlJsonObj.get("encoderType").getAsInt();
        int width = streamUrlJsonObj.get("width").getAsInt();
        int height = streamUrlJsonObj.get("height").getAsInt();
        int fps = streamUrlJsonObj.get("fps").getAsInt();
        // Absent is_cdn and stage default to 0 and "".
        int isCdn = streamUrlJsonObj.get("is_cdn") != null ? streamUrlJsonObj.get("is_cdn").getAsInt(): 0;
        String stage = streamUrlJsonObj.get("stage") != null ? streamUrlJsonObj.get("stage").getAsString(): "";


        JsonElement sourceElement = streamUrlJsonObj.get("source");
        if (sourceElement != null) {
            source = sourceElement.getAsInt();
        }
        hasSource = sourceElement != null;

        // A missing tag key gives {"mob"}. A tag array that is present but empty gives an empty
        // set.
        Set<String> tagSet = new HashSet<>();
        JsonElement tagElement = streamUrlJsonObj.get("tag");
        if (tagElement != null) {
            JsonArray tagArray = tagElement.getAsJsonArray();
            for (JsonElement tagItem : tagArray) {
                tagSet.add(tagItem.getAsString());
            }
        }
        else {
            tagSet.add("mob");
        }

        BuzInfo buzInfo;
        JsonElement businessInfoElement = streamUrlJsonObj.get("businessInfo");
        if (businessInfoElement != null) {
            // lianmaiType and seat go into their own fields, defaulting to -1. Every other
            // businessInfo key is kept as its JSON text, so {"seat":2,"x":"a"} gives lianmaiType
            // -1, seat 2 and extra {x: "\"a\""}, quotes included.
            List<String> blackList = FP.toList(new String[]{"lianmaiType", "seat"});

            JsonElement lianmaiTypeElement = businessInfoElement.getAsJsonObject().get("lianmaiType");
            JsonElement seatElement = businessInfoElement.getAsJsonObject().get("seat");
            int lianmaiType = lianmaiTypeElement != null ? lianmaiTypeElement.getAsInt(): -1;
            int seat = seatElement != null ? seatElement.getAsInt(): -1;

            Map<String, String> extra = new HashMap<>();
            for(String key: businessInfoElement.getAsJsonObject().keySet()) {
                if (blackList.contains(key)) {
                    continue;
                }
                JsonElement valElement = businessInfoElement.getAsJsonObject().get(key);
                if (valElement != null) {
                    extra.put(key, valElement.toString());
                }
            }
            buzInfo = new BuzInfo(lianmaiType, seat, extra);
        } else {
            // With no businessInfo, both lianmaiType and seat are -1 and no extra map is passed.
            buzInfo = new BuzInfo(-1, -1);
        }


        VideoGearInfo videoGear;
        JsonElement gearElement = streamUrlJsonObj.get("gear_info");
        if (gearElement == null) { // no gear_info: derive a gear from rate and encoder type
            // The second argument is 200 for encoderType 100 and 220 for any other value. Gear is
            // the quality's ordinal plus one, and seq is gear times 100, so ordinal 2 gives gear 3
            // and seq 300.
            VideoQuality videoQuality = VideoQualityCalc.evaluateQuality(rate, encoderType == 100 ? 200 : 220);
            int gear = videoQuality.ordinal() + 1;
            String gearName = VideoQuality.description(videoQuality);
            int seq = (videoQuality.ordinal() + 1) * 100;
            videoGear = new VideoGearInfo(gear, gearName, seq, rate);
            YLKLog.info(LOG_TAG, "parseVideoInfo fake video gear=" + videoGear);
        } else {
            JsonElement gearElement2 = gearElement.getAsJsonObject().get("gear");
            JsonElement nameElement2 = gearElement.getAsJsonObject().get("name");
            JsonElement seqElement2 = gearElement.getAsJsonObject().get("seq");
            int gear = gearElement2 != null ? gearElement2.getAsInt(): -1;
            String gearName = nameElement2 != null ? nameElement2.getAsString(): "";
            int seq = seqElement2 != null ? seqElement2.getAsInt(): -1;
            // A gear_info in which gear, name and seq are all missing gives a null gear. If any
            // one of them is present, the missing ones take -1 or "".
            if (gear == -1 && FP.empty(gearName) && seq == -1) {
                videoGear = null;
            } else {
                videoGear = new VideoGearInfo(gear, gearName, seq, rate);
            }
        }

        MixVideoLayout videoLayout;
        // mix video layout info
        if (streamUrlJsonObj.get("layout") != null) {
            // With no layout key, the layout is a single zero-sized entry carrying the
            // streamDuration value as its uid.
            videoLayout = parseVideoLayout(streamUrlJsonObj);
        } else {
            videoLayout = defaultVideoLayout(duration);
        }

        VideoOrigInfo videoOrigInfo;
        if (streamUrlJsonObj.get("orig") != null) {
            // orig is optional. When it is absent the VideoInfo carries a null orig info.
            videoOrigInfo = parseOrigInfo(streamUrlJsonObj);
        } else {
            videoOrigInfo = null;
        }


        long startTime = streamInfo.streamStart;

        ThunderInfo thunderInfo = null;
        if (streamInfo.thunderStream != null) {
            thunderInfo = new ThunderInfo(streamInfo.thunderStream.streamId, streamInfo.thunderStream.streamUrl);
        }

        StreamLineInfo lineInfo = StreamLineInfo.createFromLineList(owner, streamInfo.lineList);

        // The same rate value goes both into VideoInfo and into the gear info built above.
        VideoInfo videoInfo = new VideoInfo(desc,
                name, owner, startTime,
                source, hasSource,
                width, height,
                isCdn, rate, encoderType,
                fps, quality, buzInfo,
                videoLayout, videoOrigInfo, onDemand, stage, videoGear, tagSet, thunderInfo, lineInfo);

        return new Tuple<>(duration, videoInfo);
    }

    /**
     * Each layout entry must contain w, h, x, y, mic and uid, all read without null checks. The
     * entries are then sorted by ascending mic, so mics 3, 1, 2 come out as 1, 2, 3.
     */
    public static MixVideoLayout parseVideoLayout(JsonObject jsonObject) {
        JsonElement layoutElement = jsonObject.get("layout");
        List<MixVideoLayout.Params> paramsList = new ArrayList<>();
        JsonArray jsonArray = layoutElement.getAsJsonArray();
        for (JsonElement paramsElement : jsonArray) {
            JsonObject paramsJson = paramsElement.getAsJsonObject();
            int w = paramsJson.get("w").getAsInt();
            int h = paramsJson.get("h").getAsInt();
            int x = paramsJson.get("x").getAsInt();
            int y = paramsJson.get("y").getAsInt();
            int mic = paramsJson.get("mic").getAsInt();
            long uid = paramsJson.get("uid").getAsLong();
            // The constructor takes h before w, so the argument order differs from the order of
            // the reads above.
            MixVideoLayout.Params params = new MixVideoLayout.Params(h, w, x, y, mic, uid);
            paramsList.add(params);
        }
        if (FP.size(paramsList) > 1) {
            // The subtraction compares mic numbers directly, giving a negative result when a's mic
            // is lower.
            Collections.sort(paramsList, new Comparator<MixVideoLayout.Params>() {
                @Override
                public int compare(MixVideoLayout.Params a, MixVideoLayout.Params b) {
                    return a.mic - b.mic;
                }
            });
        }

        return new MixVideoLayout(MixVideoLayout.Style.NA, paramsList);
    }

    /**
     * Every orig field is optional; a missing one becomes -1 in the VideoOrigInfo.
     */
    public static VideoOrigInfo parseOrigInfo(JsonObject layoutObject) {
        JsonElement origElement = layoutObject.get("orig");
        JsonElement encoderTypeElement = origElement.getAsJsonObject().get("encoderType");
        JsonElement fpsElement = origElement.getAsJsonObject().get("fps");
        JsonElement rateElement = origElement.getAsJsonObject().get("rate");
        JsonElement widthElement = origElement.getAsJsonObject().get("width");
        JsonElement heightElement = origElement.getAsJsonObject().get("height");
        int encoderType = encoderTypeElement != null ? encoderTypeElement.getAsInt(): -1;
        int fps = fpsElement != null ? fpsElement.getAsInt(): -1;
        int rate = rateElement != null ? rateElement.getAsInt(): -1;
        int width = widthElement != null ? widthElement.getAsInt(): -1;
        int height = heightElement != null ? heightElement.getAsInt(): -1;
        return new VideoOrigInfo(encoderType, fps, rate, width, height);
    }

    /**
     * Used by parseVideoInfo whenever the stream JSON has no layout; the uid passed in is the
     * stream's streamDuration value.
     */
    public static MixVideoLayout defaultVideoLayout(final long uid) {
        // a single all-zero layout entry for the given uid
        List<MixVideoLayout.Params> params = new ArrayList<MixVideoLayout.Params>() {
            {
                add(new MixVideoLayout.Params(0, 0, 0, 0, 0, uid));
            }
        };
        return new MixVideoLayout(MixVideoLayout.Style.NA, params);
    }

    /**
     * A stream matches a rule only if all four checks pass, and evaluation stops at the first
     * failure. visibleRegion is tested against streamFlag, hiddenRegion against streamStatus,
     * fieldRegion against streamDesc, and objectRegion against the streamUrl JSON.
     */
    public static boolean matchVisibilityRule(StreamCliMsg2CThunder.StreamVisibilityRule rule, StreamCliMsg2CThunder.StreamInfo streamInfo) {
        boolean isAccept = true;
        isAccept = isAccept && matchFieldRegion(rule.visibleRegion, streamInfo.streamFlag);
        isAccept = isAccept && matchFieldRegion(rule.hiddenRegion, streamInfo.streamStatus);
        isAccept = isAccept && matchFieldRegion(rule.fieldRegion, streamInfo.streamDesc);
        isAccept = isAccept && checkObjectRegion(rule.objectRegion, streamInfo.streamUrl);
        return isAccept;
    }

    /**
     * A null region or null value always matches. For type 0, a non-empty discrete list is checked
     * by membership and any range is ignored; with no discrete values, the range check is
     * inclusive, so 1..3 accepts 3 and rejects 4. Type 1 checks membership in the string values.
     * In any other case the value is accepted.
     */
    public static boolean matchFieldRegion(StreamCliMsg2CThunder.FieldRegion region, Object val) {
        if (region == null || val == null) {
            return true;
        }

        boolean accept = true;
        // The discrete values are boxed to Integer so that contains can compare them with the
        // boxed value passed in.
        accept = region.regionType == 0 && region.intRegion != null && region.intRegion.discrete != null
                && !FP.empty(region.intRegion.discrete.values)
                ? Arrays.asList(ArrayUtils.toIntegerArray(region.intRegion.discrete.values))
                .contains(val) : accept;
        accept = region.regionType == 0 && region.intRegion != null
                && (region.intRegion.discrete == null || FP.empty(region.intRegion.discrete.values))
                && region.intRegion.range != null
                ? ((int) val >= region.intRegion.range.min) && ((int) val <= region.intRegion.range.max): accept;
        if (region.regionType == 1 && region.stringRegion != null && !FP.empty(region.stringRegion.values)) {
            accept = Arrays.asList(region.stringRegion.values).contains(val);
        }
        return accept;
    }
    /**
     * Checks each key of fieldMap against the JSON value stored under that key. Keys missing from
     * the JSON are skipped, and the first failing field returns false. A null region, an empty
     * fieldMap or an empty JSON string all count as a match.
     */
    public static boolean checkObjectRegion(StreamCliMsg2CThunder.ObjectRegion region, String json) {
        if (region == null || FP.empty(region.fieldMap) || FP.empty(json)) {
            return true;
        }

        boolean isAcceptField = true;
        try {
            JSONObject jsonObject = new JSONObject(json);
            for(Map.Entry<String, StreamCliMsg2CThunder.FieldRegion> entry: region.fieldMap.entrySet()) {
                String key = entry.getKey();
                StreamCliMsg2CThunder.FieldRegion region1 = entry.getValue();
                if (!jsonObject.has(key) || jsonObject.get(key) == null) {
                    continue;
                }
                // A regionType other than 0, 1 or 2 leaves the field accepted.
                switch (region1.regionType) {
                    case 0:
                        JSONArray intArray = jsonObject.optJSONArray(key);
                        if (intArray != null) {
                            for (int idx = 0; idx < intArray.length(); ++idx) {
                                // For an array, one matching element is enough. If no element
                                // matches, the last element's result decides. An empty array keeps
                                // the previous value, which is true because earlier fields have
                                // already passed.
                                isAcceptField = matchFieldRegion(region1, intArray.optInt(idx));
                                if (isAcceptField) {
                                    break;
                                }
                            }
                        } else {
                            isAcceptField = matchFieldRegion(region1, jsonObject.optInt(key));
                        }
                        break;
                    case 1:
                        JSONArray stringArray = jsonObject.optJSONArray(key);
                        if (stringArray != null) {
                            for (int idx = 0; idx < stringArray.length(); ++idx) {
                                isAcceptField = matchFieldRegion(region1, stringArray.optString(idx));
                                if (isAcceptField) {
                                    break;
                                }
                            }
                        } else {
                            isAcceptField = matchFieldRegion(region1, jsonObject.optString(key));
                        }
                        break;
                    case 2:
                        // Type 2 recurses using the rule's nestedObject and the nested JSON text.
                        // getJSONObject throws if the value is not an object, and that exception
                        // is caught below.
                        JSONObject nestedObj = jsonObject.getJSONObject(key);
                        isAcceptField = checkObjectRegion(region1.nestedObject, nestedObj != null ? nestedObj.toString(): null);
                        break;
                }

                if (!isAcceptField) {
                    return isAcceptField;
                }
            }
        } catch (Throwable e) {
            YLKLog.warn(LOG_TAG, "checkObjectRegion Throwable:" + e);
        }
        return isAcceptField;
    }

}
