/*
 * Event payload with a final field wrapping one JSONObject; the object itself stays mutable, so a
 * receiver that calls put on it changes what every holder sees.
 */
package com.yy.mobile.plugin.main.events;

import org.json.JSONObject;

public final class ILogUploadClient_onRequestOtherInfoNotify_EventArgs {
    public final JSONObject otherInfo;

    public ILogUploadClient_onRequestOtherInfoNotify_EventArgs(JSONObject otherInfo) {
        this.otherInfo = otherInfo;
    }

    public JSONObject getOtherInfo() {
        return otherInfo;
    }
}
