/*
 * Reducer that sets the app-first-use flag in YYState to the action's value through a builder
 * seeded with the current state, and skips the rebuild when the action is null or the value is
 * unchanged.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_IsAppFirstUseAction;
import com.yy.mobile.model.Reducer;

public class YYState_IsAppFirstUseReduce implements Reducer<YYState,YYState_IsAppFirstUseAction> {

    @Override
    public YYState reduce(YYState_IsAppFirstUseAction action, YYState state) {
        synchronized (YYState_IsAppFirstUseReduce.class) {
            if (action == null) {
                return state;
            }

            // For example, state false and action false returns the same state, while action true
            // produces a new one.
            if (state.isAppFirstUse() == action.getAppFirstUse()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setAppFirstUse(action.getAppFirstUse());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_IsAppFirstUseAction> getActionClass() {
        return YYState_IsAppFirstUseAction.class;
    }
}
