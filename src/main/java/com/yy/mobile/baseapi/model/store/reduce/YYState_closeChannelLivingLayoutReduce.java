/*
 * Writes the action's getVisible value into YYState's closeChannelLivingLayout flag, building a
 * new state only when it differs from the stored flag.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_closeChannelLivingLayoutAction;
import com.yy.mobile.model.Reducer;

public class YYState_closeChannelLivingLayoutReduce implements Reducer<YYState, YYState_closeChannelLivingLayoutAction> {

    @Override
    public YYState reduce(YYState_closeChannelLivingLayoutAction action, YYState state) {
        synchronized (YYState_closeChannelLivingLayoutReduce.class) {
            if (action == null) {
                return state;
            }

            // The stored close flag is compared directly with getVisible; e.g. stored true and
            // action true returns the state as is, while stored false and action true builds a
            // copy holding true.
            if (state.isCloseChannelLivingLayout() == action.getVisible()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setCloseChannelLivingLayout(action.getVisible());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_closeChannelLivingLayoutAction> getActionClass() {
        return YYState_closeChannelLivingLayoutAction.class;
    }
}
