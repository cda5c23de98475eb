/*
 * Immutable request holding one long user id, declared as a ReqAction with a Boolean result type
 * and no other logic.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * @Description 查询是否是官方账号
 * 通过IsOfficialAccountEventArgs回传结果
 */

public class IsOfficialAccountAction implements ReqAction<Boolean> {
    public final long userId;

    public IsOfficialAccountAction(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
