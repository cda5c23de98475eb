/*
 * A StateAction carrying one final long, splashTime, set once in the constructor with no range
 * check.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_SplashTimeAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_SplashTimeAction";

    public final long splashTime;

    public YYState_SplashTimeAction(long splashTime) {
        this.splashTime = splashTime;
    }

    public long getSplashTime() {
        return this.splashTime;
    }

    /**
     * The type name is the package-qualified class name.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_SplashTimeAction";
    }
}
