/*
 * Immutable request holding one long user id, declared as a ReqAction with a Boolean result type.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * @Description   查询业务层缓存是否有好友信息
 */

public class HasFriendInfoAction implements ReqAction<Boolean> {
    public final long userId;

    public HasFriendInfoAction(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
