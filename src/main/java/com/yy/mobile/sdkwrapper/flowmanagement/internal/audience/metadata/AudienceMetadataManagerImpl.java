/*
 * Answers yes/no questions for the audience side from two sources: a per-uid metadata table of
 * short keys to long values, replaced wholesale by updateMetadata, and string business fields that
 * LiveInfoListHolder looks up by mic number. The boolean checks look in the table first and some
 * fall back to a parsed business field such as lianmaiType or clientType when no entry matches.
 * The table is a ConcurrentHashMap that updateMetadata clears and refills, so readers may see it
 * empty in between. One shared instance is reached through getInstance.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.metadata;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.metadata.IAudienceMetadataManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.bratevik.utils.FP;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;

public class AudienceMetadataManagerImpl implements IAudienceMetadataManager {

    public static final String LOG_TAG = "AudienceMetadataManagerImpl";

    // uid -> (key -> value)
    public Map<Long, Map<Short, Long>> metadata = new ConcurrentHashMap<>();

    private AudienceMetadataManagerImpl() {

    }

    public static AudienceMetadataManagerImpl getInstance() {
        return Holder.getInstance();
    }

    @Override
    public boolean isSupported() {
        // True when any uid's entry for key 83 equals 1; otherwise the mic 1 lianmaiType decides,
        // e.g. "87" parses to 87 and returns true.
        boolean ret = hasValueForKey(83, 1);
        if (!ret) {
            // fall back to the lianmaiType of mic 1
            String lianmaiType = LiveInfoListHolder.getInstance().getBizInfoForMic(1, "lianmaiType");
            int typeInt = StringUtils.safeParseInt(lianmaiType);
            ret = typeInt == 17 || typeInt == 87 ||
                    typeInt == 92 || typeInt == 89;
            MLog.infoTagged(LOG_TAG, "isTransLianmai via lianmaiType: %d, isTrans: %b", typeInt, ret);
        }
        MLog.infoTagged(LOG_TAG, "isTransLianmai called, isTransLianmai: %b, metadata: %s", ret, metadata);
        return ret;
    }

    @Override
    public Boolean getFlag() {
        // Returns null, not false, when the first video stream's uid has no live info, so callers
        // get three states.
        long uid = VideoStreamCompat.getInstance().getFirstVideoStreamUid();
        List<LiveInfo> liveInfos = LiveInfoListHolder.getInstance().getLiveInfosByUid(uid);
        if (FP.empty(liveInfos)) {
            MLog.info(LOG_TAG, "isFirstMicMobileLiveStreaming called, first mic live info not exist, return null");
            return null;
        }
        // Only this uid's entry is checked: key 42 equal to 2, 3 or 4 gives true, otherwise the
        // clientType of mic 0 is tried.
        boolean ret = hasValueForUid(uid, 42, 2, 3, 4);
        if (!ret) {
            ret = isMobileLiveByBizInfoMap(0);
        }
        MLog.infoTagged(LOG_TAG, "isFirstMicMobileLiveStreaming called, isFirstMicMobileLiveStreaming: %b, metadata: %s", ret, metadata);
        return ret;
    }

    @Override
    public boolean isEnabled() {
        // Uses only the business field, not the metadata table: true just when mic 1's lianmaiType
        // parses to 91.
        String lianmaiType = LiveInfoListHolder.getInstance().getBizInfoForMic(1, "lianmaiType");
        int lianmaiTypeInt = StringUtils.safeParseInt(lianmaiType);
        MLog.infoTagged(LOG_TAG, "isTeamPk called, lianmaiType: %s", lianmaiType);
        return lianmaiTypeInt == 91;
    }

    @Override
    public boolean isDebugEnabled() {
        // Scans every uid's metadata, so one uid with key 95 equal to 1 is enough.
        boolean ret = hasValueForKey(95, 1);
        MLog.infoTagged(LOG_TAG, "isAnchorPreviewStop called, isAnchorPreviewStop: %b, metadata: %s", ret, metadata);
        return ret;
    }

    @Override
    public int getMetadataCount() {
        // Returns the parsed videoLayoutCompat from the first live info, in list order, that
        // carries it, or 0 when none does or the list is empty.
        List<LiveInfo> liveInfoList = LiveInfoListHolder.getInstance().getLiveInfoList2();
        if (FP.empty(liveInfoList)) {
            return 0;
        }

        // Iterates a copy so the loop works on a snapshot of the holder's list.
        List<LiveInfo> tmpList = new ArrayList<>(liveInfoList);
        for (LiveInfo liveInfo : tmpList) {
            if (liveInfo == null) {
                continue;
            }
            // Mixed streams keep the field on each stream's video business info, so every stream
            // is searched; the first stream with the key wins.
            if (liveInfo.isMix) {
                List<StreamInfo> tmpStreamInfoList = liveInfo.streamInfoList;
                for (StreamInfo streamInfo : tmpStreamInfoList) {
                    if (streamInfo == null || streamInfo.video == null || streamInfo.video.buzInfo == null) {
                        continue;
                    }

                    Map<String, String> metadataMap = streamInfo.video.buzInfo.extend;
                    if (metadataMap != null && metadataMap.containsKey("videoLayoutCompat")) {
                        int compatVal = StringUtils.safeParseInt(metadataMap.get("videoLayoutCompat"));
                        MLog.infoTagged(LOG_TAG, "getVideoLayoutCompat: mix hit compatVal:%d", compatVal);
                        return compatVal;
                    }
                }
            } else {
                // Non-mixed entries keep it on the live info's own business info.
                BuzInfo buzInfo = liveInfo.getBuzInfo();
                if (buzInfo == null || buzInfo.extend == null) {
                    continue;
                }

                Map<String, String> metadataMap = buzInfo.extend;
                if (metadataMap.containsKey("videoLayoutCompat")) {
                    int compatVal = 0;
                    MLog.infoTagged(LOG_TAG, "getVideoLayoutCompat: non mix hit compatVal:%d", compatVal);
                    return StringUtils.safeParseInt(metadataMap.get("videoLayoutCompat"));
                }
            }
        }
        return 0;
    }

    @Override
    public int getMetadataValue(int micNum) {
        // Extracts the number between the first colon and the last two characters: "ab:123xy"
        // gives colon index 2, substring(3, 6) = "123", result 123.
        String authCtx = LiveInfoListHolder.getInstance().getBizInfoForMic(micNum, "busiAuthContext");
        MLog.debugWithObject(LOG_TAG, "getBuzAuthCtxId: authCtx=%s", authCtx);
        if (FP.empty(authCtx)) {
            return -1;
        }
        int colonIndex = authCtx.indexOf(":");
        // A missing colon (-1) or one at index 0 returns -1.
        if (colonIndex <= 0) {
            return -1;
        }
        int ret = -1;
        try {
            // Too-short input such as "a:1" gives substring(2, 1), which throws; the catch keeps
            // the result at -1.
            ret = StringUtils.safeParseInt(authCtx.substring(colonIndex + 1, authCtx.length() - 2));
        } catch (Throwable throwable) {
            MLog.error(LOG_TAG, "getBuzAuthCtxId: parse error, throwable=" + throwable);
        }
        return ret;
    }

    /**
     * Matches when any uid's map holds any of the given values under key, which is narrowed to
     * short to match the map's key type.
     */
    private boolean hasValueForKey(int key, Integer... values) {
        if (FP.empty(values)) {
            return false;
        }
        for (Map<Short, Long> metadataForUid : metadata.values()) {
            Long valueFromServer = metadataForUid.get((short) key);
            for (int value : values) {
                if (FP.eq((long) value, valueFromServer)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Like hasValueForKey but limited to one uid; an unknown uid gives false.
     */
    private boolean hasValueForUid(long uid, int key, Integer... values) {
        if (FP.empty(values)) {
            return false;
        }
        Map<Short, Long> metadataForUid = metadata.get(uid);
        if (metadataForUid == null) {
            return false;
        }
        Long valueFromServer = metadataForUid.get((short) key);
        for (int value : values) {
            if (FP.eq((long) value, valueFromServer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for clientType 2, 3 or 4 on the given mic.
     */
    private Boolean isMobileLiveByBizInfoMap(int micNum) {
        String clientType = LiveInfoListHolder.getInstance().getBizInfoForMic(micNum, "clientType");
        int clientTypeInt = StringUtils.safeParseInt(clientType);
        MLog.infoTagged(LOG_TAG, "isMobileLiveByBizInfoMap called, clientType: %s, micNo: %d", clientType, micNum);
        return clientTypeInt == 2
                || clientTypeInt == 3
                || clientTypeInt == 4;
    }


    public void updateMetadata(Map<Long, Map<Short, Long>> metadata) {
        MLog.infoTagged(LOG_TAG, "updateMetadata called with: oldMetadata: %s, newMetadata: %s,", this.metadata, metadata);
        // Clearing first means a null argument leaves the table empty rather than keeping old
        // data.
        this.metadata.clear();
        if (metadata == null) {
            MLog.info(LOG_TAG, "updateMetadata called with: null metadata");
            return;
        }

        for (long uid : metadata.keySet()) {
            Map<Short, Long> metadataForUid = metadata.get(uid);
            // Null inner maps are skipped because ConcurrentHashMap rejects null values and put
            // would throw.
            if (metadataForUid != null) {
                this.metadata.put(uid, metadataForUid);
            } else {
                MLog.infoTagged(LOG_TAG, "updateMetadata uid: %d, value is null, ignore", uid);
            }
        }
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * lazily and only once.
     */
    private static class Holder {
        public static final AudienceMetadataManagerImpl INSTANCE = new AudienceMetadataManagerImpl();

        public static AudienceMetadataManagerImpl getInstance() {
            return INSTANCE;
        }
    }
}
