/*
 * Reducer that replaces the new hot rank value in YYState with the action's value by building a
 * new state, and returns the incoming state when the action is null or the values are equal under
 * ==.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_NewHotRankValueAction;
import com.yy.mobile.model.Reducer;

public class YYState_NewHotRankValueReduce implements Reducer<YYState, YYState_NewHotRankValueAction> {

    @Override
    public YYState reduce(YYState_NewHotRankValueAction action, YYState state) {
        synchronized (YYState_NewHotRankValueReduce.class) {
            if (action == null) {
                return state;
            }

            // On an == match the builder is skipped and the same state object goes back to the
            // caller.
            if (state.getNewHotRankValue() == action.getNewHotRankValue()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setNewHotRankValue(action.getNewHotRankValue());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_NewHotRankValueAction> getActionClass() {
        return YYState_NewHotRankValueAction.class;
    }
}
