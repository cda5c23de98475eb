/*
 * Applies a YCloudState_CurrentAccountAction to a YCloudState. It returns a new state holding the
 * action's account, or the same state object when the action is null or the account reference is
 * unchanged.
 */
package com.yy.mobile.model.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.store.YCloudState;
import com.yy.mobile.model.store.action.YCloudState_CurrentAccountAction;

/**
 * 云端当前账号Action处理器
 */
public class YCloudState_CurrentAccountReduce implements Reducer<YCloudState, YCloudState_CurrentAccountAction> {
    @Override
    public YCloudState reduce(YCloudState_CurrentAccountAction action, YCloudState oldValue) {
        synchronized(YCloudState_CurrentAccountReduce.class){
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
            YCloudState.Builder builder = new YCloudState.Builder(oldValue);
            builder.setCurrentAccount(action.getCurrentAccount());
            return builder.build();
        }
    }

    @Override
    public Class<YCloudState_CurrentAccountAction> getActionClass() {
        return YCloudState_CurrentAccountAction.class;
    }
}
