/*
 * Applies a start-up-state action to YYState and produces a new state only when the value differs;
 * getActionClass reports which action type this reducer takes.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_StartUpStateAction;
import com.yy.mobile.model.Reducer;

public class YYState_StartUpStateReduce implements Reducer<YYState, YYState_StartUpStateAction> {

    @Override
    public YYState reduce(YYState_StartUpStateAction action, YYState state) {
        synchronized (YYState_StartUpStateReduce.class) {
            if (action == null) {
                return state;
            }

            // When the value already matches, the same instance is returned rather than a copy, so
            // a repeated action builds no new YYState.
            if (state.getStartUpState() == action.getStartUpState()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setStartUpState(action.getStartUpState());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_StartUpStateAction> getActionClass() {
        return YYState_StartUpStateAction.class;
    }
}
