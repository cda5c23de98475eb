/*
 * Reducer that sets the logged-in count in YYState to the action's count, building a new state
 * only when == reports a different value and returning the incoming state for a null action.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_LoginedCountAction;
import com.yy.mobile.model.Reducer;

public class YYState_LoginedCountReduce implements Reducer<YYState,YYState_LoginedCountAction> {

    @Override
    public YYState reduce(YYState_LoginedCountAction action, YYState state) {
        synchronized (YYState_LoginedCountReduce.class) {
            if (action == null) {
                return state;
            }

            // The count is copied from the action as given, with no range check or increment in
            // this reducer.
            if (state.getLoginedCount() == action.getLoginedCount()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setLoginedCount(action.getLoginedCount());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_LoginedCountAction> getActionClass() {
        return YYState_LoginedCountAction.class;
    }
}
