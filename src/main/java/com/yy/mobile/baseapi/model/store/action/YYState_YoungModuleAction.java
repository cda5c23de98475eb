/*
 * A StateAction holding one final boolean, youngModule. YoungModuleMiddleware emits it after
 * saving the same flag to shared preferences.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_YoungModuleAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_YoungModuleAction";

    public final boolean youngModule;

    public YYState_YoungModuleAction(boolean youngModule) {
        this.youngModule = youngModule;
    }

    public boolean getYoungModule() {
        return this.youngModule;
    }

    /**
     * Returns the fully qualified class name.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_YoungModuleAction";
    }
}
