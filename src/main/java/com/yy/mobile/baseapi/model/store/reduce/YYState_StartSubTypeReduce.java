/*
 * Applies a start sub-type action to YYState. It returns the incoming state when the action is
 * null or the value is unchanged; otherwise it copies the state through YYState.Builder with the
 * new sub type.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_StartSubTypeAction;
import com.yy.mobile.model.Reducer;

public class YYState_StartSubTypeReduce implements Reducer<YYState, YYState_StartSubTypeAction> {

    @Override
    public YYState reduce(YYState_StartSubTypeAction action, YYState state) {
        // Holding the class lock serializes every reduction of this type across threads.
        synchronized (YYState_StartSubTypeReduce.class) {
            if (action == null) {
                return state;
            }

            // An unchanged value returns the same state instance, with no copy built.
            if (state.getStartSubType() == action.getStartSubType()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setStartSubType(action.getStartSubType());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_StartSubTypeAction> getActionClass() {
        return YYState_StartSubTypeAction.class;
    }
}
