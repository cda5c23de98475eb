/*
 * Reducer for the delay-plugins-loaded action. A null action, or a value equal under == to the
 * stored one, returns the given state as is; any other value yields a new state built from it with
 * only that field set.
 */
package com.yy.mobile.plugin.homeapi.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.plugin.homeapi.store.HomePageState;
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_DelayPluginsLoadedAction;

public class HomePageState_DelayPluginsLoadedReduce implements Reducer<HomePageState,HomePageState_DelayPluginsLoadedAction> {
    @Override
    public HomePageState reduce(HomePageState_DelayPluginsLoadedAction action, HomePageState homePageState) {
        synchronized (HomePageState_DelayPluginsLoadedReduce.class) {
            if (action == null) {
                return homePageState;
            }
            // Reached only with a non-null action, and the state argument must also be non-null
            // here because its getter is called.
            if (homePageState.getDelayPluginsLoaded() == action.getDelayPluginsLoaded()) {
                return homePageState;
            }
            HomePageState.Builder builder = new HomePageState.Builder(homePageState);
            builder.setDelayPluginsLoaded(action.getDelayPluginsLoaded());
            return builder.build();
        }
    }

    @Override
    public Class<HomePageState_DelayPluginsLoadedAction> getActionClass() {
        return HomePageState_DelayPluginsLoadedAction.class;
    }
}
