/*
 * Immutable request holding one long user id, declared as a ReqAction with a Boolean result type.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * @Description 查询是否是我的好友
 * 通过IsMyFriendEventArgs回传结果
 */

public class IsMyFriendAction implements ReqAction<Boolean> {
    public final long userId;

    public IsMyFriendAction(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
