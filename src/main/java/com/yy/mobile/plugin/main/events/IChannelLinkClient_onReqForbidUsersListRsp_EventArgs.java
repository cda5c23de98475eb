/*
 * Carries the reply to a forbid-users list request: a channel id plus two uid lists, one for
 * forbidden users and one for users no longer forbidden. The constructor keeps the list references
 * exactly as passed, so any later change made through those lists is visible through the getters.
 */
package com.yy.mobile.plugin.main.events;

import java.util.List;

/**
 * {@link IChannelLinkClient# onReqForbidUsersListRsp}
 */
final public class IChannelLinkClient_onReqForbidUsersListRsp_EventArgs {

    public final long channelId;
    public final List<Long> forbidUids;
    public final List<Long> unforbidUids;

    public IChannelLinkClient_onReqForbidUsersListRsp_EventArgs(long channelId, List<Long> forbidUids, List<Long> unforbidUids) {

        this.channelId = channelId;
        this.forbidUids = forbidUids;
        this.unforbidUids = unforbidUids;
    }

    public List<Long> getForbidUids(){
        return forbidUids;
    }

    public List<Long> getUnforbidUids(){
        return unforbidUids;
    }


    public long getChannelId(){
        return channelId;
    }

}
