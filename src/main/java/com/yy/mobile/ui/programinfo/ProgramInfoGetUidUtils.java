/*
 * Static helpers that read the current top-mic uid and the channel owner uid from the ChannelApi
 * instance; getTopMicUid makes the same call as getCurrentTopMicUid.
 */
package com.yy.mobile.ui.programinfo;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;

public class ProgramInfoGetUidUtils {

    public static long getCurrentTopMicUid() {
        return ChannelApi.Factory.get().getCurrentTopMicId();
    }

    public static long getChannelOwnerUid() {
        long owerUid = ChannelApi.Factory.get().getChannelOwUid();
        if (owerUid != 0) {
            return owerUid;
        } else {
            return 0;
        }
    }

    public static long getTopMicUid() {
        return getCurrentTopMicUid();
    }
}
