/*
 * Reducer that sets the today-first-launch flag of YYState from the action, building a fresh state
 * when the value differs and otherwise returning the incoming state, including when the action is
 * null.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_IsTodayFirstLaunchAction;
import com.yy.mobile.model.Reducer;

public class YYState_IsTodayFirstLaunchReduce implements Reducer<YYState,YYState_IsTodayFirstLaunchAction> {

    @Override
    public YYState reduce(YYState_IsTodayFirstLaunchAction action, YYState state) {
        synchronized (YYState_IsTodayFirstLaunchReduce.class) {
            if (action == null) {
                return state;
            }

            // For example, state true and action true returns state unchanged; state true and
            // action false builds a new state with false.
            if (state.isTodayFirstLaunch() == action.getTodayFirstLaunch()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setTodayFirstLaunch(action.getTodayFirstLaunch());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_IsTodayFirstLaunchAction> getActionClass() {
        return YYState_IsTodayFirstLaunchAction.class;
    }
}
