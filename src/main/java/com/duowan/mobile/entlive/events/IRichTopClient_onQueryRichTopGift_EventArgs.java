/*
 * Immutable event payload that pairs a sid and subSid with a list of RichTopGiftInfo entries. Only
 * the reference is final: the list is kept as passed and its elements may still change.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.richtop.core.RichTopGiftInfo;

import java.util.List;

public final class IRichTopClient_onQueryRichTopGift_EventArgs {
    public final long sid;
    public final long subSid;
    public final List<RichTopGiftInfo> richTopGiftInfoList;

    public IRichTopClient_onQueryRichTopGift_EventArgs(long sid, long subSid, List<RichTopGiftInfo> richTopGiftInfoList) {
        this.sid = sid;
        this.subSid = subSid;
        this.richTopGiftInfoList = richTopGiftInfoList;
    }
}
