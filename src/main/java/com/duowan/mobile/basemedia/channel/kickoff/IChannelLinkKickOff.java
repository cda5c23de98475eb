package com.duowan.mobile.basemedia.channel.kickoff;

/**
 * 频道connected 被踢情况的处理
 */

public interface IChannelLinkKickOff {
    //channelConnected之后，因为被踢，原来channel断开 如何处理
    void onKickOff(byte[] strReason, int uReason);
}
