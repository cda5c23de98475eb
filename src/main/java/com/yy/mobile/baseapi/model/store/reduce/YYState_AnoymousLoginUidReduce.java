/*
 * Reducer that replaces the anonymous-login uid in YYState with the value carried by the action,
 * building a new state only when the value differs and otherwise returning the same instance.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_AnoymousLoginUidAction;
import com.yy.mobile.model.Reducer;

public class YYState_AnoymousLoginUidReduce implements Reducer<YYState,YYState_AnoymousLoginUidAction> {

    @Override
    public YYState reduce(YYState_AnoymousLoginUidAction action, YYState state) {
        // Reduce calls of this class are serialized by locking on its class object.
        synchronized (YYState_AnoymousLoginUidReduce.class) {
            if (action == null) {
                return state;
            }

            // The == comparison decides the no-op case; a null state would fail at this call once
            // the action is non-null.
            if (state.getAnonymousLoginUid() == action.getAnoymousLoginUid()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setAnonymousLoginUid(action.getAnoymousLoginUid());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_AnoymousLoginUidAction> getActionClass() {
        return YYState_AnoymousLoginUidAction.class;
    }
}
