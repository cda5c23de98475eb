/*
 * Declares the core service for official-channel data: looking up or setting an OfficialInfo by
 * sid, checking official status, and starting list, anchor and program-preview requests, all of
 * which return void.
 */
package com.yy.mobile.livebizwrapper.officialchannel;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.IBaseCore;

import java.util.List;

/**
 * Names the implementing class and the plugin that holds it; the interface itself has no logic.
 */
@ImplementationInfo(implClassName = "ChannelOfficialInfoCoreImp", pluginName = "livebasebiz")
public interface IChannelOfficialInfoCore extends IBaseCore {
    OfficialInfo getOfficialInfo(long sid);

    void requestOfficialInfoList();

    int getOfficialCount();

    String getOfficialName();

    void reserveProgramPre(int eventId, Uint32 ssidCount);

    boolean isOfficialChannel(long sid);

    void setOfficialInfo(long sid, long ssid);

    void clear();

    void requestProgramPreStates(List<Integer> eventIds);

    void requestAnchorList();

    void requestProgramPreList(int displayType);
}
