/*
 * Reducer that sets the young-dialog-finished value in the home page state from its action. A
 * missing action or a matching value returns the current state, and any change produces a fresh
 * state built from it.
 */
package com.yy.mobile.plugin.homeapi.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.plugin.homeapi.store.HomePageState;
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_YoungDialogFinishedAction;

public class HomePageState_YoungDialogFinishedReduce implements Reducer<HomePageState,HomePageState_YoungDialogFinishedAction> {
    @Override
    public HomePageState reduce(HomePageState_YoungDialogFinishedAction action, HomePageState homePageState) {
        synchronized (HomePageState_YoungDialogFinishedReduce.class) {
            if (action == null) {
                return homePageState;
            }
            // homePageState is dereferenced here, so it must be non-null whenever the action is
            // non-null.
            if (homePageState.getYoungDialogFinished() == action.getYoungDialogFinished()) {
                return homePageState;
            }
            HomePageState.Builder builder = new HomePageState.Builder(homePageState);
            builder.setYoungDialogFinished(action.getYoungDialogFinished());
            return builder.build();
        }
    }

    @Override
    public Class<HomePageState_YoungDialogFinishedAction> getActionClass() {
        return HomePageState_YoungDialogFinishedAction.class;
    }
}
