/*
 * Event payload carrying one final int unread message count. It can be read through the field or
 * getUnreadCount().
 */
package com.duowan.mobile.livebasebiz.events;

public final class IPrivateChatClient_updateUnReadMessageCount_EventArgs {

    public IPrivateChatClient_updateUnReadMessageCount_EventArgs( final int unreadCount ) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public final int unreadCount;
}
