/*
 * Event carrying an int result, a url and a map of extra string fields, with a toString that
 * prints all three. The map field is public and not final, so it can be replaced after
 * construction.
 */
package com.yy.mobile.livebasebiz.event;

import java.util.HashMap;
import java.util.Map;

public final class IMobileLiveClient_onGetAnchorCoverCheckRsp_EventArgs {
    public final int result;
    public final String url;

    public Map<String, String> extendInfo;

    public IMobileLiveClient_onGetAnchorCoverCheckRsp_EventArgs(int result, String url, Map<String, String> extendInfo) {
        this.result = result;
        this.url = url;
        // Copies the given map into a new HashMap, so later changes to the caller's map do not
        // reach this event. A null argument throws NullPointerException here.
        this.extendInfo = new HashMap<>(extendInfo);
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }

    public int getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "IMobileLiveClient_onGetAnchorCoverCheckRsp_EventArgs{" +
                "mResult=" + result +
                ", mUrl='" + url + '\'' +
                ", extendInfo=" + extendInfo +
                '}';
    }
}
