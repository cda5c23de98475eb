/*
 * A StateAction carrying one boolean, todayFirstLaunch, assigned once in the constructor and read
 * through the public final field or its getter.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_IsTodayFirstLaunchAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_IsTodayFirstLaunchAction";

    public final boolean todayFirstLaunch;

    public YYState_IsTodayFirstLaunchAction(boolean todayFirstLaunch) {
        this.todayFirstLaunch = todayFirstLaunch;
    }

    public boolean getTodayFirstLaunch() {
        return this.todayFirstLaunch;
    }

    /**
     * The type name is the full class name including the package.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_IsTodayFirstLaunchAction";
    }
}
