/*
 * Immutable request holding a user id as a String, declared as a ReqAction with a Void result
 * type.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * @Description 请求好友个数
 */

public class RequestFriendsCountAction implements ReqAction<Void> {
    public final String userId;

    public RequestFriendsCountAction(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
