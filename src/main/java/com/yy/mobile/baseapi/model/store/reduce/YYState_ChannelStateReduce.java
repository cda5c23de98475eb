/*
 * Reducer that writes the action's channel state into a freshly built YYState, keeping the
 * incoming state object when the action is null or the channel state is already the same.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_ChannelStateAction;
import com.yy.mobile.model.Reducer;

public class YYState_ChannelStateReduce implements Reducer<YYState,YYState_ChannelStateAction> {

    @Override
    public YYState reduce(YYState_ChannelStateAction action, YYState state) {
        // The class-level lock means only one reduce call of this reducer runs at any moment.
        synchronized (YYState_ChannelStateReduce.class) {
            if (action == null) {
                return state;
            }

            // Only a differing channel state reaches the builder below.
            if (state.getChannelState() == action.getChannelState()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setChannelState(action.getChannelState());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_ChannelStateAction> getActionClass() {
        return YYState_ChannelStateAction.class;
    }
}
