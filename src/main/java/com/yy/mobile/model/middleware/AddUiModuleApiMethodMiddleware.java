/*
 * Performs the same merge as the data-module variant, but for UI-module API methods. When an
 * AddUiModuleApiMethodAction has a non-empty batch, the store's current UI map is copied into a
 * new Hashtable, or the batch alone is used if the store map is null. The batch overlays that
 * copy, and a single HostState_UiModuleApiMethodsAction with the frozen result is emitted.
 */
package com.yy.mobile.model.middleware;

import com.yy.mobile.model.Action;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.action.AddUiModuleApiMethodAction;
import com.yy.mobile.model.collection.ImmutableMap;
import com.yy.mobile.model.store.HostStore;
import com.yy.mobile.model.store.action.HostState_UiModuleApiMethodsAction;
import com.yy.mobile.util.FP;

import io.reactivex.Observable;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.Hashtable;
import java.util.Map;

public class AddUiModuleApiMethodMiddleware implements Middleware {
    @Override
    public Observable<? extends StateAction> applyAction(Action action) {
        if (action != null && action instanceof AddUiModuleApiMethodAction) {
            AddUiModuleApiMethodAction realAction = (AddUiModuleApiMethodAction) action;
            if (!FP.empty(realAction.getApiMethods())) {
                Map<String, IApiModule.IApiMethod> modifiedMap;
                ImmutableMap<String, IApiModule.IApiMethod> uiModuleApiMethods =
                        HostStore.INSTANCE.getState().getUiModuleApiMethods();
                if (uiModuleApiMethods == null) {
                    modifiedMap = new Hashtable<>(realAction.getApiMethods());
                } else {
                    // Copying first leaves the store's ImmutableMap untouched. putAll then
                    // replaces any method already registered under the same name, and rejects null
                    // keys or values with NullPointerException.
                    modifiedMap = new Hashtable<>(uiModuleApiMethods);
                    modifiedMap.putAll(realAction.getApiMethods());
                }
                ImmutableMap<String, IApiModule.IApiMethod> modifiedImmutableMap = new ImmutableMap<>(modifiedMap);
                HostState_UiModuleApiMethodsAction addUiModuleApiMethodAction =
                        new HostState_UiModuleApiMethodsAction(modifiedImmutableMap);

                return Observable.just(addUiModuleApiMethodAction);
            }
        }
        // No state action is emitted when the batch is empty or the action is not this type.
        return Observable.empty();
    }

    @Override
    public boolean canHandle(Action action) {
        return action instanceof AddUiModuleApiMethodAction;
    }
}
