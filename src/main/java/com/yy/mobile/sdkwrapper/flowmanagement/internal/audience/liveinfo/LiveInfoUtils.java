/*
 * Static helpers that search LiveInfo collections and turn them into play parameters. A LiveInfo
 * is either single, matched by its own uid and micNo, or mixed (isMix). In a mixed LiveInfo the
 * participants sit as MixVideoLayout.Params entries, with uid and mic, inside a stream's video
 * mixLayout; most helpers branch on isMix and scan those params. LiveInfoListHolder calls several
 * of these helpers with the list it fetches, and getVideoPlayInfos uses getClientType to fill each
 * VideoPlayInfo. Methods guarded by FP.isNullOrEmpty return an empty list, false or 0 for such
 * input.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ClientType;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.exception.ExceptionUtil;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.MixVideoLayout;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoInfo;

public class LiveInfoUtils {
    public static final String TAG = "LiveInfoUtils";

    /**
     * 根据 micNo 获取 包含了 VIDEO 流的的 LiveInfo
     */
    public static List<LiveInfo> getLiveInfosByMicNo(final Collection<LiveInfo> liveInfoList, final int micNo, final boolean videoOnly) {
        // A LinkedHashSet keeps first-seen order and drops repeats, since a mixed LiveInfo adds
        // itself once per param whose mic matches; two matching params still yield one entry.
        Set<LiveInfo> retList = new LinkedHashSet<>();

        if (FP.isNullOrEmpty(liveInfoList)) {
            return new ArrayList<>();
        }

        for (final LiveInfo liveInfo : liveInfoList) {
            // With videoOnly set, LiveInfos without video are skipped before either branch.
            if (videoOnly && !liveInfo.hasVideo()) {
                continue;
            }
            // Every stream is scanned; a stream with no video, no mixLayout or null params is
            // passed over.
            if (liveInfo.isMix) {
                List<StreamInfo> streamInfos = liveInfo.streamInfoList;
                for (StreamInfo streamInfo : streamInfos) {
                    if (streamInfo.video != null) {
                        if (streamInfo.video.mixLayout != null) {
                            List<MixVideoLayout.Params> params = streamInfo.video.mixLayout.params;
                            if (params == null)
                                continue;

                            for (MixVideoLayout.Params param : params) {
                                if (param.mic == micNo) {
                                    retList.add(liveInfo);
                                }
                            }
                        }
                    }
                }
            } else {
                // A single LiveInfo is kept when its own micNo equals micNo.
                if (liveInfo.micNo == micNo && (!videoOnly || liveInfo.hasVideo()))
                    retList.add(liveInfo);
            }
        }

        MLog.debug(TAG, "getLiveInfosByMicNo called with: liveInfoList = [" + liveInfoList + "], micNo = [" + micNo
                + "], videoOnly = [" + videoOnly + "], resultList: %s", retList);
        // The caller gets a fresh ArrayList in the set's order.
        return new ArrayList<>(retList);
    }

    public static boolean hasAudioStream(final LiveInfo liveInfo) {
        // Only the first stream is inspected, so a LiveInfo whose first stream lacks audio gives
        // false even if a later stream has it; a null LiveInfo or an empty stream list also gives
        // false.
        return (liveInfo != null) && (!FP.isNullOrEmpty(liveInfo.streamInfoList)) && (liveInfo.streamInfoList.get(0).audio != null);
    }

    /**
     * 是否有任一 LiveInfo 包含视频。
     *
     * @return 只要有一个直播中的视频即返回true。
     */
    public static boolean anyHasVideo(final Collection<LiveInfo> liveInfoList) {
        // Returns at the first LiveInfo with video; null or empty input gives false.
        if (!FP.isNullOrEmpty(liveInfoList)) {
            for (final LiveInfo liveInfo : liveInfoList) {
                if (liveInfo.hasVideo()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 返回liveInfos中含有视频的uid列表
     */
    public static List<Long> getVideoUids(final Collection<LiveInfo> liveInfos) {
        // The list is not deduplicated, so a uid present in two LiveInfos appears twice.
        List<Long> uids = new ArrayList<>();
        try {
            if (FP.isNullOrEmpty(liveInfos)) {
                MLog.debug(TAG, "getVideoUids called with: uids: %s, liveInfos: %s", uids, liveInfos);
                return uids;
            }
            for (LiveInfo liveInfo : liveInfos) {
                if (!liveInfo.hasVideo()) {
                    continue;
                }
                if (liveInfo.isMix) {
                    // Only the first stream's layout is read here; if it has no video, mixLayout
                    // or params, the exception is caught below.
                    for (MixVideoLayout.Params param : liveInfo.streamInfoList.get(0).video.mixLayout.params) {
                        uids.add(param.uid);
                    }
                } else {
                    uids.add(liveInfo.uid);
                }
            }
        } catch (Exception e) {
            // When throwOrWriteLog returns, the uids gathered before the failure are still
            // returned.
            ExceptionUtil.throwOrWriteLog(TAG, "getVideoUids failed: %s", e);
        }
        MLog.debug(TAG, "getVideoUids called with: uids: %s, liveInfos: %s", uids, liveInfos);
        return uids;
    }

    /**
     * 根据 uid 获取 包含了 VIDEO 流的的 LiveInfo
     *
     * @param onlyVideo 是否只返回含视频的唱见列表
     */
    public static List<LiveInfo> getLiveInfosByUidFiltered(final Collection<LiveInfo> liveInfoList, final long uid, final boolean onlyVideo) {
        // A plain list: a mixed LiveInfo is added once, however many layout params match the uid.
        List<LiveInfo> retList = new ArrayList<>();

        if (FP.isNullOrEmpty(liveInfoList)) {
            return retList;
        }

        for (final LiveInfo liveInfo : liveInfoList) {
            // onlyVideo = true, 过滤掉不含视频的
            if (onlyVideo && !liveInfo.hasVideo()) {
                continue;
            }
            if (liveInfo.isMix) {
                List<StreamInfo> streamInfos = liveInfo.streamInfoList;
                for (StreamInfo streamInfo : streamInfos) {
                    if (streamInfo.video != null) {
                        if (streamInfo.video.mixLayout != null) {
                            List<MixVideoLayout.Params> params = streamInfo.video.mixLayout.params;
                            if (params == null)
                                continue;

                            for (MixVideoLayout.Params param : params) {
                                if (param.uid == uid && !retList.contains(liveInfo)) {
                                    retList.add(liveInfo);
                                }
                            }
                        }
                    }
                }
            } else {
                // A single LiveInfo is kept when its own uid equals uid.
                if (liveInfo.uid == uid && (!onlyVideo || liveInfo.hasVideo()))
                    retList.add(liveInfo);
            }
        }
        return retList;
    }


    /**
     * 生成视频播放选择使用的入参 {@link VideoPlayInfo}
     */
    public static List<VideoPlayInfo> getVideoPlayInfos(final Collection<LiveInfo> liveInfoList) {
        // Builds one VideoPlayInfo per layout param of a mixed LiveInfo and one per single
        // LiveInfo with video. For example, a mixed LiveInfo with three params yields three
        // entries that share appId, codeRate, fps, seat, biz map contents and client type, each
        // with its own uid, mic, w and h.
        List<VideoPlayInfo> infos = new ArrayList<>();
        try {
            if (FP.isNullOrEmpty(liveInfoList)) {
                MLog.info(TAG, "getVideoPlayInfos called with: liveInfos = [" + liveInfoList + "]");
                return infos;
            }
            for (final LiveInfo liveInfo : liveInfoList) {
                if (!liveInfo.hasVideo()) {
                    continue;
                }
                if (liveInfo.isMix) {
                    VideoInfo videoInfo = liveInfo.streamInfoList.get(0).video; //大流信息，描述混流布局
                    for (MixVideoLayout.Params param : videoInfo.mixLayout.params) { //一个用户产生一条码率信息
                        Map<String, String> bizInfoMap;
                        int micSeat;
                        if (videoInfo.buzInfo != null) {
                            micSeat = videoInfo.buzInfo.seat;
                        } else {
                            // 没有 buzInfo 时默认值为 -1
                            micSeat = -1;
                        }
                        if (videoInfo.buzInfo == null) {
                            bizInfoMap = new HashMap<>();
                        } else {
                            // Each entry gets its own HashMap copy of extend, so changing one
                            // entry's map leaves the others and the source untouched.
                            bizInfoMap = new HashMap<>(videoInfo.buzInfo.extend);
                        }
                        // Integer.parseInt throws NumberFormatException for a non-numeric appId;
                        // the catch below then stops the loop, and the entries built so far are
                        // returned.
                        VideoPlayInfo playInfo = new VideoPlayInfo(Integer.parseInt(videoInfo.appId), param.uid, true, param.mic, micSeat,
                                param.w, param.h, -1, videoInfo.codeRate, videoInfo.fps, bizInfoMap, getClientType(liveInfo));
                        infos.add(playInfo);
                    }
                } else {
                    // Only the first stream's video is read; if it is null, the resulting
                    // NullPointerException is caught below.
                    VideoInfo videoInfo = liveInfo.streamInfoList.get(0).video;
                    Map<String, String> bizInfoMap;

                    int micSeat;
                    if (videoInfo.buzInfo != null) {
                        micSeat = videoInfo.buzInfo.seat;
                    } else {
                        // 没有 buzInfo 时默认值为 -1
                        micSeat = -1;
                    }
                    if (videoInfo.buzInfo == null) {
                        bizInfoMap = new HashMap<>();
                    } else {
                        bizInfoMap = new HashMap<>(videoInfo.buzInfo.extend);
                    }

                    // Single streams take width and height from the video itself rather than from
                    // a layout param, and pass isMix false with the LiveInfo's micNo.
                    VideoPlayInfo playInfo = new VideoPlayInfo(Integer.parseInt(videoInfo.appId), liveInfo.uid,
                            false, liveInfo.micNo, micSeat, videoInfo.width, videoInfo.height, -1, videoInfo.codeRate, videoInfo.fps, bizInfoMap, getClientType(liveInfo));
                    infos.add(playInfo);
                }
            }
        } catch (Exception e) {
            // Any failure, including a null video or layout on the first stream, ends here with a
            // log; infos keeps what was added before it.
            MLog.exception(TAG, "getVideoPlayInfos: %s", e, new Object[0]);
        }
        MLog.debug(TAG, "getVideoPlayInfos called with: playInfos: %s, liveInfos = [" + liveInfoList + "]", infos);

        return infos;
    }


    /**
     * True as soon as one LiveInfo's first stream carries audio, as hasAudioStream checks it.
     */
    public static boolean hasAudio(List<LiveInfo> liveInfos) {
        for (LiveInfo info : liveInfos) {
            if (hasAudioStream(info)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Single LiveInfos compare their own uid; mixed ones scan every stream's layout params and
     * return on the first uid match.
     */
    public static boolean isUidInLiveInfo(LiveInfo liveInfo, long uid) {
        if (!liveInfo.isMix) {
            return liveInfo.uid == uid;
        } else {
            List<StreamInfo> streamInfos = liveInfo.streamInfoList;
            for (StreamInfo streamInfo : streamInfos) {
                if (streamInfo.video != null) {
                    if (streamInfo.video.mixLayout != null) {
                        List<MixVideoLayout.Params> params = streamInfo.video.mixLayout.params;
                        if (params == null)
                            continue;

                        for (MixVideoLayout.Params param : params) {
                            if (param.uid == uid) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Same shape as isUidInLiveInfo, matching on micNo for single LiveInfos and on param.mic for
     * mixed ones.
     */
    public static boolean isMicNoInLiveInfo(LiveInfo liveInfo, int micNo) {
        if (!liveInfo.isMix) {
            return liveInfo.micNo == micNo;
        } else {
            List<StreamInfo> streamInfos = liveInfo.streamInfoList;
            for (StreamInfo streamInfo : streamInfos) {
                if (streamInfo.video != null) {
                    if (streamInfo.video.mixLayout != null) {
                        List<MixVideoLayout.Params> params = streamInfo.video.mixLayout.params;
                        if (params == null)
                            continue;

                        for (MixVideoLayout.Params param : params) {
                            if (param.mic == micNo) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Returns 0 for empty input or when nothing matches; only LiveInfos with video are considered.
     */
    public static long getUidByMicNo(Collection<LiveInfo> liveInfos, int micNo) {
        if (FP.isNullOrEmpty(liveInfos)) {
            return 0;
        }

        boolean uidFound = false;
        long uid = 0;

        for (LiveInfo liveInfo : liveInfos) {
            if (!liveInfo.hasVideo()) {
                continue;
            }
            if (liveInfo.isMix) {
                List<StreamInfo> streamInfos = liveInfo.streamInfoList;
                for (StreamInfo streamInfo : streamInfos) {
                    if (streamInfo.video != null) {
                        if (streamInfo.video.mixLayout != null) {
                            List<MixVideoLayout.Params> params = streamInfo.video.mixLayout.params;
                            if (params == null)
                                continue;

                            for (MixVideoLayout.Params param : params) {
                                if (param.mic == micNo) {
                                    uidFound = true;
                                    uid = param.uid;
                                    // This break leaves only the params loop, so the scan goes on
                                    // through later streams and LiveInfos, and a later match
                                    // replaces uid. Example: a mixed LiveInfo with mic 1 for uid
                                    // 5, followed by a single LiveInfo with mic 1 and uid 7,
                                    // returns 7.
                                    break;
                                }
                            }
                        }
                    }

                }
            } else {
                if (liveInfo.micNo == micNo) {
                    uidFound = true;
                    uid = liveInfo.uid;
                    // A matching single LiveInfo ends the whole search.
                    break;
                }
            }
        }

        // A found mic with uid 0 and a missing mic both return 0; only the log tells them apart.
        if (uidFound && uid == 0) {
            MLog.error(TAG, "getUidByMicNo error,  micNo: " + micNo + ", uid is 0 from live info");
        } else {
            MLog.info(TAG, "getUidByMicNo, micNo: " + micNo + " uid: " + uid);
        }

        return uid;
    }

    /**
     * 从 liveInfo 的流业务信息中获取 clientType
     */
    public static ClientType getClientType(LiveInfo liveInfo) {

        // Extend maps of all streams are merged in order, so a clientType key in a later stream
        // overrides an earlier one; a null LiveInfo, or one without video, leaves the map empty.
        Map<String, String> bizInfoMap = new HashMap<>();

        // 从流信息中获取 clientType
        if (liveInfo != null && liveInfo.hasVideo()) {
            for (final StreamInfo streamInfo : liveInfo.streamInfoList) {

                if (streamInfo.video != null && streamInfo.video.buzInfo != null) {
                    bizInfoMap.putAll(streamInfo.video.buzInfo.extend);
                }
            }
        }

        // When no stream supplies a clientType entry, HashMap.get returns null, and that null is
        // what StringUtils.parseInt receives.
        int clientTypeInt = StringUtils.parseInt(bizInfoMap.get("clientType"));

        ClientType clientType = ClientType.valueOf(clientTypeInt);

        MLog.debug(TAG, "getClientType called with, bizInfoMap: %s, clientTypeInt: %d, clientType: %s",
                bizInfoMap, clientTypeInt, clientType);

        return clientType;
    }


}
