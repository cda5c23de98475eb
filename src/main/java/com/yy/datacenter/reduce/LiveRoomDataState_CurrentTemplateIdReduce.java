/*
 * Applies a template id action to LiveRoomDataState. A null action or an id considered equal
 * returns the incoming state. Any other id, null included, is placed on a Builder seeded from the
 * current state to produce a new one.
 */
package com.yy.datacenter.reduce;

import com.yy.datacenter.LiveRoomDataState;
import com.yy.datacenter.action.LiveRoomDataState_CurrentTemplateIdAction;
import com.yy.mobile.model.Reducer;

public class LiveRoomDataState_CurrentTemplateIdReduce implements Reducer<LiveRoomDataState, LiveRoomDataState_CurrentTemplateIdAction> {
    @Override
    public LiveRoomDataState reduce(LiveRoomDataState_CurrentTemplateIdAction action, LiveRoomDataState state) {
        synchronized (LiveRoomDataState_CurrentTemplateIdReduce.class) {
            if (action == null)
                return state;

            // Null matches only null, and non-null ids compare case-insensitively. So "T1" against
            // stored "t1" keeps the old state with "t1", while "t2" or null builds a new state.
            if((state.getCurrentTemplateId() == null && action.getTemplateId() == null) || (state.getCurrentTemplateId() != null && action.getTemplateId() != null && state.getCurrentTemplateId().equalsIgnoreCase(action.getTemplateId())))
                return state;

            LiveRoomDataState.Builder builder = new LiveRoomDataState.Builder(state);
            builder.setCurrentTemplateId(action.getTemplateId());
            return builder.build();
        }
    }

    @Override
    public Class<LiveRoomDataState_CurrentTemplateIdAction> getActionClass() {
        return LiveRoomDataState_CurrentTemplateIdAction.class;
    }
}
