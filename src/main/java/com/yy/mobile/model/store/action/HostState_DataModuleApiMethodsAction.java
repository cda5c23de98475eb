/*
 * Carries an immutable map of API methods keyed by string as an action on the host state;
 * HostState_DataModuleApiMethodsReduce swaps it into a new HostState only when the map reference
 * differs from the one already held.
 */
package com.yy.mobile.model.store.action;

import android.util.Log;

import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.collection.ImmutableMap;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * Host支持的数据模块接口方法
 */
public class HostState_DataModuleApiMethodsAction implements StateAction {
    public static final String TAG = "HostState_DataModuleApiMethodsAction";

    /**
     * Public and final, so direct reads skip the null log in the getter; a null map is still
     * handed to the reducer, which then stores null.
     */
    public final ImmutableMap<String,IApiModule.IApiMethod> dataModuleApiMethods;

    public HostState_DataModuleApiMethodsAction(
            ImmutableMap<String,IApiModule.IApiMethod> dataModuleApiMethods) {
        this.dataModuleApiMethods = dataModuleApiMethods;
    }

    public ImmutableMap<String,IApiModule.IApiMethod> getDataModuleApiMethods() {
        if (dataModuleApiMethods == null) {
            Log.d(TAG, "getDataModuleApiMethods will return null.");
        }
        return dataModuleApiMethods;
    }

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.model.store.action.HostState_DataModuleApiMethodsAction";
    }

}
