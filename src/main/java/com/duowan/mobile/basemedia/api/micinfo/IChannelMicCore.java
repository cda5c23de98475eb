package com.duowan.mobile.basemedia.api.micinfo;

import com.garvato.core.IBaseCore;

import java.util.List;

/**
 * The channel's mic queue: the top mic and the queued users' details.
 */
public interface IChannelMicCore extends IBaseCore {
    void clear();

    MicTopInfo getMapChannelMicDetailedInfoToAudienceInfo(Long uid);

    List<MicTopInfo> getMicQueueListInfo();

    MicTopInfo getTopMicInfo();

    void updateChannelMicDetailedInfoSpeakState(long uid, int speak);
}
