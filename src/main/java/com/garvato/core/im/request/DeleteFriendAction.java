/*
 * Immutable request holding one long user id, declared as a ReqAction with a Void result type.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * @Description 删除好友
 */

public class DeleteFriendAction implements ReqAction<Void> {
    public final long userId;

    public DeleteFriendAction(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
