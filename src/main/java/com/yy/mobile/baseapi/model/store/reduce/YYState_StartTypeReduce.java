/*
 * Reducer that folds a start-type action into YYState: a null action or an unchanged value returns
 * the given state as is, otherwise a Builder copies the state and replaces only the start type.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_StartTypeAction;
import com.yy.mobile.model.Reducer;

public class YYState_StartTypeReduce implements Reducer<YYState, YYState_StartTypeAction> {

    @Override
    public YYState reduce(YYState_StartTypeAction action, YYState state) {
        // Locks on the class object, so calls through any instance of this reducer run one at a
        // time.
        synchronized (YYState_StartTypeReduce.class) {
            if (action == null) {
                return state;
            }

            if (state.getStartType() == action.getStartType()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setStartType(action.getStartType());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_StartTypeAction> getActionClass() {
        return YYState_StartTypeAction.class;
    }
}
