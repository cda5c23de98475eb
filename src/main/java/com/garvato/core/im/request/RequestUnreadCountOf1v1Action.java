/*
 * Immutable request with a Void result type holding one long buddy id.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

public class RequestUnreadCountOf1v1Action implements ReqAction<Void> {

    public final long buddyId;

    public RequestUnreadCountOf1v1Action(long buddyId) {
        this.buddyId = buddyId;
    }

    public long getBuddyId() {
        return buddyId;
    }

    /**
     * Output uses a fixed prefix; buddyId 42 renders as
     * RequestUnreadMsgCountEventArgs{buddyId=42}.
     */
    @Override
    public String toString() {
        return "RequestUnreadMsgCountEventArgs{" +
                "buddyId=" + buddyId +
                '}';
    }
}

/**
 * <p> desc:私聊未读消息请求
 */
