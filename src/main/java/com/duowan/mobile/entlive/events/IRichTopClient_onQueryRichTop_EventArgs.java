/*
 * Event payload that pairs a sid and subSid with a list of RichTopInfo entries and a string map of
 * extra values. Construction also writes both the list and the map to the info log.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.richtop.core.RichTopInfo;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.Map;

public final class IRichTopClient_onQueryRichTop_EventArgs {
    public final long sid;
    public final long subSid;
    public final List<RichTopInfo> richTopInfoList;
    /**
     * Unlike the other fields this one is not final, so any holder of the event can replace the
     * map.
     */
    public Map<String, String> extend;

    public IRichTopClient_onQueryRichTop_EventArgs(long sid, long subSid, List<RichTopInfo> richTopInfoList, Map<String, String> extend) {
        this.sid = sid;
        this.subSid = subSid;
        this.richTopInfoList = richTopInfoList;
        this.extend = extend;
        // Runs on every construction. String concatenation prints null for a missing list or map
        // rather than throwing.
        MLog.info("JUNE","mRichTopInfoList= "+richTopInfoList+" extend:"+extend);
    }
}
