/*
 * Result of a turntable win broadcast query, holding the request id, the params sent and the
 * records, each a string map. The getters return the stored references, so the map and list are
 * the same objects passed to the constructor.
 */
package com.duowan.mobile.entlive.events;

import java.util.List;
import java.util.Map;

public final class IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs {
    public final long requestId;
    public final Map<String, String> params;
    public final List<Map<String, String>> records;

    public IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs(long requestId, Map<String, String> params, List<Map<String, String>> records) {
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
