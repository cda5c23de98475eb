/*
 * Bundles one chat-control update: the target uid, the owner uid, the channel id and the two flags
 * canChat and muted. All five values are primitives fixed at construction, so an instance never
 * changes once it is built.
 */
package com.yy.mobile.plugin.main.events;

/**
 * {@link IChannelLinkClient#onRequestUserChatCtrl}
 */
final public class IChannelLinkClient_onRequestUserChatCtrl_EventArgs {

    public final long uid;
    public final long ownerUid;
    public final long channelId;
    /**
     * canChat and muted are set independently, so any combination of the two is possible; nothing
     * here makes one follow from the other.
     */
    public final boolean canChat;
    public final boolean muted;

    public IChannelLinkClient_onRequestUserChatCtrl_EventArgs(long uid, long ownerUid, long channelId, boolean canChat, boolean muted) {

        this.uid = uid;
        this.ownerUid = ownerUid;
        this.channelId = channelId;
        this.canChat = canChat;
        this.muted = muted;
    }

    public boolean getCanChat(){
        return canChat;
    }

    public boolean getMuted(){
        return muted;
    }

    public long getOwnerUid(){
        return ownerUid;
    }

    public long getUid(){
        return uid;
    }


    public long getChannelId(){
        return channelId;
    }

}
