/*
 * Event payload with a final field wrapping one AnchorLiveInfo; the reference is kept as passed,
 * so null passes through and any change to that object shows through to receivers.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.live.livecore.AnchorLiveInfo;

public final class ILiveCore_onRequestChannelAnchorInfo_EventArgs {
    public final AnchorLiveInfo anchorInfo;

    public ILiveCore_onRequestChannelAnchorInfo_EventArgs(AnchorLiveInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    public AnchorLiveInfo getAnchorInfo() {
        return anchorInfo;
    }
}
