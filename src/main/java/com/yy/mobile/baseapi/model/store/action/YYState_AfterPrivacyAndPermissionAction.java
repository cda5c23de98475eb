/*
 * A StateAction carrying one final boolean, afterPrivacyAndPermission, fixed in the constructor
 * and readable either as the public field or through its getter.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_AfterPrivacyAndPermissionAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_AfterPrivacyAndPermissionAction";

    public final boolean afterPrivacyAndPermission;

    public YYState_AfterPrivacyAndPermissionAction(boolean afterPrivacyAndPermission) {
        this.afterPrivacyAndPermission = afterPrivacyAndPermission;
    }

    public boolean getAfterPrivacyAndPermission() {
        return this.afterPrivacyAndPermission;
    }

    /**
     * Reports the fully qualified class name as the type name; SIMPLE_NAME holds only the bare
     * class name.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_AfterPrivacyAndPermissionAction";
    }
}
