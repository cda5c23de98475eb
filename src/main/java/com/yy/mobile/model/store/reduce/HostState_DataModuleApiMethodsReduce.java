/*
 * Applies a HostState_DataModuleApiMethodsAction to a HostState. The result is a new state
 * carrying the action's method map, or oldValue itself when the action is null or holds the very
 * same map object.
 */
package com.yy.mobile.model.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.store.HostState;
import com.yy.mobile.model.store.action.HostState_DataModuleApiMethodsAction;

/**
 * Host支持的数据模块接口方法Action处理器
 */
public class HostState_DataModuleApiMethodsReduce implements Reducer<HostState, HostState_DataModuleApiMethodsAction> {
    @Override
    public HostState reduce(HostState_DataModuleApiMethodsAction action, HostState oldValue) {
        // Class-level lock, shared by all instances, serializes these reductions.
        synchronized(HostState_DataModuleApiMethodsReduce.class){
            if (action==null){
                return oldValue;
            }

            // Compares by reference. Example: an old map and a new map with the same entries but
            // built separately still give a new HostState.
            if (oldValue.getDataModuleApiMethods()==action.getDataModuleApiMethods()){
                return oldValue;
            }

            HostState.Builder builder = new HostState.Builder(oldValue);
            builder.setDataModuleApiMethods(action.getDataModuleApiMethods());
            return builder.build();
        }
    }

    @Override
    public Class<HostState_DataModuleApiMethodsAction> getActionClass() {
        return HostState_DataModuleApiMethodsAction.class;
    }
}
