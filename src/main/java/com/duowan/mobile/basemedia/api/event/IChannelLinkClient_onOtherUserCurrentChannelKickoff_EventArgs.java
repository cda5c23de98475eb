/*
 * Immutable event carrying one OtherUserCurrentChannelKickoffInfo, set in the constructor. The
 * field is public and final, so the getter and direct access give the same reference.
 */
package com.duowan.mobile.basemedia.api.event;

import com.garvato.core.channel.OtherUserCurrentChannelKickoffInfo;

public final class IChannelLinkClient_onOtherUserCurrentChannelKickoff_EventArgs {

    public final OtherUserCurrentChannelKickoffInfo kickoffInfo;

    public IChannelLinkClient_onOtherUserCurrentChannelKickoff_EventArgs(
            OtherUserCurrentChannelKickoffInfo kickoffInfo) {
        this.kickoffInfo = kickoffInfo;
    }

    public OtherUserCurrentChannelKickoffInfo getKickoffInfo() {
        return kickoffInfo;
    }
}
