/*
 * Puts the action's uid into YYState; a null action or an equal uid returns the same state object,
 * and any other uid returns a newly built one.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_UidAction;
import com.yy.mobile.model.Reducer;

public class YYState_UidReduce implements Reducer<YYState, YYState_UidAction> {

    @Override
    public YYState reduce(YYState_UidAction action, YYState state) {
        // This is a class-level lock: every reduce through this class is serialized, whichever
        // instance is used.
        synchronized (YYState_UidReduce.class) {
            if (action == null) {
                return state;
            }

            if (state.getUid() == action.getUid()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setUid(action.getUid());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_UidAction> getActionClass() {
        return YYState_UidAction.class;
    }
}
