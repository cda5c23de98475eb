/*
 * Answers queries about the viewer's current LiveInfo list. It keeps no data of its own: every
 * call fetches the list anew from the Ath viewer component through AthRoomManager.instance and
 * hands it to LiveInfoUtils. getBizInfoForMic reads mic positions and BuzInfo through
 * VideoStreamCompat instead.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo;

import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.Map;

import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.BuzInfoKey;
import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * 维护 LiveInfoList 信息
 * <p>
 * 该类作为单纯的 Holder，所有接口都是同步的
 */
public class LiveInfoListHolder {
    public static final String TAG = "LiveInfoListHolder";

    private LiveInfoListHolder() {
    }

    private static class Holder {
        public final static LiveInfoListHolder INSTANCE = new LiveInfoListHolder();

        public static LiveInfoListHolder getInstance() {
            return LiveInfoListHolder.Holder.INSTANCE;
        }
    }

    public static LiveInfoListHolder getInstance() {
        return Holder.getInstance();
    }

    private tv.athena.live.api.liveinfo.LiveInfoListHolder getAthLiveInfoListHolder() {
        return AthRoomManager.instance.getViewerComponentApi().getLiveInfoListHolder();
    }

    public List<LiveInfo> getLiveInfoList2() {
        return getAthLiveInfoListHolder().getLiveInfoList();
    }

    /**
     * 根据uid获取LiveInfo
     */
    public List<LiveInfo> getLiveInfosByUid(final long uid) {
        MLog.debug(TAG, "getLiveInfoByUid called with: uid = %d", uid);
        // Passing false keeps LiveInfos without video; mixed ones match when any layout param
        // carries the uid.
        return LiveInfoUtils.getLiveInfosByUidFiltered(getLiveInfoList2(), uid, false);
    }

    public long getUidByMicNo(int micNo) {
        // Yields 0 when the list is empty or when no LiveInfo with video matches micNo.
        return LiveInfoUtils.getUidByMicNo(getInstance().getLiveInfoList2(), micNo);
    }


    /**
     * 根据主麦位 uid 从 BuzInfo 中获取连麦类型，取不到时返回 "-1"
     */
    public String getBizInfoForMic(int micNo, final String bizInfoKey) {
        //获取主麦位uid
        long uid = VideoStreamCompat.getInstance().getUidByMicPos(0);
        // A uid of 0 at position 0 is treated as empty, so position 1 is tried next.
        if (uid == 0) {
            uid = VideoStreamCompat.getInstance().getUidByMicPos(1);
        }
        Map<BuzInfoKey, BuzInfo> bizInfoMap = VideoStreamCompat.getInstance().getBuzInfoMap();
        String sizeType = "-1";
        if (bizInfoMap != null) {
            // The first key in key-set order whose uid matches and whose BuzInfo is non-null wins.
            // For example, a lianmaiType of 2 returns "2", while a null map or no match leaves
            // "-1".
            for (BuzInfoKey key : bizInfoMap.keySet()) {
                if (key.getUid() == uid) {
                    BuzInfo buzInfo = bizInfoMap.get(key);
                    if (buzInfo != null) {
                        sizeType = "" + buzInfo.lianmaiType;
                        break;
                    }
                }
            }
        }
        MLog.debug(TAG, "getBizInfoMap called with: key = [" + bizInfoKey + "], micNo: %d value: %s, bizInfoMap: %s", micNo, sizeType, bizInfoMap);

        return sizeType;
    }

    public boolean hasLiveInfos() {
        return FP.sizeOf(getLiveInfoList2()) > 0;
    }

    /**
     * 有 LiveInfo 是音频流
     */
    public boolean hasAudio() {
        // True when any LiveInfo's first stream carries audio; later streams are not checked.
        boolean hasAudio = LiveInfoUtils.hasAudio(getLiveInfoList2());
        MLog.debug(TAG, "hasAudio called: %b", hasAudio);
        return hasAudio;
    }
}
