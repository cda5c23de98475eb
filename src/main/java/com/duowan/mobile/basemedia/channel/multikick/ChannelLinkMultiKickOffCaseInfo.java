package com.duowan.mobile.basemedia.channel.multikick;

/**
 * What a multi-terminal kick-off case handles: a SessMultiKick or a SessMultiKickNtf.
 */
public class ChannelLinkMultiKickOffCaseInfo {
    public Object object;
}
