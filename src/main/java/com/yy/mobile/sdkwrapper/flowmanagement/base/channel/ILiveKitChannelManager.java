package com.yy.mobile.sdkwrapper.flowmanagement.base.channel;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

/**
 * joinChannelWithUid takes the login uid explicitly; joinChannel leaves its source to the
 * implementation.
 */
public interface ILiveKitChannelManager {

    /**
     * 加入频道
     *
     * @param channelInfo 频道信息
     */
    void joinChannel(BaseChannelInfo channelInfo);

    /**
     * 加入频道
     *
     * @param loginUid
     * @param channelInfo
     */
    void joinChannelWithUid(long loginUid, BaseChannelInfo channelInfo);

    /**
     * 离开频道
     *
     * @param channelInfo
     */
    void leaveChannel(BaseChannelInfo channelInfo);
}
