/*
 * Reducer for the small-test-server flag in YYState: it compares the stored flag with the action's
 * and, only when they differ, builds a new state with that one setter applied.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_UseSmallTestServerAction;
import com.yy.mobile.model.Reducer;

public class YYState_UseSmallTestServerReduce implements Reducer<YYState, YYState_UseSmallTestServerAction> {

    @Override
    public YYState reduce(YYState_UseSmallTestServerAction action, YYState state) {
        synchronized (YYState_UseSmallTestServerReduce.class) {
            // A null action is a no-op rather than an error, so the caller gets back the state it
            // passed in.
            if (action == null) {
                return state;
            }

            if (state.isUseSmallTestServer() == action.getUseSmallTestServer()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setUseSmallTestServer(action.getUseSmallTestServer());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_UseSmallTestServerAction> getActionClass() {
        return YYState_UseSmallTestServerAction.class;
    }
}
