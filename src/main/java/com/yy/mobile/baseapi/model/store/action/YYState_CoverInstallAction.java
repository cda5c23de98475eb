/*
 * A StateAction with one final boolean, coverInstall, set in the constructor and read through the
 * public field or its getter.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_CoverInstallAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_CoverInstallAction";

    public final boolean coverInstall;

    public YYState_CoverInstallAction(boolean coverInstall) {
        this.coverInstall = coverInstall;
    }

    public boolean getCoverInstall() {
        return this.coverInstall;
    }

    /**
     * Gives the fully qualified class name, which is longer than SIMPLE_NAME.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_CoverInstallAction";
    }
}
