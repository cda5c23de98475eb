/*
 * Sends statistic events tagged with the current channel context. It reads the top channel id, the
 * template id and the top mic id from ChannelApi, falling back to 0 or "" when no channel API or
 * channel info exists. It adds these under key1 to key3, then passes the map with the event to the
 * IHiidoStatisticCore obtained from CoreFactory.
 */
package com.yy.mobile.liveapi.live.statistic;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.HashMap;
import java.util.Map;

public class LiveStatistic {
    public static final String TAG = "LiveStatistic";

    /**
     * Builds a new map on each call, so the values reflect the channel at send time; with no
     * channel this yields key1 "0", key2 "" and key3 "0".
     */
    public static Map<String, String> buildParams(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("key1", String.valueOf(getTopSid()));
        params.put("key2", getTemplateId2());
        params.put("key3", String.valueOf(getTopMicId()));
        return params;
    }

    public static long getTopSid(){
        if(ChannelApi.Factory.get() != null && ChannelApi.Factory.get().getCurrentChannelInfo() != null){
            return ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        } else {
            return 0l;
        }
    }

    /**
     * The fallback of 0 stands for no mic.
     */
    public static long getTopMicId(){
        if(ChannelApi.Factory.get() != null){
            return ChannelApi.Factory.get().getCurrentTopMicId();
        }else{
            return 0;//No Mic
        }
    }

    public static long getSubSid(){
        if(ChannelApi.Factory.get() != null && ChannelApi.Factory.get().getCurrentChannelInfo() != null){
            return ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        } else {
            return 0l;
        }
    }

    public static String getTemplateId2(){
        if(ChannelApi.Factory.get() != null){
            return ChannelApi.Factory.get().getTemplateId();
        }else{
            return "";
        }
    }

    /**
     * Uses only the three channel keys as extra parameters.
     */
    public static void sendStatistic(long eventId, String eventLabel, String eventValue){
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(eventId, eventLabel, eventValue, buildParams());
    }

    public static void sendStatisticWithParams(long eventId, String eventLabel, String eventValue, Map<String, String> oldParams){
        Map<String, String> params = buildParams();
        if(oldParams == null){
            oldParams = new HashMap<String, String>();
        }
        // Writes into the caller's map, so it is changed after the call, and any key1 to key3 it
        // already held is overwritten; for example {"key1":"x"} becomes key1 = the current top
        // channel id.
        oldParams.putAll(params);
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(eventId, eventLabel, eventValue, oldParams);
    }
}
