/*
 * Applies a YCloudState_LoginModelAction to a YCloudState. It returns a new state holding the
 * action's LoginModel, or oldValue itself when the action is null or holds the same instance.
 */
package com.yy.mobile.model.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.store.YCloudState;
import com.yy.mobile.model.store.action.YCloudState_LoginModelAction;

/**
 * 云端登录业务模块实例Action处理器
 */
public class YCloudState_LoginModelReduce implements Reducer<YCloudState, YCloudState_LoginModelAction> {
    @Override
    public YCloudState reduce(YCloudState_LoginModelAction action, YCloudState oldValue) {
        synchronized(YCloudState_LoginModelReduce.class){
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
            YCloudState.Builder builder = new YCloudState.Builder(oldValue);
            builder.setLoginModel(action.getLoginModel());
            return builder.build();
        }
    }

    @Override
    public Class<YCloudState_LoginModelAction> getActionClass() {
        return YCloudState_LoginModelAction.class;
    }
}
