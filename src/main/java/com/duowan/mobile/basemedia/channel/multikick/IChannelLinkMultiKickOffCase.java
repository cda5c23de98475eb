/*
 * Contract for a strategy that reacts to one channel kick-off payload.
 */
package com.duowan.mobile.basemedia.channel.multikick;

public interface IChannelLinkMultiKickOffCase {
    void  handleKickOff(ChannelLinkMultiKickOffCaseInfo channelLinkMultiKickOffCaseInfo) ;
}
