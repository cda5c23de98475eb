/*
 * Reducer that updates the anonymous-logged-in flag of YYState from the action, returning a new
 * state built from the old one, or the old state itself when the action is null or the flag is
 * unchanged.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_IsAnoymousLoginedAction;
import com.yy.mobile.model.Reducer;

public class YYState_IsAnoymousLoginedReduce implements Reducer<YYState,YYState_IsAnoymousLoginedAction> {

    @Override
    public YYState reduce(YYState_IsAnoymousLoginedAction action, YYState state) {
        synchronized (YYState_IsAnoymousLoginedReduce.class) {
            if (action == null) {
                return state;
            }

            // Matching values return early; the getter call here requires a non-null state
            // whenever the action is non-null.
            if (state.isAnonymousLogined() == action.getAnoymousLogined()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setAnonymousLogined(action.getAnoymousLogined());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_IsAnoymousLoginedAction> getActionClass() {
        return YYState_IsAnoymousLoginedAction.class;
    }
}
