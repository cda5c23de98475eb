/*
 * Applies a start-time action to YYState. It returns the incoming state for a null action or an
 * equal time; otherwise it copies the state through YYState.Builder with the new time.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_StartTimeAction;
import com.yy.mobile.model.Reducer;

public class YYState_StartTimeReduce implements Reducer<YYState, YYState_StartTimeAction> {

    @Override
    public YYState reduce(YYState_StartTimeAction action, YYState state) {
        // Holding the class lock serializes every reduction of this type across threads.
        synchronized (YYState_StartTimeReduce.class) {
            if (action == null) {
                return state;
            }

            // An equal time returns the same state instance, with no copy built.
            if (state.getStartTime() == action.getStartTime()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setStartTime(action.getStartTime());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_StartTimeAction> getActionClass() {
        return YYState_StartTimeAction.class;
    }
}
