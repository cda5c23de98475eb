/*
 * Sends Satellite tracking events tagged with the current channel ids, the logged-in uid and the
 * top-mic anchor uid. Both methods build identical field maps and differ only in the number passed
 * to TrackEvent and the name they log under.
 */
package com.garvato.core.earningsatellite;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelInfo;

import java.util.HashMap;
import java.util.Map;

import satellite.yy.com.Satellite;
import satellite.yy.com.data.TrackEvent;

public class EarningSatelliteUtils {

    public static final String TAG = "EarningSatelliteUtils";

    /**
     * Fields the caller passes in map are added last, so a caller key such as "uid" replaces the
     * default value. A null map sends only the four default fields.
     */
    public static void postSatelliteCommon2(String event, Map<String, String> map) {
        TrackEvent toolCommonEvent = new TrackEvent(80);
        toolCommonEvent.setEventId(event);
        Map<String, String> fields = new HashMap<>();

        long sid = 0;
        long ssid = 0;
        // Without a current channel, top_sid and sub_sid are sent as "0" rather than left out.
        ChannelInfo currentChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        if (currentChannelInfo != null) {
            sid = currentChannelInfo.topSid;
            ssid = currentChannelInfo.subSid;
        }

        fields.put("top_sid", String.valueOf(sid));
        fields.put("sub_sid", String.valueOf(ssid));
        fields.put("uid", String.valueOf(LoginUtil.getCurrentUid()));
        fields.put("anchoruid", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));

        if (map != null) {
            fields.putAll(map);
        }

        Satellite.INSTANCE.trackEvent(toolCommonEvent, fields);
        MLog.info(TAG, "postSatelliteCommon(): event="+event+" map="+fields);
    }

    /**
     * Same field assembly as postSatelliteCommon2 but sent with TrackEvent type 45. Its log label
     * drops the "2" suffix of the method name.
     */
    public static void postSatelliteEarningOnly2(String event, Map<String, String> map) {
        TrackEvent toolCommonEvent = new TrackEvent(45);
        toolCommonEvent.setEventId(event);
        Map<String, String> fields = new HashMap<>();

        long sid = 0;
        long ssid = 0;
        ChannelInfo currentChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        if (currentChannelInfo != null) {
            sid = currentChannelInfo.topSid;
            ssid = currentChannelInfo.subSid;
        }

        fields.put("top_sid", String.valueOf(sid));
        fields.put("sub_sid", String.valueOf(ssid));
        fields.put("uid", String.valueOf(LoginUtil.getCurrentUid()));
        fields.put("anchoruid", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));

        if (map != null) {
            fields.putAll(map);
        }

        Satellite.INSTANCE.trackEvent(toolCommonEvent, fields);
        MLog.info(TAG, "postSatelliteEarningOnly(): event="+event+" map="+fields);
    }
}
