/*
 * Holds the result of a per-group contribution query: topSid, subSid and a list of
 * TreasureGroupUserInfo entries. All values are set once in the constructor.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.businesstranport.TrueLoveInfo;

import java.util.ArrayList;

/**
 * 查询每组贡献列表
 *
 */
public final class ITrueLoveClient_onQueryTreasureGroupUserInfo_EventArgs {
    public ITrueLoveClient_onQueryTreasureGroupUserInfo_EventArgs(long topSid, long subSid, ArrayList<TrueLoveInfo.TreasureGroupUserInfo> userInfo) {
        this.topSid = topSid;
        this.subSid = subSid;
        // The userInfo parameter is stored by reference as userInfos, so later changes the sender
        // makes to the list remain visible here.
        this.userInfos = userInfo;
    }
    public final long topSid;
    public final long subSid;
    public final ArrayList<TrueLoveInfo.TreasureGroupUserInfo> userInfos;

    public long getSubSid() {
        return this.subSid;
    }

    public ArrayList<TrueLoveInfo.TreasureGroupUserInfo> getUserInfos() {
        return this.userInfos;
    }

    public long getTopSid() {
        return this.topSid;
    }
}
