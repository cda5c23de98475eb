/*
 * Lists property keys whose string, held in key, equals each constant's own name.
 */
package com.duowan.mobile.livebasebiz.pluginsconfig;

public enum PluginLivePropKey {

    SmallChatListLayoutHeightMatch("SmallChatListLayoutHeightMatch"),

    InteractiveExpandSwitchSet("InteractiveExpandSwitchSet"),

    MediaVideoViewPostionSet("MediaVideoViewPostionSet"),

    ProgramInfoHideChannelId("ProgramInfoHideChannelId"),

    /**
     * PluginPropertyKey holds the same string for this constant, so both address one entry in any
     * store keyed by that string.
     */
    ComboAllChannelNotifyToSubSid("ComboAllChannelNotifyToSubSid"),

    RevenueMarqueWidth("RevenueMarqueWidth"),

    SlideFunctionItemVisibleSet("SlideFunctionItemVisibleSet"),

    SlideFunctionLightControl("SlideFunctionLightControl");


    public String key;



    PluginLivePropKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }


}
