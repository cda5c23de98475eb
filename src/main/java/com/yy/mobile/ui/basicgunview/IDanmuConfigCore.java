/*
 * Loads the danmu configuration and resolves which DanmuConfigValue to use for a channel and
 * playback mode. ImplementationInfo names IDanmuConfigCoreImp as the implementation.
 */
package com.yy.mobile.ui.basicgunview;

import com.yy.mobile.annotation.ImplementationInfo;

import java.util.Set;

@ImplementationInfo(
        implClassName = "IDanmuConfigCoreImp",
        pluginName = "entlive"
)
public interface IDanmuConfigCore {
    Set<Long> getChannelIds();

    void requestDanmuConfig();

    DanmuConfigValue getDanmuConfigValue(long channelSid, boolean isPlayback);
}
