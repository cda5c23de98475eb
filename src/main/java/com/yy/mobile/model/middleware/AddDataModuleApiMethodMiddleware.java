/*
 * Merges a batch of data-module API methods into the host store's current map. When an
 * AddDataModuleApiMethodAction carries methods, applyAction copies the store's map, or starts from
 * the batch alone if the store has none. It then overlays the new methods, wraps the result in an
 * ImmutableMap and emits one HostState_DataModuleApiMethodsAction. Otherwise it emits nothing. The
 * store's own map is only read and never modified.
 */
package com.yy.mobile.model.middleware;

import com.yy.mobile.model.Action;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.action.AddDataModuleApiMethodAction;
import com.yy.mobile.model.collection.ImmutableMap;
import com.yy.mobile.model.store.HostStore;
import com.yy.mobile.model.store.action.HostState_DataModuleApiMethodsAction;
import com.yy.mobile.util.FP;

import io.reactivex.Observable;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.Hashtable;
import java.util.Map;

public class AddDataModuleApiMethodMiddleware implements Middleware {
    @Override
    public Observable<? extends StateAction> applyAction(Action action) {
        if (action != null && action instanceof AddDataModuleApiMethodAction) {
            AddDataModuleApiMethodAction realAction = (AddDataModuleApiMethodAction) action;
            if (!FP.isNullOrEmpty(realAction.getApiMethods())) {
                Map<String, IApiModule.IApiMethod> modifiedMap;
                ImmutableMap<String, IApiModule.IApiMethod> dataModuleApiMethods =
                        HostStore.INSTANCE.getState().getDataModuleApiMethods();
                if (dataModuleApiMethods == null) {
                    modifiedMap = new Hashtable<>(realAction.getApiMethods());
                } else {
                    // New entries win when keys clash: existing {a:m1, b:m2} plus {b:m3} gives
                    // {a:m1, b:m3}. Hashtable throws NullPointerException on a null key or a null
                    // method.
                    modifiedMap = new Hashtable<>(dataModuleApiMethods);
                    modifiedMap.putAll(realAction.getApiMethods());
                }
                ImmutableMap<String, IApiModule.IApiMethod> modifiedImmutableMap = new ImmutableMap<>(modifiedMap);
                HostState_DataModuleApiMethodsAction addDataModuleApiMethodAction =
                        new HostState_DataModuleApiMethodsAction(modifiedImmutableMap);

                return Observable.just(addDataModuleApiMethodAction);
            }
        }
        // Also reached for null, for other action types and for an empty batch.
        return Observable.empty();
    }

    @Override
    public boolean canHandle(Action action) {
        return action instanceof AddDataModuleApiMethodAction;
    }
}
