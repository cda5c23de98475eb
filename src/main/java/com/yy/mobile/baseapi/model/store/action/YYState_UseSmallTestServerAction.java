/*
 * A StateAction carrying one boolean, useSmallTestServer, fixed at construction and exposed both
 * as a public final field and through its getter.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_UseSmallTestServerAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_UseSmallTestServerAction";

    public final boolean useSmallTestServer;

    public YYState_UseSmallTestServerAction(boolean useSmallTestServer) {
        this.useSmallTestServer = useSmallTestServer;
    }

    public boolean getUseSmallTestServer() {
        return this.useSmallTestServer;
    }

    /**
     * Returns the full class name with package, not SIMPLE_NAME.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_UseSmallTestServerAction";
    }
}
