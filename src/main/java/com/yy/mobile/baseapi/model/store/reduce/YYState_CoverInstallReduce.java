/*
 * Reducer that sets the cover-install flag of YYState from the action by building a new state, and
 * returns the incoming state unchanged when the action is null or the flag already holds that
 * value.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_CoverInstallAction;
import com.yy.mobile.model.Reducer;

public class YYState_CoverInstallReduce implements Reducer<YYState,YYState_CoverInstallAction> {

    @Override
    public YYState reduce(YYState_CoverInstallAction action, YYState state) {
        synchronized (YYState_CoverInstallReduce.class) {
            if (action == null) {
                return state;
            }

            // For example, state true and action true returns state itself; state true and action
            // false builds a new state with false.
            if (state.isCoverInstall() == action.getCoverInstall()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setCoverInstall(action.getCoverInstall());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_CoverInstallAction> getActionClass() {
        return YYState_CoverInstallAction.class;
    }
}
