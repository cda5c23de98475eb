/*
 * Immutable request holding one long user id, declared as a ReqAction with a Void result type.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * @Description 请求添加到好友
 */

public class RequestAddBuddyAction implements ReqAction<Void> {
    public final long userId;

    public RequestAddBuddyAction(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
