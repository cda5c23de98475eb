/*
 * Reducer that replaces the launch-from type in YYState with the one carried by the action,
 * producing a new state via the builder or, for a null action or an == match, the incoming state.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_LaunchFromTypeAction;
import com.yy.mobile.model.Reducer;

public class YYState_LaunchFromTypeReduce implements Reducer<YYState, YYState_LaunchFromTypeAction> {

    @Override
    public YYState reduce(YYState_LaunchFromTypeAction action, YYState state) {
        synchronized (YYState_LaunchFromTypeReduce.class) {
            if (action == null) {
                return state;
            }

            // Only when == reports a difference does control reach the builder and a new state get
            // built.
            if (state.getLaunchFromType() == action.getLaunchFromType()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setLaunchFromType(action.getLaunchFromType());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_LaunchFromTypeAction> getActionClass() {
        return YYState_LaunchFromTypeAction.class;
    }
}
