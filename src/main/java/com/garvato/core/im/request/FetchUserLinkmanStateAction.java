/*
 * Request holding a list of user ids with a Void result type; the list reference is stored as
 * passed, so later caller changes show through.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

import java.util.List;

/**
 * <p> desc: 获取用户状态
 */

public class FetchUserLinkmanStateAction implements ReqAction<Void> {

    public final List<Long> userIds;

    public FetchUserLinkmanStateAction(List<Long> userIds) {
        this.userIds = userIds;
    }

    public List<Long> getUserIds() {
        return userIds;
    }
}
