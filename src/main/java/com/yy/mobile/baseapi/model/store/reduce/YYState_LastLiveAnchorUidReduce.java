/*
 * Reducer that writes the action's last-live-anchor uid into YYState through a builder seeded with
 * the current state, returning the incoming state when the action is null or the uid compares
 * equal with ==.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_LastLiveAnchorUidAction;
import com.yy.mobile.model.Reducer;

public class YYState_LastLiveAnchorUidReduce implements Reducer<YYState,YYState_LastLiveAnchorUidAction> {

    @Override
    public YYState reduce(YYState_LastLiveAnchorUidAction action, YYState state) {
        synchronized (YYState_LastLiveAnchorUidReduce.class) {
            if (action == null) {
                return state;
            }

            // The == result alone decides whether a new state is built; a null state fails here
            // once the action is non-null.
            if (state.getLastLiveAnchorUid() == action.getLastLiveAnchorUid()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setLastLiveAnchorUid(action.getLastLiveAnchorUid());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_LastLiveAnchorUidAction> getActionClass() {
        return YYState_LastLiveAnchorUidAction.class;
    }
}
