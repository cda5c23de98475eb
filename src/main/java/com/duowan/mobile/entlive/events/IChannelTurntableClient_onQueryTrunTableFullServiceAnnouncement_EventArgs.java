/*
 * Result of a turntable full-service announcement query: the request id, the request params and
 * the returned records, each record a string map. Fields are public and final, and each getter
 * returns the same reference held in its field, so the map and list are shared with the poster.
 */
package com.duowan.mobile.entlive.events;

import java.util.List;
import java.util.Map;

public final class IChannelTurntableClient_onQueryTrunTableFullServiceAnnouncement_EventArgs {
    public final long requestId;
    public final Map<String, String> params;
    public final List<Map<String, String>> records;

    public IChannelTurntableClient_onQueryTrunTableFullServiceAnnouncement_EventArgs(long requestId, Map<String, String> params, List<Map<String, String>> records) {
        this.requestId = requestId;
        this.params = params;
        this.records = records;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public List<Map<String, String>> getRecords() {
        return records;
    }

    public long getRequestId() {
        return requestId;
    }
}
