/*
 * Applies a HostState_AccountsAction to a HostState. It returns a new state built from the old one
 * with the action's list, or the old state object itself when nothing changes.
 */
package com.yy.mobile.model.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.store.HostState;
import com.yy.mobile.model.store.action.HostState_AccountsAction;

/**
 * Host端账号列表Action处理器
 */
public class HostState_AccountsReduce implements Reducer<HostState, HostState_AccountsAction> {
    @Override
    public HostState reduce(HostState_AccountsAction action, HostState oldValue) {
        // Locks the class object, so every instance shares one lock and calls run one at a time.
        synchronized(HostState_AccountsReduce.class){
            if (action==null){
                return oldValue;
            }

            // Reference comparison, not equals: an equal but distinct list still yields a new
            // state, and null in both returns the old one.
            if (oldValue.getAccounts()==action.getAccounts()){
                return oldValue;
            }

            HostState.Builder builder = new HostState.Builder(oldValue);
            builder.setAccounts(action.getAccounts());
            return builder.build();
        }
    }

    @Override
    public Class<HostState_AccountsAction> getActionClass() {
        return HostState_AccountsAction.class;
    }
}
