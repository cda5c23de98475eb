/*
 * Applies a HostState_UiModuleApiMethodsAction to a HostState. It yields a new state with the
 * action's method map, or oldValue unchanged when the action is null or the map reference is the
 * same.
 */
package com.yy.mobile.model.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.store.HostState;
import com.yy.mobile.model.store.action.HostState_UiModuleApiMethodsAction;

/**
 * Host支持的界面模块接口方法Action处理器
 */
public class HostState_UiModuleApiMethodsReduce implements Reducer<HostState, HostState_UiModuleApiMethodsAction> {
    @Override
    public HostState reduce(HostState_UiModuleApiMethodsAction action, HostState oldValue) {
        // The lock is the class object, so all instances share it and reductions do not
        // interleave.
        synchronized(HostState_UiModuleApiMethodsReduce.class){
            if (action==null){
                return oldValue;
            }

            // Reference equality only. Example: two separately built maps with identical entries
            // are treated as a change.
            if (oldValue.getUiModuleApiMethods()==action.getUiModuleApiMethods()){
                return oldValue;
            }

            HostState.Builder builder = new HostState.Builder(oldValue);
            builder.setUiModuleApiMethods(action.getUiModuleApiMethods());
            return builder.build();
        }
    }

    @Override
    public Class<HostState_UiModuleApiMethodsAction> getActionClass() {
        return HostState_UiModuleApiMethodsAction.class;
    }
}
