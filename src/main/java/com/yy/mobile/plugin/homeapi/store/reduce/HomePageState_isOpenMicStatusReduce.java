/*
 * Reducer that carries the open-mic status from its action into the home page state. It returns
 * the same state for a null action or an unchanged status, and a rebuilt one otherwise.
 */
package com.yy.mobile.plugin.homeapi.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.plugin.homeapi.store.HomePageState;
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_isOpenMicStatusAction;

public class HomePageState_isOpenMicStatusReduce implements Reducer<HomePageState,HomePageState_isOpenMicStatusAction> {
    @Override
    public HomePageState reduce(HomePageState_isOpenMicStatusAction action, HomePageState homePageState) {
        // Class-level lock: every reduce call for this action type waits for any other call in
        // progress.
        synchronized (HomePageState_isOpenMicStatusReduce.class) {
            if (action == null) {
                return homePageState;
            }
            if (homePageState.getOpenMicStatus() == action.getOpenMicStatus()) {
                return homePageState;
            }
            HomePageState.Builder builder = new HomePageState.Builder(homePageState);
            builder.setOpenMicStatus(action.getOpenMicStatus());
            return builder.build();
        }
    }

    @Override
    public Class<HomePageState_isOpenMicStatusAction> getActionClass() {
        return HomePageState_isOpenMicStatusAction.class;
    }
}
