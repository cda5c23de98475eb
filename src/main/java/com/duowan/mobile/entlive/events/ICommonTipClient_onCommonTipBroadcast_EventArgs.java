package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.commontip.core.CommonTipInfo;

/**
 * The common tip to show in the room.
 */
public final class ICommonTipClient_onCommonTipBroadcast_EventArgs {
    public final CommonTipInfo tipInfo;

    public ICommonTipClient_onCommonTipBroadcast_EventArgs(CommonTipInfo tipInfo) {
        this.tipInfo = tipInfo;
    }
}
