/*
 * Event carrying a channel id and an ArrayList of LianMaiApplyInfo. The list reference is stored
 * and returned as given, so the sender and every reader share the same list object.
 */
package com.yy.mobile.livebasebiz.event;

import com.yy.mobile.livebasebiz.lianmai.LianMaiApplyInfo;

import java.util.ArrayList;

public final class ILianMaiClient_onLianMaiApplyList_EventArgs {
    public final ArrayList<LianMaiApplyInfo> applyList;
    public final long channelId;

    public ILianMaiClient_onLianMaiApplyList_EventArgs(long channelId, ArrayList<LianMaiApplyInfo> applyList) {
        this.channelId = channelId;
        this.applyList = applyList;

    }

    public ArrayList<LianMaiApplyInfo> getApplyList() {
        return applyList;
    }

    public long getChannelId() {
        return channelId;
    }
}
