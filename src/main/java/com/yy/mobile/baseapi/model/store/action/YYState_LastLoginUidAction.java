/*
 * A StateAction carrying one long, lastLoginUid, set once without checks and readable as the
 * public field or through the getter.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_LastLoginUidAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_LastLoginUidAction";

    public final long lastLoginUid;

    public YYState_LastLoginUidAction(long lastLoginUid) {
        this.lastLoginUid = lastLoginUid;
    }

    public long getLastLoginUid() {
        return this.lastLoginUid;
    }

    /**
     * The type name is package-qualified, unlike SIMPLE_NAME.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_LastLoginUidAction";
    }
}
