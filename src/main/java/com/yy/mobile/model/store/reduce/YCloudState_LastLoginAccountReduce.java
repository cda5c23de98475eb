/*
 * Applies a YCloudState_LastLoginAccountAction to a YCloudState. It returns oldValue untouched
 * when the action is null or carries the same Account reference, and otherwise a new state with
 * that account.
 */
package com.yy.mobile.model.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.store.YCloudState;
import com.yy.mobile.model.store.action.YCloudState_LastLoginAccountAction;

/**
 * 云端上一个登录的账号Action处理器
 */
public class YCloudState_LastLoginAccountReduce implements Reducer<YCloudState, YCloudState_LastLoginAccountAction> {
    @Override
    public YCloudState reduce(YCloudState_LastLoginAccountAction action, YCloudState oldValue) {
        synchronized(YCloudState_LastLoginAccountReduce.class){
            if (action==null){
                return oldValue;
            }

            // A null account in the action is a real value. If the old one is non-null, a new
            // state with null is built; if both are null, the old state is returned.
            if (oldValue.getLastLoginAccount()==action.getLastLoginAccount()){
                return oldValue;
            }

            YCloudState.Builder builder = new YCloudState.Builder(oldValue);
            builder.setLastLoginAccount(action.getLastLoginAccount());
            return builder.build();
        }
    }

    /**
     * The return type ties this to the action type the reducer declares.
     */
    @Override
    public Class<YCloudState_LastLoginAccountAction> getActionClass() {
        return YCloudState_LastLoginAccountAction.class;
    }
}
