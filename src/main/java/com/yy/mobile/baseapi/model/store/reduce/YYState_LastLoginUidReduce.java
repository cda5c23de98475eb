/*
 * Reducer that replaces the last-login uid kept in YYState with the action's uid, building a new
 * state only when the two differ and returning the incoming state for a null action.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_LastLoginUidAction;
import com.yy.mobile.model.Reducer;

public class YYState_LastLoginUidReduce implements Reducer<YYState,YYState_LastLoginUidAction> {

    @Override
    public YYState reduce(YYState_LastLoginUidAction action, YYState state) {
        // Concurrent reduce calls of this reducer are made to run one at a time by the class-level
        // lock.
        synchronized (YYState_LastLoginUidReduce.class) {
            if (action == null) {
                return state;
            }

            // An equal uid returns the same state object without building anything.
            if (state.getLastLoginUid() == action.getLastLoginUid()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setLastLoginUid(action.getLastLoginUid());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_LastLoginUidAction> getActionClass() {
        return YYState_LastLoginUidAction.class;
    }
}
