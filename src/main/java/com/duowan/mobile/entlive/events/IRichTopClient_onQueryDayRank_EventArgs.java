/*
 * Immutable event payload that pairs a sid and subSid with a list of DayRankInfo entries. The list
 * is stored as passed, so its contents can still change.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.richtop.core.DayRankInfo;

import java.util.List;

public final class IRichTopClient_onQueryDayRank_EventArgs {
    public final long sid;
    public final long subSid;
    public final List<DayRankInfo> dayRankInfoList;

    public IRichTopClient_onQueryDayRank_EventArgs(long sid, long subSid, List<DayRankInfo> dayRankInfoList) {
        this.sid = sid;
        this.subSid = subSid;
        this.dayRankInfoList = dayRankInfoList;
    }
}
