/*
 * Declares the audience variant of the base stream-info query. It passes every constructor
 * argument unchanged to OpBaseQueryStreamInfoV2, logs under its own tag, answers true to
 * isAudienceQuery, and inherits all request and response handling.
 */
package tv.athena.live.streamaudience.audience.services;

import tv.athena.live.streamaudience.audience.opbase.OpBaseQueryStreamInfoV2;
import tv.athena.live.streambase.YLKLive;

/**
 * 请求观众房间流信息
 */
public class OpQueryStreamInfoV2 extends OpBaseQueryStreamInfoV2 {

    public static final String LOG_TAG = "all==pt==qry==OpQueryStreamInfoV2";

    @Override
    public String getTag() {
        return LOG_TAG;
    }

    public OpQueryStreamInfoV2(YLKLive ylkLive, boolean isEnableGslb, boolean needReqAvpline, int viewMode, OpBaseQueryStreamInfoV2.Completion completion) {
        super(ylkLive, isEnableGslb, needReqAvpline, viewMode, completion);
    }

    @Override
    public boolean isAudienceQuery() {
        return true;
    }


}
