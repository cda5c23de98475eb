/*
 * Reducer that copies the current YYState into a builder, sets its boot-normal flag from the
 * action and builds a new state, skipping all of this when the action is null or the flag is
 * unchanged.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_BootNormalAction;
import com.yy.mobile.model.Reducer;

public class YYState_BootNormalReduce implements Reducer<YYState,YYState_BootNormalAction> {

    @Override
    public YYState reduce(YYState_BootNormalAction action, YYState state) {
        synchronized (YYState_BootNormalReduce.class) {
            if (action == null) {
                return state;
            }

            // Equal flags return the very same state object, so a repeated action with the same
            // value yields no new state.
            if (state.isBootNormal() == action.getBootNormal()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setBootNormal(action.getBootNormal());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_BootNormalAction> getActionClass() {
        return YYState_BootNormalAction.class;
    }
}
