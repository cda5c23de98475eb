package com.yy.mobile.plugin.livebasebiz.plugincenter.data;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginInfo;

/**
 * The plug-in list answer of the plug-in centre ("v1/channel/plugins"), read with Gson. Like the
 * request, which carries its fields under "data", the answer carries the channel's plug-in list
 * under "data".
 */
public class PluginCenterJsonObject {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public PluginInfo pluginInfo;
}
