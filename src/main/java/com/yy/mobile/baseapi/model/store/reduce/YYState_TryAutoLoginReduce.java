/*
 * Writes the action's tryAutoLogin value into YYState, returning the input state when there is no
 * action or the flag already has that value.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_TryAutoLoginAction;
import com.yy.mobile.model.Reducer;

public class YYState_TryAutoLoginReduce implements Reducer<YYState, YYState_TryAutoLoginAction> {

    @Override
    public YYState reduce(YYState_TryAutoLoginAction action, YYState state) {
        synchronized (YYState_TryAutoLoginReduce.class) {
            if (action == null) {
                return state;
            }

            if (state.isTryAutoLogin() == action.getTryAutoLogin()) {
                return state;
            }

            // The Builder is seeded with the current state, and only setTryAutoLogin is called on
            // it before build.
            YYState.Builder builder = new YYState.Builder(state);
            builder.setTryAutoLogin(action.getTryAutoLogin());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_TryAutoLoginAction> getActionClass() {
        return YYState_TryAutoLoginAction.class;
    }
}
