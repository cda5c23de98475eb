/*
 * Immutable request with a Void result type holding an int setting type, a String user id and an
 * enabled flag.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * <p> desc: 更新用户消息通知开关状态到服务器
 */

public class UpdateUserMsgSettingServerStateAction implements ReqAction<Void> {
    public final int settingType;
    public final String userId;
    public final boolean enabled;

    /**
     * The type parameter is stored as settingType unchanged; no range check is applied, so any int
     * is accepted.
     */
    public UpdateUserMsgSettingServerStateAction(int type, String userId, boolean enabled) {
        this.enabled = enabled;
        this.userId = userId;
        this.settingType = type;
    }

    public String getUserId() {
        return userId;
    }

    public int getSettingType() {
        return settingType;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
