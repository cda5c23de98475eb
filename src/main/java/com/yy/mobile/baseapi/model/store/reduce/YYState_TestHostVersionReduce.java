/*
 * Sets the test host version in YYState from an action, building a copy through YYState.Builder
 * only when the version changes.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_TestHostVersionAction;
import com.yy.mobile.model.Reducer;

import java.util.Objects;

public class YYState_TestHostVersionReduce implements Reducer<YYState, YYState_TestHostVersionAction> {

    @Override
    public YYState reduce(YYState_TestHostVersionAction action, YYState state) {
        synchronized (YYState_TestHostVersionReduce.class) {
            if (action == null) {
                return state;
            }

            // Objects.equals compares with equals and is null-safe: two null versions count as
            // equal and return state, while null against a non-null value counts as a change.
            if (Objects.equals(state.getTestHostVersion(), action.getTestHostVersion())) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setTestHostVersion(action.getTestHostVersion());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_TestHostVersionAction> getActionClass() {
        return YYState_TestHostVersionAction.class;
    }
}
