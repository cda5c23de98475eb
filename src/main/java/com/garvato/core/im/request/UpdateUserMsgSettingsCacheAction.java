/*
 * Immutable request with a Void result type holding a String user id and an enabled flag.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * <p> desc: 更新用户消息通知开关状态本地缓存
 */
public class UpdateUserMsgSettingsCacheAction implements ReqAction<Void> {

    public final String userId;

    public final boolean enabled;

    /**
     * The boxed Boolean is auto-unboxed into the primitive field, so passing null throws
     * NullPointerException here at construction.
     */
    public UpdateUserMsgSettingsCacheAction(String userId, Boolean enabled) {
        this.enabled = enabled;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean getEnabled() {
        return enabled;
    }

}
