/*
 * Reducer that replaces the splash time in YYState with the action's value through a builder
 * seeded with the current state, returning the incoming state for a null action or an == match.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_SplashTimeAction;
import com.yy.mobile.model.Reducer;

public class YYState_SplashTimeReduce implements Reducer<YYState,YYState_SplashTimeAction> {

    @Override
    public YYState reduce(YYState_SplashTimeAction action, YYState state) {
        synchronized (YYState_SplashTimeReduce.class) {
            if (action == null) {
                return state;
            }

            // An equal splash time skips the builder, so the caller receives the same state
            // object.
            if (state.getSplashTime() == action.getSplashTime()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setSplashTime(action.getSplashTime());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_SplashTimeAction> getActionClass() {
        return YYState_SplashTimeAction.class;
    }
}
