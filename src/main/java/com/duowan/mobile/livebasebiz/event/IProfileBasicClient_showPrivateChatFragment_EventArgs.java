/*
 * Carries the uid of the user whose private chat fragment should be shown.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IProfileBasicClient_showPrivateChatFragment_EventArgs  {

    public final long uid;

    public IProfileBasicClient_showPrivateChatFragment_EventArgs (long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return this.uid;
    }

}
