/*
 * Immutable action carrying one flag that says whether the young module is enabled.
 */
package com.yy.mobile.baseapi.model.action;

import com.yy.mobile.model.Action;

public class YoungModuleAction implements Action {
    public static final String TAG = "YoungModuleAction";

    public final boolean youngModuleEnabled;

    public YoungModuleAction(boolean youngModuleEnabled) {
        this.youngModuleEnabled = youngModuleEnabled;
    }

    public boolean isYoungModuleEnabled() {
        return youngModuleEnabled;
    }

    @Override
    public String getActionTypeName() {
        // The type name is a hard-coded literal rather than read from the class, so it must be
        // edited by hand if the class moves.
        return "com.yy.mobile.baseapi.model.action.YoungModuleAction";
    }
}
