/*
 * Reducer that copies the action's home fragment state into the home page state, building a new
 * state object only when the value differs under == from the one already held.
 */
package com.yy.mobile.plugin.homeapi.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.plugin.homeapi.store.HomePageState;
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_HomeFragmentStateAction;

public class HomePageState_HomeFragmentStateReduce implements Reducer<HomePageState,HomePageState_HomeFragmentStateAction> {
    @Override
    public HomePageState reduce(HomePageState_HomeFragmentStateAction action, HomePageState homePageState) {
        synchronized (HomePageState_HomeFragmentStateReduce.class) {
            if (action == null) {
                return homePageState;
            }
            if (homePageState.getHomeFragmentState() == action.getHomeFragmentState()) {
                return homePageState;
            }
            // The builder is seeded from the current state, and then only the fragment state is
            // set on it.
            HomePageState.Builder builder = new HomePageState.Builder(homePageState);
            builder.setHomeFragmentState(action.getHomeFragmentState());
            return builder.build();
        }
    }

    /**
     * Ties this reducer to its action type.
     */
    @Override
    public Class<HomePageState_HomeFragmentStateAction> getActionClass() {
        return HomePageState_HomeFragmentStateAction.class;
    }
}
