/*
 * Immutable request holding one long user id, declared as a ReqAction with a Void result type,
 * unlike IsInBalckAction's Boolean.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * @Description 查询im服务器，uid是否在当前的黑名单
 * 结果通过IsInBalckEventArgs回传
 */

public class IsInBalckByServerAction implements ReqAction<Void> {
    public final long userId;

    public IsInBalckByServerAction(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
