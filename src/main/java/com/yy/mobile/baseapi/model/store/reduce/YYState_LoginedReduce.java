/*
 * Reducer that replaces the logged-in flag of YYState with the action's flag, building a new state
 * only when the flag changes and returning the incoming state for a null action.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_LoginedAction;
import com.yy.mobile.model.Reducer;

public class YYState_LoginedReduce implements Reducer<YYState,YYState_LoginedAction> {

    @Override
    public YYState reduce(YYState_LoginedAction action, YYState state) {
        synchronized (YYState_LoginedReduce.class) {
            if (action == null) {
                return state;
            }

            // For example, state false and action true builds a new state holding true.
            if (state.isLogined() == action.getLogined()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setLogined(action.getLogined());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_LoginedAction> getActionClass() {
        return YYState_LoginedAction.class;
    }
}
