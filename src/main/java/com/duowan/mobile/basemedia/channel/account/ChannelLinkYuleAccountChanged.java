/*
 * An entertainment-type handler that adds nothing of its own and runs the base leave-and-rejoin
 * flow.
 */
package com.duowan.mobile.basemedia.channel.account;

public class ChannelLinkYuleAccountChanged extends ChannelLinkBaseAccountChanged {
    public ChannelLinkYuleAccountChanged(){
    }

    @Override
    public void onAccountChanged(long oldUid, long newUid) {
        super.onAccountChanged(oldUid, newUid);
    }
}
