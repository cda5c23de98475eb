/*
 * Sends statistic events through the IHiidoStatisticCore from CoreFactory and reads channel ids
 * from ChannelApi. The varargs reportEvent copies its arguments into a list and forwards it to the
 * list overload. That overload logs and drops events missing an id or label, reports a plain event
 * when there are no parameters, and otherwise packs the parameters into a Property. The channel
 * getters fall back to 0 when the API or the current channel info is null.
 */
package com.yy.statistic;

import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

public class HeatActStatistic {
    public static final String TAG = "HeatActStatistic";

    /**
     * Argument order is kept, so each position maps to the same key as in the list overload.
     */
    public static void reportEvent(String eventId, String eventLable, String... params) {
        List<String> paramsList = new ArrayList<>();
        final int paramLen = FP.arrayLength(params);
        if (paramLen > 0) {
            for (String param : params) {
                paramsList.add(param);
            }
        }
        HeatActStatistic.reportEvent(eventId, eventLable, paramsList);
    }

    public static long getCurrentSubSid() {
        return ChannelApi.Factory.get() != null &&
                ChannelApi.Factory.get().getCurrentChannelInfo() != null ?
                ChannelApi.Factory.get().getCurrentChannelInfo().subSid : 0L;
    }

    public static long getCurrentTopSid() {
        return ChannelApi.Factory.get() != null &&
                ChannelApi.Factory.get().getCurrentChannelInfo() != null ?
                ChannelApi.Factory.get().getCurrentChannelInfo().topSid : 0L;
    }

    /**
     * Example: params ["a", "b"] reports a Property with key1 "a" and key2 "b"; an empty list
     * reports the event with no Property at all.
     */
    public static void reportEvent(String eventId, String eventLable, List<String> params) {
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(eventLable)) {
            MLog.info(TAG, "heat act event not report to hiido, eventId is " + eventId + ",eventLable is " + eventLable);
            return;
        }
        final int paramLen = FP.sizeOf(params);
        if (paramLen <= 0) {
            CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(eventId, eventLable);
        } else {
            // parameters are reported as key1, key2, ...
            Property property = new Property();
            for (int i = 0; i < paramLen; i++) {
                property.putString("key" + (i + 1), params.get(i));
            }
            CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(eventId, eventLable, property);
        }
    }

    /**
     * Returns 0 only when ChannelApi.Factory.get() yields null.
     */
    public static long getCurrentTopMicId2() {
        return ChannelApi.Factory.get() != null ?
                ChannelApi.Factory.get().getCurrentTopMicId() : 0L;
    }
}
