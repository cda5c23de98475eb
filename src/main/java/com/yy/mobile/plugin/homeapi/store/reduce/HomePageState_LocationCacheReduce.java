/*
 * Reducer for the location cache action. It puts the action's location cache into a rebuilt home
 * page state, and returns the old state when the action is null or the value is unchanged.
 */
package com.yy.mobile.plugin.homeapi.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.plugin.homeapi.store.HomePageState;
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_LocationCacheAction;

public class HomePageState_LocationCacheReduce implements Reducer<HomePageState,HomePageState_LocationCacheAction> {
    @Override
    public HomePageState reduce(HomePageState_LocationCacheAction action, HomePageState homePageState) {
        synchronized (HomePageState_LocationCacheReduce.class) {
            if (action == null) {
                return homePageState;
            }
            // For an object type, == passes only for the very same instance, so an equal but
            // distinct value still builds a new state.
            if (homePageState.getLocationCache() == action.getLocationCache()) {
                return homePageState;
            }
            HomePageState.Builder builder = new HomePageState.Builder(homePageState);
            builder.setLocationCache(action.getLocationCache());
            return builder.build();
        }
    }

    @Override
    public Class<HomePageState_LocationCacheAction> getActionClass() {
        return HomePageState_LocationCacheAction.class;
    }
}
