/*
 * Event for a full-service broadcast holding its type, content and an extras map; all three are
 * final, but the map is stored as passed.
 */
package com.duowan.mobile.entlive.events;

import java.util.Map;

public final class IChannelRevenueClient_onQuanfuBroadcast_EventArgs {
    public final String type;
    public final String content;
    public final Map<String, String> extras;

    public IChannelRevenueClient_onQuanfuBroadcast_EventArgs(String type, String content, Map<String, String> extras) {
        this.type = type;
        this.content = content;
        this.extras = extras;
    }
}
