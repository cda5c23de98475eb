/*
 * Builds a tracking event for the given id, adds the current uid and the current top mic's id as
 * parameters, merges in any caller-supplied entries, sends the event through the Satellite tracker
 * and logs what was sent.
 */
package com.yy.mobile.util;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;

import java.util.HashMap;
import java.util.Map;

import satellite.yy.com.Satellite;
import satellite.yy.com.data.TrackEvent;

public class EarningSatelliteUtils {

    public static final String TAG = "EarningSatelliteUtils";

    public static void trackEarningEvent(String eventId, Map<String, String> map) {
        TrackEvent event = new TrackEvent(45);
        event.setEventId(eventId);

        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(LoginUtil.getCurrentUid()));
        params.put("anchoruid", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()));

        // Caller entries are merged last, so a uid or anchoruid key from the caller replaces the
        // default value; a null map adds nothing.
        if (map != null) {
            params.putAll(map);
        }
        Satellite.INSTANCE.trackEvent(event, params);
        MLog.info(TAG, "postSatelliteEarningOnly(): event=" + eventId + " map=" + params);
    }
}
