/*
 * Applies a HostState_LastLogoutAccountAction to a HostState. It returns a new state with the
 * action's account, or the same state object when the action is null or the account reference
 * matches.
 */
package com.yy.mobile.model.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.store.HostState;
import com.yy.mobile.model.store.action.HostState_LastLogoutAccountAction;

/**
 * Host端上一个注销的账号Action处理器
 */
public class HostState_LastLogoutAccountReduce implements Reducer<HostState, HostState_LastLogoutAccountAction> {
    @Override
    public HostState reduce(HostState_LastLogoutAccountAction action, HostState oldValue) {
        // All reduce calls on this class, across instances, take this one lock.
        synchronized(HostState_LastLogoutAccountReduce.class){
            if (action==null){
                return oldValue;
            }

            // Needs a non-null oldValue, since it is dereferenced with no check. Distinct Account
            // objects count as a change even if equal.
            if (oldValue.getLastLogoutAccount()==action.getLastLogoutAccount()){
                return oldValue;
            }

            HostState.Builder builder = new HostState.Builder(oldValue);
            builder.setLastLogoutAccount(action.getLastLogoutAccount());
            return builder.build();
        }
    }

    @Override
    public Class<HostState_LastLogoutAccountAction> getActionClass() {
        return HostState_LastLogoutAccountAction.class;
    }
}
