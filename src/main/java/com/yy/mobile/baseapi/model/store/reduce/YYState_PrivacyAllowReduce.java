/*
 * Reducer that updates the privacy-allow flag in YYState from the action, returning a newly built
 * state when the flag changes and the incoming state for a null action or an equal flag.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_PrivacyAllowAction;
import com.yy.mobile.model.Reducer;

public class YYState_PrivacyAllowReduce implements Reducer<YYState,YYState_PrivacyAllowAction> {

    @Override
    public YYState reduce(YYState_PrivacyAllowAction action, YYState state) {
        synchronized (YYState_PrivacyAllowReduce.class) {
            if (action == null) {
                return state;
            }

            // For example, state false and action false returns state itself; action true yields a
            // new state holding true.
            if (state.isPrivacyAllow() == action.getPrivacyAllow()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setPrivacyAllow(action.getPrivacyAllow());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_PrivacyAllowAction> getActionClass() {
        return YYState_PrivacyAllowAction.class;
    }
}
