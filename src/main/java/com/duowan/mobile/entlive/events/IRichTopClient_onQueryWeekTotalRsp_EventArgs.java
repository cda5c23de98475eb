/*
 * Event payload that carries a long total and a string map of extra values, and writes both to the
 * info log when built.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.util.log.MLog;

import java.util.Map;

public final class IRichTopClient_onQueryWeekTotalRsp_EventArgs {
    public final long total;
    /**
     * Not final, so the map reference can be replaced after construction, while total cannot.
     */
    public Map<String, String> extend;

    public IRichTopClient_onQueryWeekTotalRsp_EventArgs(long total, Map<String, String> extend) {
        this.total = total;
        this.extend = extend;
        MLog.info("JUNE","total= "+total+" extend:"+extend);
    }
}
