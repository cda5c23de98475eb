/*
 * Action carrying a map of API methods keyed by string, exposed as a public final field and
 * through a getter. getActionTypeName returns the fully qualified class name. The getter writes a
 * debug log entry, tagged with ACTION_NAME, when the map is null, but still returns it.
 */
package com.yy.mobile.model.action;

import android.util.Log;

import com.yy.mobile.model.Action;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.Map;

public class AddUiModuleApiMethodAction implements Action {
    public static final String ACTION_NAME = "AddUiModuleApiMethodAction";

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.model.action.AddUiModuleApiMethodAction";
    }

    public final Map<String, IApiModule.IApiMethod> apiMethods;

    /**
     * The map is kept by reference, not copied, so later changes the caller makes to it show
     * through this action.
     */
    public AddUiModuleApiMethodAction(Map<String, IApiModule.IApiMethod> apiMethods) {
        this.apiMethods = apiMethods;
    }

    public Map<String, IApiModule.IApiMethod> getApiMethods() {
        if (this.apiMethods == null) {
            Log.d(ACTION_NAME, "getApiMethod will return null.");
        }
        return this.apiMethods;
    }
}
