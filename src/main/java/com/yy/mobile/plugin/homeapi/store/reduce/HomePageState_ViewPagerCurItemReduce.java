/*
 * Reducer that stores the view pager's current item from its action in the home page state,
 * rebuilding the state only when the new value differs under == from the stored one.
 */
package com.yy.mobile.plugin.homeapi.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.plugin.homeapi.store.HomePageState;
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_ViewPagerCurItemAction;

public class HomePageState_ViewPagerCurItemReduce implements Reducer<HomePageState,HomePageState_ViewPagerCurItemAction> {
    @Override
    public HomePageState reduce(HomePageState_ViewPagerCurItemAction action, HomePageState homePageState) {
        synchronized (HomePageState_ViewPagerCurItemReduce.class) {
            // A null action is a no-op: the caller gets back the same state object.
            if (action == null) {
                return homePageState;
            }
            if (homePageState.getViewPagerCurItem() == action.getViewPagerCurItem()) {
                return homePageState;
            }
            HomePageState.Builder builder = new HomePageState.Builder(homePageState);
            builder.setViewPagerCurItem(action.getViewPagerCurItem());
            return builder.build();
        }
    }

    /**
     * Class token for the action type this reducer handles.
     */
    @Override
    public Class<HomePageState_ViewPagerCurItemAction> getActionClass() {
        return HomePageState_ViewPagerCurItemAction.class;
    }
}
