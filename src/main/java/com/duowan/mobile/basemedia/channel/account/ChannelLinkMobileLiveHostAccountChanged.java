package com.duowan.mobile.basemedia.channel.account;

/**
 * Chosen whenever the mic is open, so the channel is kept untouched.
 */
public class ChannelLinkMobileLiveHostAccountChanged implements IChannelLinkAccountChanged {
    public ChannelLinkMobileLiveHostAccountChanged() {
    }

    @Override
    public void onAccountChanged(long oldUid, long newUid) {
        // Intentionally does nothing for mobile live hosts.
    }
}
