/*
 * Reducer that sets the outside-live-join-channel flag of YYState from the action, creating a new
 * state through a builder seeded with the current one, or returning that state when the action is
 * null or the flag is already equal.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_OutsideLiveJoinChannelAction;
import com.yy.mobile.model.Reducer;

public class YYState_OutsideLiveJoinChannelReduce implements Reducer<YYState, YYState_OutsideLiveJoinChannelAction> {

    @Override
    public YYState reduce(YYState_OutsideLiveJoinChannelAction action, YYState state) {
        // Locking on the class object serializes reduce calls of this reducer, even across
        // separate instances.
        synchronized (YYState_OutsideLiveJoinChannelReduce.class) {
            if (action == null) {
                return state;
            }

            // A matching flag ends the call early with the unchanged state.
            if (state.isOutsideLiveJoinChannel() == action.getOutsideLiveJoinChannel()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setOutsideLiveJoinChannel(action.getOutsideLiveJoinChannel());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_OutsideLiveJoinChannelAction> getActionClass() {
        return YYState_OutsideLiveJoinChannelAction.class;
    }
}
