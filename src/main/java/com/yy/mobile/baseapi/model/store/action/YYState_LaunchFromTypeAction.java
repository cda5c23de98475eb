/*
 * A StateAction with one final int, launchFromType. Any int is accepted, as no range or set of
 * allowed values is checked here.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_LaunchFromTypeAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_LaunchFromTypeAction";

    public final int launchFromType;

    public YYState_LaunchFromTypeAction(int launchFromType) {
        this.launchFromType = launchFromType;
    }

    public int getLaunchFromType() {
        return this.launchFromType;
    }

    /**
     * Returns the fully qualified class name.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_LaunchFromTypeAction";
    }
}
