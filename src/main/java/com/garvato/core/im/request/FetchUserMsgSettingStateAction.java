/*
 * Immutable request holding a user id as a String, declared as a ReqAction with a Boolean result
 * type.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * <p> desc: 获取用户消息通知开关状态
 */

public class FetchUserMsgSettingStateAction implements ReqAction<Boolean> {
    public final String userId;

    public FetchUserMsgSettingStateAction(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
