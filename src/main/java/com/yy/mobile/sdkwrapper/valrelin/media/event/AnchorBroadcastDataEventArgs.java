package com.yy.mobile.sdkwrapper.valrelin.media.event;

import java.util.Map;

/**
 * Data an anchor's stream broadcasts alongside its video: the anchor's uid, the user group and
 * stream it belongs to, and the integer and string values it carries.
 */
public class AnchorBroadcastDataEventArgs {
    public final long uid;
    public final long userGroupId;
    public final long streamId;
    public final Map<Integer, Integer> intDatas;
    public final Map<Integer, String> strDatas;

    public AnchorBroadcastDataEventArgs(long uid, long userGroupId, long streamId, Map<Integer, Integer> intDatas,
            Map<Integer, String> strDatas) {
        this.uid = uid;
        this.userGroupId = userGroupId;
        this.streamId = streamId;
        this.intDatas = intDatas;
        this.strDatas = strDatas;
    }
}
