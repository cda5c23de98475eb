/*
 * Reducer that records the main activity class from its action in the home page state. A null
 * action or the same value returns the input state; otherwise a new state is built with that one
 * field replaced.
 */
package com.yy.mobile.plugin.homeapi.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.plugin.homeapi.store.HomePageState;
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_MainActivityClassAction;

public class HomePageState_MainActivityClassReduce implements Reducer<HomePageState,HomePageState_MainActivityClassAction> {
    @Override
    public HomePageState reduce(HomePageState_MainActivityClassAction action, HomePageState homePageState) {
        // The lock is the class object, shared by all instances, so concurrent reduce calls for
        // this action are serialized.
        synchronized (HomePageState_MainActivityClassReduce.class) {
            if (action == null) {
                return homePageState;
            }
            if (homePageState.getMainActivityClass() == action.getMainActivityClass()) {
                return homePageState;
            }
            HomePageState.Builder builder = new HomePageState.Builder(homePageState);
            builder.setMainActivityClass(action.getMainActivityClass());
            return builder.build();
        }
    }

    @Override
    public Class<HomePageState_MainActivityClassAction> getActionClass() {
        return HomePageState_MainActivityClassAction.class;
    }
}
