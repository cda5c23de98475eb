/*
 * Carries the user, channel, open time, plugin tag and extra string pairs for a plugin-open event.
 * All fields are final, but extras is the caller's own HashMap, so later changes to that map show
 * through getExtras.
 */
package com.duowan.mobile.livebasebiz.event;

import java.util.HashMap;

public final class IPluginCenterClient_onPluginOpen_EventArgs  {

    public final long userId;
    public final long channelId;
    /**
     * openTimestamp is stored exactly as passed, and the caller decides its unit.
     */
    public final long openTimestamp;
    public final String pluginTag;
    public final HashMap<String, String> extras;

    public IPluginCenterClient_onPluginOpen_EventArgs (long userId, long channelId, long openTimestamp, String pluginTag, HashMap<String, String> extras) {
        this.userId = userId;
        this.channelId = channelId;
        this.openTimestamp = openTimestamp;
        this.pluginTag = pluginTag;
        this.extras = extras;
    }

    public long getUserId() {
        return this.userId;
    }

    public long getChannelId() {
        return this.channelId;
    }

    public long getOpenTimestamp() {
        return this.openTimestamp;
    }

    public String getPluginTag() {
        return this.pluginTag;
    }

    public HashMap<String, String> getExtras() {
        return this.extras;
    }

}
