/*
 * Reducer that replaces the old-user flag in YYState with the action's value by building a new
 * state, and returns the given state for a null action or an unchanged flag.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_IsOldUserAction;
import com.yy.mobile.model.Reducer;

public class YYState_IsOldUserReduce implements Reducer<YYState,YYState_IsOldUserAction> {

    @Override
    public YYState reduce(YYState_IsOldUserAction action, YYState state) {
        synchronized (YYState_IsOldUserReduce.class) {
            if (action == null) {
                return state;
            }

            // Equal values mean the builder is never created and the input object is returned as
            // is.
            if (state.isOldUser() == action.getOldUser()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setOldUser(action.getOldUser());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_IsOldUserAction> getActionClass() {
        return YYState_IsOldUserAction.class;
    }
}
