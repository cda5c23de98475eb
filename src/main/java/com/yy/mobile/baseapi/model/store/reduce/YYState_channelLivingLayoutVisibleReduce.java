/*
 * Updates whether the channel living layout is visible in YYState from the action's getVisible
 * value, reusing the given state when nothing changes and building a new one when it does.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_channelLivingLayoutVisibleAction;
import com.yy.mobile.model.Reducer;

public class YYState_channelLivingLayoutVisibleReduce implements Reducer<YYState, YYState_channelLivingLayoutVisibleAction> {

    @Override
    public YYState reduce(YYState_channelLivingLayoutVisibleAction action, YYState state) {
        synchronized (YYState_channelLivingLayoutVisibleReduce.class) {
            if (action == null) {
                return state;
            }

            if (state.isChannelLivingLayoutVisible() == action.getVisible()) {
                return state;
            }

            // Both early returns come before the Builder, so no copy is made for a null or no-op
            // action.
            YYState.Builder builder = new YYState.Builder(state);
            builder.setChannelLivingLayoutVisible(action.getVisible());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_channelLivingLayoutVisibleAction> getActionClass() {
        return YYState_channelLivingLayoutVisibleAction.class;
    }
}
