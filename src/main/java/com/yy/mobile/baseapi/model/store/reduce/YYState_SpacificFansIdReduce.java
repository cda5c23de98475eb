/*
 * Reducer that stores the action's specific fans id string in a new YYState, treating ids that
 * differ only in letter case as equal and treating two nulls as equal, so in those cases the
 * incoming state is returned.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_SpacificFansIdAction;
import com.yy.mobile.model.Reducer;

public class YYState_SpacificFansIdReduce implements Reducer<YYState,YYState_SpacificFansIdAction> {

    @Override
    public YYState reduce(YYState_SpacificFansIdAction action, YYState state) {
        synchronized (YYState_SpacificFansIdReduce.class) {
            if (action == null) {
                return state;
            }

            // The null checks come first so equalsIgnoreCase never runs on a null receiver; for
            // example, stored "Ab12" and action "ab12" return state unchanged, while stored null
            // and action "ab12" build a new state.
            if (((state.getSpacificFansId() == null) && (action.getSpacificFansId() == null))
                    || ((state.getSpacificFansId() != null) && (action.getSpacificFansId() != null)
                    && (state.getSpacificFansId().equalsIgnoreCase(action.getSpacificFansId())))) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            // The action's string is stored as given, so its own letter case replaces the stored
            // one only when the comparison found a real difference.
            builder.setSpacificFansId(action.getSpacificFansId());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_SpacificFansIdAction> getActionClass() {
        return YYState_SpacificFansIdAction.class;
    }
}
