/*
 * Carries an immutable map of UI module API methods keyed by string as an action on the host
 * state; HostState_UiModuleApiMethodsReduce puts it into a new HostState only when the map
 * reference changes.
 */
package com.yy.mobile.model.store.action;

import android.util.Log;

import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.collection.ImmutableMap;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * Host支持的界面模块接口方法
 */
public class HostState_UiModuleApiMethodsAction implements StateAction {
    public static final String TAG = "HostState_UiModuleApiMethodsAction";

    /**
     * Public and final, so direct reads skip the null log in the getter; a null map still reaches
     * the reducer and is stored.
     */
    public final ImmutableMap<String,IApiModule.IApiMethod> uiModuleApiMethods;

    public HostState_UiModuleApiMethodsAction(
            ImmutableMap<String,IApiModule.IApiMethod> uiModuleApiMethods) {
        this.uiModuleApiMethods = uiModuleApiMethods;
    }

    public ImmutableMap<String,IApiModule.IApiMethod> getUiModuleApiMethods() {
        if (uiModuleApiMethods == null) {
            Log.d(TAG, "getUiModuleApiMethods will return null.");
        }
        return uiModuleApiMethods;
    }

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.model.store.action.HostState_UiModuleApiMethodsAction";
    }

}
