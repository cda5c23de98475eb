/*
 * Applies a HostState_LastLoginAccountAction to a HostState. It returns oldValue untouched when
 * the action is null or carries the same Account reference, and otherwise a new state with that
 * account.
 */
package com.yy.mobile.model.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.store.HostState;
import com.yy.mobile.model.store.action.HostState_LastLoginAccountAction;

/**
 * Host端上一个登录的账号Action处理器
 */
public class HostState_LastLoginAccountReduce implements Reducer<HostState, HostState_LastLoginAccountAction> {
    @Override
    public HostState reduce(HostState_LastLoginAccountAction action, HostState oldValue) {
        synchronized(HostState_LastLoginAccountReduce.class){
            if (action==null){
                return oldValue;
            }

            // A null account in the action is a real value. If the old one is non-null, a new
            // state with null is built; if both are null, the old state is returned.
            if (oldValue.getLastLoginAccount()==action.getLastLoginAccount()){
                return oldValue;
            }

            HostState.Builder builder = new HostState.Builder(oldValue);
            builder.setLastLoginAccount(action.getLastLoginAccount());
            return builder.build();
        }
    }

    /**
     * The return type ties this to the action type the reducer declares.
     */
    @Override
    public Class<HostState_LastLoginAccountAction> getActionClass() {
        return HostState_LastLoginAccountAction.class;
    }
}
