package com.duowan.mobile.entlive.events;

import java.util.List;
import java.util.Map;

/**
 * The activity-medal answer: one string map per medal.
 */
public final class IActMedalClient_onActMedalInfoRsp_EventArgs {
    public final List<Map<String, String>> medalInfos;

    public IActMedalClient_onActMedalInfoRsp_EventArgs(List<Map<String, String>> medalInfos) {
        this.medalInfos = medalInfos;
    }
}
