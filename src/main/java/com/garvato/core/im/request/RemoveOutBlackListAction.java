/*
 * Request with a Void result type holding both a single user id and a list of user ids; the list
 * is stored by reference as passed.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

import java.util.List;

/**
 * @Description 从im黑名单中移除
 */

public class RemoveOutBlackListAction implements ReqAction<Void> {
    public final long userId;
    public final List<Long> userIds;
    /**
     * Parameter order is list first, then single id, the reverse of the field order.
     */
    public RemoveOutBlackListAction(List<Long> bUids,long userId) {
        this.userId = userId;
        this.userIds = bUids;
    }

    public long getUserId() {
        return userId;
    }

    public List<Long> getUserIds() {
        return userIds;
    }
}
