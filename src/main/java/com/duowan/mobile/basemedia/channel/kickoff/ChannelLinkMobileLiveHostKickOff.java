/*
 * Ignores every kick-off, so this link type never rejoins its channel.
 */
package com.duowan.mobile.basemedia.channel.kickoff;

public class ChannelLinkMobileLiveHostKickOff implements IChannelLinkKickOff {
    @Override
    public void onKickOff(byte[] strReason, int uReason) {

    }
}
