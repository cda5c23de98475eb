/*
 * Action with no payload, told apart only by its fully qualified type name.
 */
package com.yy.mobile.model.action;

import com.yy.mobile.model.Action;

public class LogoutAction implements Action {
    public static final String ACTION_NAME = "LogoutAction";

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.model.action.LogoutAction";
    }
}
