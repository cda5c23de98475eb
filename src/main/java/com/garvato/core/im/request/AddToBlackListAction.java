/*
 * Immutable request holding one long user id, declared as a ReqAction with a Void result type.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * @Description 添加到im黑名单
 */

public class AddToBlackListAction implements ReqAction<Void> {
    public final long userId;

    public AddToBlackListAction(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
