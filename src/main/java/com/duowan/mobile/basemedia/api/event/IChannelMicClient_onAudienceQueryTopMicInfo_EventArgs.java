/*
 * Immutable event carrying a list of MicTopInfo. The list is stored without a copy, so final fixes
 * the reference but not the list's contents.
 */
package com.duowan.mobile.basemedia.api.event;

import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.yy.mobile.util.DontProguardMethod;

import java.util.List;

public final class IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs {
    public final List<MicTopInfo> micTopInfos;

    public IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs(List<MicTopInfo> micTopInfos) {
        this.micTopInfos = micTopInfos;
    }

    @DontProguardMethod
    public List<MicTopInfo> getMicTopInfos() {
        return micTopInfos;
    }
 
}
