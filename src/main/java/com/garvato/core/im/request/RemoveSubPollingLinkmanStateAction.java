/*
 * Request holding a list of user ids with a Void result type; the list reference is stored as
 * passed, without copying.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

import java.util.List;

/**
 * <p> desc: 取消轮询好友状态
 */

public class RemoveSubPollingLinkmanStateAction implements ReqAction<Void> {
    public final List<Long> userIds;

    public RemoveSubPollingLinkmanStateAction(List<Long> userIds) {
        this.userIds = userIds;
    }

    public List<Long> getUserIds() {
        return userIds;
    }
}
