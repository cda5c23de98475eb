/*
 * Applies a social-owner uid action. A null action, or a uid equal to getCurrentSocialOwnerUid(),
 * returns the state given. A different uid is set on a Builder started from that state, and the
 * built result is returned.
 */
package com.yy.datacenter.reduce;

import com.yy.datacenter.LiveRoomDataState;
import com.yy.datacenter.action.LiveRoomDataState_CurrentSocialOwnerUidAction;
import com.yy.mobile.model.Reducer;

public class LiveRoomDataState_CurrentSocialOwnerUidReduce implements Reducer<LiveRoomDataState, LiveRoomDataState_CurrentSocialOwnerUidAction> {
    @Override
    public LiveRoomDataState reduce(LiveRoomDataState_CurrentSocialOwnerUidAction action, LiveRoomDataState state) {
        synchronized (LiveRoomDataState_CurrentSocialOwnerUidReduce.class) {
            if (action == null)
                return state;

            // The state argument is dereferenced without a check, so it must not be null. For
            // example, 42 stored and 42 sent returns the same instance.
            if(state.getCurrentSocialOwnerUid() == action.getSocialOwnerUid())
                return state;

            LiveRoomDataState.Builder builder = new LiveRoomDataState.Builder(state);
            builder.setCurrentSocialOwnerUid(action.getSocialOwnerUid());
            return builder.build();
        }
    }

    @Override
    public Class<LiveRoomDataState_CurrentSocialOwnerUidAction> getActionClass() {
        return LiveRoomDataState_CurrentSocialOwnerUidAction.class;
    }
}
