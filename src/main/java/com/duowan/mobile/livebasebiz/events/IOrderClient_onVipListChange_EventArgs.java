/*
 * Event payload holding the VIP user id list reference it receives. Later changes to that list
 * show through getVipUids().
 */
package com.duowan.mobile.livebasebiz.events;

import java.util.List;

public final class IOrderClient_onVipListChange_EventArgs {

    public IOrderClient_onVipListChange_EventArgs( final List<Long> vipUids ) {
        this.vipUids = vipUids;
    }

    public List<Long> getVipUids() {
        return vipUids;
    }

    public final List<Long> vipUids;
}
