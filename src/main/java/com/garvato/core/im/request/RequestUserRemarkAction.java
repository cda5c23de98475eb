/*
 * Immutable request holding one long user id, declared as a ReqAction with a Void result type.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * @Description 请求用户备注
 */

public class RequestUserRemarkAction implements ReqAction<Void> {
    public final long userId;

    public RequestUserRemarkAction(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
