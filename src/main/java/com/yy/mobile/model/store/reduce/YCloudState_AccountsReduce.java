/*
 * Applies a YCloudState_AccountsAction to a YCloudState. It returns a new state built from the old
 * one with the action's list, or the old state object itself when nothing changes.
 */
package com.yy.mobile.model.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.store.YCloudState;
import com.yy.mobile.model.store.action.YCloudState_AccountsAction;

/**
 * 云端账号列表Action处理器
 */
public class YCloudState_AccountsReduce implements Reducer<YCloudState, YCloudState_AccountsAction> {
    @Override
    public YCloudState reduce(YCloudState_AccountsAction action, YCloudState oldValue) {
        // Locks the class object, so every instance shares one lock and calls run one at a time.
        synchronized(YCloudState_AccountsReduce.class){
            if (action==null){
                return oldValue;
            }

            // Reference comparison, not equals: an equal but distinct list still yields a new
            // state, and null in both returns the old one.
            if (oldValue.getAccounts()==action.getAccounts()){
                return oldValue;
            }

            YCloudState.Builder builder = new YCloudState.Builder(oldValue);
            builder.setAccounts(action.getAccounts());
            return builder.build();
        }
    }

    @Override
    public Class<YCloudState_AccountsAction> getActionClass() {
        return YCloudState_AccountsAction.class;
    }
}
