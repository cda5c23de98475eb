/*
 * A StateAction holding one final boolean, privacyAllow, set at construction and readable through
 * the field or getPrivacyAllow.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_PrivacyAllowAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_PrivacyAllowAction";

    public final boolean privacyAllow;

    public YYState_PrivacyAllowAction(boolean privacyAllow) {
        this.privacyAllow = privacyAllow;
    }

    public boolean getPrivacyAllow() {
        return this.privacyAllow;
    }

    /**
     * Returns the fully qualified class name as the type.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_PrivacyAllowAction";
    }
}
