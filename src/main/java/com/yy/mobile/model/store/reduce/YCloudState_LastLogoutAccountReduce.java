/*
 * Applies a YCloudState_LastLogoutAccountAction to a YCloudState. It returns a new state with the
 * action's account, or the same state object when the action is null or the account reference
 * matches.
 */
package com.yy.mobile.model.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.store.YCloudState;
import com.yy.mobile.model.store.action.YCloudState_LastLogoutAccountAction;

/**
 * 云端上一个注销的账号Action处理器
 */
public class YCloudState_LastLogoutAccountReduce implements Reducer<YCloudState, YCloudState_LastLogoutAccountAction> {
    @Override
    public YCloudState reduce(YCloudState_LastLogoutAccountAction action, YCloudState oldValue) {
        // All reduce calls on this class, across instances, take this one lock.
        synchronized(YCloudState_LastLogoutAccountReduce.class){
            if (action==null){
                return oldValue;
            }

            // Needs a non-null oldValue, since it is dereferenced with no check. Distinct Account
            // objects count as a change even if equal.
            if (oldValue.getLastLogoutAccount()==action.getLastLogoutAccount()){
                return oldValue;
            }

            YCloudState.Builder builder = new YCloudState.Builder(oldValue);
            builder.setLastLogoutAccount(action.getLastLogoutAccount());
            return builder.build();
        }
    }

    @Override
    public Class<YCloudState_LastLogoutAccountAction> getActionClass() {
        return YCloudState_LastLogoutAccountAction.class;
    }
}
