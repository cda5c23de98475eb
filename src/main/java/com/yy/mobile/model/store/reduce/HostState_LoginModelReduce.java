/*
 * Applies a HostState_LoginModelAction to a HostState. It returns a new state holding the action's
 * LoginModel, or oldValue itself when the action is null or holds the same instance.
 */
package com.yy.mobile.model.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.store.HostState;
import com.yy.mobile.model.store.action.HostState_LoginModelAction;

/**
 * Host端登录业务模块实例Action处理器
 */
public class HostState_LoginModelReduce implements Reducer<HostState, HostState_LoginModelAction> {
    @Override
    public HostState reduce(HostState_LoginModelAction action, HostState oldValue) {
        synchronized(HostState_LoginModelReduce.class){
            if (action==null){
                return oldValue;
            }

            // Identity check: only a different LoginModel object triggers a rebuild. Passing null
            // clears a non-null model.
            if (oldValue.getLoginModel()==action.getLoginModel()){
                return oldValue;
            }

            // Only the login model is replaced; the other fields come from what the builder took
            // from oldValue.
            HostState.Builder builder = new HostState.Builder(oldValue);
            builder.setLoginModel(action.getLoginModel());
            return builder.build();
        }
    }

    @Override
    public Class<HostState_LoginModelAction> getActionClass() {
        return HostState_LoginModelAction.class;
    }
}
