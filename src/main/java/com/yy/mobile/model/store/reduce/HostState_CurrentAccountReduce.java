/*
 * Applies a HostState_CurrentAccountAction to a HostState. It returns a new state holding the
 * action's account, or the same state object when the action is null or the account reference is
 * unchanged.
 */
package com.yy.mobile.model.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.store.HostState;
import com.yy.mobile.model.store.action.HostState_CurrentAccountAction;

/**
 * Host端当前账号Action处理器
 */
public class HostState_CurrentAccountReduce implements Reducer<HostState, HostState_CurrentAccountAction> {
    @Override
    public HostState reduce(HostState_CurrentAccountAction action, HostState oldValue) {
        synchronized(HostState_CurrentAccountReduce.class){
            if (action==null){
                return oldValue;
            }

            // oldValue must be non-null, since it is dereferenced here with no check. Identity
            // comparison means a different Account object with equal content still builds a new
            // state.
            if (oldValue.getCurrentAccount()==action.getCurrentAccount()){
                return oldValue;
            }

            // Only the current account is set on top of what the builder took from oldValue.
            HostState.Builder builder = new HostState.Builder(oldValue);
            builder.setCurrentAccount(action.getCurrentAccount());
            return builder.build();
        }
    }

    @Override
    public Class<HostState_CurrentAccountAction> getActionClass() {
        return HostState_CurrentAccountAction.class;
    }
}
