/*
 * Reducer that swaps the channel data held in YYState for the action's channel data, returning the
 * incoming state untouched when the action is null or == finds the two values equal.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_ChannelDataAction;
import com.yy.mobile.model.Reducer;

public class YYState_ChannelDataReduce implements Reducer<YYState,YYState_ChannelDataAction> {

    @Override
    public YYState reduce(YYState_ChannelDataAction action, YYState state) {
        synchronized (YYState_ChannelDataReduce.class) {
            if (action == null) {
                return state;
            }

            // The check uses ==, so the outcome depends on the value's type: equality for
            // primitives, identity for references.
            if (state.getChannelData() == action.getChannelData()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setChannelData(action.getChannelData());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_ChannelDataAction> getActionClass() {
        return YYState_ChannelDataAction.class;
    }
}
