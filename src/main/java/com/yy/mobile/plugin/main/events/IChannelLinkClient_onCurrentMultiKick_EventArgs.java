package com.yy.mobile.plugin.main.events;

import com.garvato.core.basechannel.SessMultiKick;

/**
 * <p>
 * event for ChannelLink Client onCurrentMultiKick
 * </p>
 */
public final class IChannelLinkClient_onCurrentMultiKick_EventArgs {
    public final SessMultiKick multiKick;

    /**
     * The kick object is kept by reference, not copied, and may be null.
     */
    public IChannelLinkClient_onCurrentMultiKick_EventArgs(SessMultiKick multiKick) {
       this.multiKick = multiKick;
    }

    /**
     * @return the multiKick
     */
    public SessMultiKick getMultiKick() {
        return multiKick;
    }
}
