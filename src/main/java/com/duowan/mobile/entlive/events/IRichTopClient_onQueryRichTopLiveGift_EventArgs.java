/*
 * Immutable event payload that pairs a sid and subSid with a list of RichTopLiveGiftInfo entries.
 * The constructor stores the caller's list itself, so the list's contents stay open to later
 * change.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.richtop.core.RichTopLiveGiftInfo;

import java.util.List;

public final class IRichTopClient_onQueryRichTopLiveGift_EventArgs {
    public final long sid;
    public final long subSid;
    public final List<RichTopLiveGiftInfo> richTopLiveGiftInfoList;

    public IRichTopClient_onQueryRichTopLiveGift_EventArgs(long sid, long subSid, List<RichTopLiveGiftInfo> richTopLiveGiftInfoList) {
        this.sid = sid;
        this.subSid = subSid;
        this.richTopLiveGiftInfoList = richTopLiveGiftInfoList;
    }
}
