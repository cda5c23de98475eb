/*
 * Reducer that applies an activity-entrance-list action to the home page state. It returns the
 * current state when there is no action or the value is unchanged, and otherwise a rebuilt state
 * carrying the action's list.
 */
package com.yy.mobile.plugin.homeapi.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.plugin.homeapi.store.HomePageState;
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_ActivityEntranceListAction;

public class HomePageState_ActivityEntranceListReduce implements Reducer<HomePageState,HomePageState_ActivityEntranceListAction> {
    @Override
    public HomePageState reduce(HomePageState_ActivityEntranceListAction action, HomePageState homePageState) {
        // Locks on the class object, so calls to this reducer run one at a time across all
        // instances.
        synchronized (HomePageState_ActivityEntranceListReduce.class) {
            if (action == null) {
                return homePageState;
            }
            if (homePageState.getActivityEntranceInfo() == action.getActivityEntranceList()) {
                return homePageState;
            }
            HomePageState.Builder builder = new HomePageState.Builder(homePageState);
            builder.setActivityEntranceInfo(action.getActivityEntranceList());
            return builder.build();
        }
    }

    @Override
    public Class<HomePageState_ActivityEntranceListAction> getActionClass() {
        return HomePageState_ActivityEntranceListAction.class;
    }
}
