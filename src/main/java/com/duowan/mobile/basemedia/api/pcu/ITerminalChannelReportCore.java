/*
 * Declares the channel stay report core: a set-up call, a hook fed with the join-success event
 * args, and starters for the live-room and minimised statistics.
 */
package com.duowan.mobile.basemedia.api.pcu;

import com.garvato.core.IBaseCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

/**
 * Channel stay (PCU) reports: joins, live-room and minimised statistics.
 */
public interface ITerminalChannelReportCore extends IBaseCore {
    void initChnDoReport();

    void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs);

    void startLiveRoomStatistic();

    void startMinimizeStatistic();
}
