/*
 * A StateAction holding one final long, lastLiveAnchorUid. The constructor does no checks, so zero
 * or negative ids are stored as given.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_LastLiveAnchorUidAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_LastLiveAnchorUidAction";

    public final long lastLiveAnchorUid;

    public YYState_LastLiveAnchorUidAction(long lastLiveAnchorUid) {
        this.lastLiveAnchorUid = lastLiveAnchorUid;
    }

    public long getLastLiveAnchorUid() {
        return this.lastLiveAnchorUid;
    }

    /**
     * Returns the fully qualified class name.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_LastLiveAnchorUidAction";
    }
}
