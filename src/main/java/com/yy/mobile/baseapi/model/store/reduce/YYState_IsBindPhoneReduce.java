/*
 * Reducer that updates the bind-phone flag of YYState from the action, creating a new state via
 * the builder only if the flag changes and returning the incoming state for a null action.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_IsBindPhoneAction;
import com.yy.mobile.model.Reducer;

public class YYState_IsBindPhoneReduce implements Reducer<YYState,YYState_IsBindPhoneAction> {

    @Override
    public YYState reduce(YYState_IsBindPhoneAction action, YYState state) {
        // Locking on the class serializes reduce calls of this reducer across all of its
        // instances.
        synchronized (YYState_IsBindPhoneReduce.class) {
            if (action == null) {
                return state;
            }

            if (state.isBindPhone() == action.getBindPhone()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setBindPhone(action.getBindPhone());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_IsBindPhoneAction> getActionClass() {
        return YYState_IsBindPhoneAction.class;
    }
}
