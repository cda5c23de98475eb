/*
 * A StateAction holding one final long, uid, stored without any range check.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_UidAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_UidAction";

    public final long uid;

    public YYState_UidAction(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return this.uid;
    }

    /**
     * The type name is the fully qualified class name.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_UidAction";
    }
}
