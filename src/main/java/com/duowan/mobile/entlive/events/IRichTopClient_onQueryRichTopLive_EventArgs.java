/*
 * Immutable event payload that pairs a sid and subSid with a list of RichTopInfo entries. The list
 * reference is final but is stored as passed, not copied.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.richtop.core.RichTopInfo;

import java.util.List;

public final class IRichTopClient_onQueryRichTopLive_EventArgs {
    public final long sid;
    public final long subSid;
    public final List<RichTopInfo> richTopInfoList;

    public IRichTopClient_onQueryRichTopLive_EventArgs(long sid, long subSid, List<RichTopInfo> richTopInfoList) {
        this.sid = sid;
        this.subSid = subSid;
        this.richTopInfoList = richTopInfoList;
    }
}
