/*
 * Reducer that replaces the preloaded data kept in YYState with the action's data, building a new
 * state only when == reports a difference and returning the same state for a null action.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_HpPreLoadDataAction;
import com.yy.mobile.model.Reducer;

public class YYState_HpPreLoadDataReduce implements Reducer<YYState,YYState_HpPreLoadDataAction> {

    @Override
    public YYState reduce(YYState_HpPreLoadDataAction action, YYState state) {
        synchronized (YYState_HpPreLoadDataReduce.class) {
            if (action == null) {
                return state;
            }

            // An == match short-circuits before the builder, so the returned object is identical
            // to the input.
            if (state.getHpPreLoadData() == action.getHpPreLoadData()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setHpPreLoadData(action.getHpPreLoadData());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_HpPreLoadDataAction> getActionClass() {
        return YYState_HpPreLoadDataAction.class;
    }
}
