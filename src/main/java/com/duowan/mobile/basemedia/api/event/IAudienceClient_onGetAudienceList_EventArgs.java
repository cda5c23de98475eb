/*
 * Immutable event payload for one page of audience results. It holds the channel and top channel
 * ids, the AudienceInfo list, and a flag for whether this page is the last. The list is stored
 * without a copy, so later changes to it stay visible through the event.
 */
package com.duowan.mobile.basemedia.api.event;

import com.duowan.mobile.basemedia.api.channel.audience.AudienceInfo;
import com.yy.mobile.util.DontProguardMethod;

import java.util.List;

public final class IAudienceClient_onGetAudienceList_EventArgs {

    public final List<AudienceInfo> audienceList;
    public final long topSid;
    public final long channelSid;
    public final boolean lastPage;

    /**
     * The constructor takes channelSid before topSid; both are long, so swapped arguments still
     * compile.
     */
    public IAudienceClient_onGetAudienceList_EventArgs(long channelSid, long topSid, List<AudienceInfo> audienceList, boolean lastPage) {
        this.channelSid = channelSid;
        this.topSid = topSid;
        this.audienceList = audienceList;
        this.lastPage = lastPage;
    }

    public List<AudienceInfo> getAudienceList() {
        return this.audienceList;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getChannelSid() {
        return channelSid;
    }

    @DontProguardMethod
    public boolean getIsLastPage() {
        return this.lastPage;
    }
}
