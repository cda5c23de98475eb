/*
 * Carries an anchor-list response. The constructor stores the given AnchorInfo list reference as
 * is, and getAnchors returns that same reference.
 */
package com.yy.mobile.livebizwrapper.officialchannel.event;

import com.yy.mobile.livebizwrapper.officialchannel.AnchorInfo;

import java.util.List;

public final class IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs {
    public final List<AnchorInfo> anchors;

    public IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs(List<AnchorInfo> anchors) {
        this.anchors = anchors;
    }

    public List<AnchorInfo> getAnchors() {
        return anchors;
    }
}
