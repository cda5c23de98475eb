/*
 * Reducer that updates the login state in YYState from the action by building a new state,
 * returning the incoming state when the action is null or the login state is the same.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_LoginStateAction;
import com.yy.mobile.model.Reducer;

public class YYState_LoginStateReduce implements Reducer<YYState,YYState_LoginStateAction> {

    @Override
    public YYState reduce(YYState_LoginStateAction action, YYState state) {
        synchronized (YYState_LoginStateReduce.class) {
            if (action == null) {
                return state;
            }

            // The comparison uses ==; a match returns the input object itself and no new state is
            // created.
            if (state.getLoginState() == action.getLoginState()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setLoginState(action.getLoginState());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_LoginStateAction> getActionClass() {
        return YYState_LoginStateAction.class;
    }
}
