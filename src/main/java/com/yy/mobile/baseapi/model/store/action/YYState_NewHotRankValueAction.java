/*
 * A StateAction with one final int, newHotRankValue, stored without checks, so any int, including
 * zero or a negative, passes through.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_NewHotRankValueAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_NewHotRankValueAction";

    public final int newHotRankValue;

    public YYState_NewHotRankValueAction(int newHotRankValue) {
        this.newHotRankValue = newHotRankValue;
    }

    public int getNewHotRankValue() {
        return this.newHotRankValue;
    }

    /**
     * Returns the package-qualified class name; SIMPLE_NAME has the bare one.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_NewHotRankValueAction";
    }
}
