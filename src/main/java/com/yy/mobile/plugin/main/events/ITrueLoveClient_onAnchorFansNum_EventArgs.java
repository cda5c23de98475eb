package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Map;

/**
 * An anchor's true-love fan count reply: result code, anchor uid, fan count and extend info;
 * stored as given.
 */
public final class ITrueLoveClient_onAnchorFansNum_EventArgs {
    public final Uint32 result;
    public final long anchorUid;
    public final long fansNum;
    public final Map<String, String> extendInfo;

    public ITrueLoveClient_onAnchorFansNum_EventArgs(Uint32 result, long anchorUid, long fansNum, Map<String, String> extendInfo) {
        this.result = result;
        this.anchorUid = anchorUid;
        this.fansNum = fansNum;
        this.extendInfo = extendInfo;
    }
}
