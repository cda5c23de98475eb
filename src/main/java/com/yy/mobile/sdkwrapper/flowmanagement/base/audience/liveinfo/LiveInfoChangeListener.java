package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo;

import java.util.List;

import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * Told when live infos are added to, updated in or removed from the current channel.
 */
public interface LiveInfoChangeListener {
    void onAddLiveInfos(List<LiveInfo> liveInfos);

    void onUpdateLiveInfos(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos);

    void onRemoveLiveInfos(List<LiveInfo> liveInfos);
}
