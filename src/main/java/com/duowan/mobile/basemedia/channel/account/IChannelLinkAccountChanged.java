/*
 * A per-channel-type reaction to a login switch from oldUid to newUid.
 */
package com.duowan.mobile.basemedia.channel.account;

public interface IChannelLinkAccountChanged {
    void onAccountChanged(long oldUid, long newUid);
}
