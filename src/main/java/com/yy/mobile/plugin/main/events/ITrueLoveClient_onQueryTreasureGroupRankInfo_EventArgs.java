/*
 * Holds the result of a treasure-group rank query: topSid, subSid and two rank lists, all set once
 * in the constructor and returned by the getters. The lists are stored by reference and not
 * copied, so a later change to either list by the sender also shows up in this event.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.businesstranport.TrueLoveInfo;

import java.util.ArrayList;

/**
 * 查询每组的排行
 *
 */
public final class ITrueLoveClient_onQueryTreasureGroupRankInfo_EventArgs {
    public ITrueLoveClient_onQueryTreasureGroupRankInfo_EventArgs(long topSid, long subSid, ArrayList<TrueLoveInfo.TreasureGroupRankInfo> groupInfo1, ArrayList<TrueLoveInfo.TreasureGroupRankInfo> groupInfo2) {
        this.topSid = topSid;
        this.subSid = subSid;
        // groupInfo1 becomes firstRankList and groupInfo2 becomes secondRankList, so swapping the
        // arguments swaps the two groups.
        this.firstRankList = groupInfo1;
        this.secondRankList = groupInfo2;
    }
    public final long topSid;
    public final long subSid;
    public final ArrayList<TrueLoveInfo.TreasureGroupRankInfo> firstRankList;
    public final ArrayList<TrueLoveInfo.TreasureGroupRankInfo> secondRankList;

    public long getSubSid() {
        return this.subSid;
    }

    public ArrayList<TrueLoveInfo.TreasureGroupRankInfo> getSecondRankList() {
        return this.secondRankList;
    }

    public ArrayList<TrueLoveInfo.TreasureGroupRankInfo> getFirstRankList() {
        return this.firstRankList;
    }

    public long getTopSid() {
        return this.topSid;
    }
}
