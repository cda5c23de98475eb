/*
 * Single-method contract for a template-specific channel preparation step.
 */
package com.duowan.mobile.basemedia.channel.prepare;

public interface IChannelLinkPrepare {
    void prepare(ChannelPrepareInfo channelPrepareInfo);
}
