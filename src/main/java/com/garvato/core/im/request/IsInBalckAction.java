/*
 * Immutable request holding one long user id, declared as a ReqAction with a Boolean result type.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * @Description 查询im缓存中是否在黑名单内
 */

public class IsInBalckAction implements ReqAction<Boolean> {
    public final long userId;

    public IsInBalckAction(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
