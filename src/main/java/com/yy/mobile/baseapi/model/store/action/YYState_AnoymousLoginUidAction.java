/*
 * A StateAction carrying one final long, anoymousLoginUid, set once in the constructor; no range
 * check is made, so zero or negative values pass through unchanged.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_AnoymousLoginUidAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_AnoymousLoginUidAction";

    public final long anoymousLoginUid;

    public YYState_AnoymousLoginUidAction(long anoymousLoginUid) {
        this.anoymousLoginUid = anoymousLoginUid;
    }

    public long getAnoymousLoginUid() {
        return this.anoymousLoginUid;
    }

    /**
     * The type name is the full package-qualified class name.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_AnoymousLoginUidAction";
    }
}
