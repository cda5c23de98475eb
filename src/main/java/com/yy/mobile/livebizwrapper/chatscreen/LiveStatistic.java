/*
 * Static helpers that read the current channel through ChannelApi's factory, falling back to "" or
 * 0 when the API or channel info is missing. They send Hiido statistic events that always carry
 * the channel keys key1 (top sid), key2 (template id) and key3 (top mic id).
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.HashMap;
import java.util.Map;

public class LiveStatistic {
    public static final String TAG = "LiveStatistic";

    public static String getBusinessId2() {
        String businessId = "";
        if (ChannelApi.Factory.get() != null) {
            businessId = ChannelApi.Factory.get().getBusinessId(); //ChannelApi提供给外部接口
        }
        return businessId;
    }

    public static long getTopSid() {
        long topSid = 0L;
        // Returns 0 when either the API or the current channel info is null.
        if (ChannelApi.Factory.get() != null && ChannelApi.Factory.get().getCurrentChannelInfo() != null) {
            topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        }
        return topSid;
    }

    public static long getTopMicId() {
        long topMicId = 0L;
        if (ChannelApi.Factory.get() != null) {
            topMicId = ChannelApi.Factory.get().getCurrentTopMicId();
        }
        return topMicId;
    }

    public static String getTemplateId3() {
        String topInfo = "";
        if (ChannelApi.Factory.get() != null) {
            topInfo = ChannelApi.Factory.get().getTemplateId();
        }
        return topInfo;
    }

    public static void reportEvent(long liveId, String keyStr, String eventStr) {
        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(liveId, keyStr, eventStr, buildStatisticParams());
    }

    /**
     * Builds a new map on each call; numeric values become decimal strings, so a top sid of 0
     * becomes "0".
     */
    public static Map<String, String> buildStatisticParams() {
        Map<String, String> params = new HashMap<>();
        params.put("key1", String.valueOf(getTopSid()));
        params.put("key2", getTemplateId3());
        params.put("key3", String.valueOf(getTopMicId()));
        return params;
    }

    public static void reportEventWithParams(long liveId, String keyStr, String eventStr, Map<String, String> params) {
        // A null map is replaced with a new one. A caller's map is changed in place, and putAll
        // overwrites its entries under the same keys: {"key1":"x","a":"b"} keeps "a" but key1
        // becomes the top sid.
        if (params == null) {
            params = new HashMap<>();
        }
        params.putAll(buildStatisticParams());
        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(liveId, keyStr, eventStr, params);
    }
}
