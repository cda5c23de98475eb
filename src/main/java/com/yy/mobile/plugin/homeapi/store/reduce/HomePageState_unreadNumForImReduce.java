/*
 * Reducer that puts the action's unread count for IM into the home page state. The state is
 * rebuilt only when the action is present and the count differs under == from the stored one.
 */
package com.yy.mobile.plugin.homeapi.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.plugin.homeapi.store.HomePageState;
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_unreadNumForImAction;

public class HomePageState_unreadNumForImReduce implements Reducer<HomePageState,HomePageState_unreadNumForImAction> {
    @Override
    public HomePageState reduce(HomePageState_unreadNumForImAction action, HomePageState homePageState) {
        synchronized (HomePageState_unreadNumForImReduce.class) {
            if (action == null) {
                return homePageState;
            }
            if (homePageState.getUnreadNumForIm() == action.getUnreadNumForIm()) {
                return homePageState;
            }
            // The new state comes from a builder seeded with the old one, with only the unread
            // count set.
            HomePageState.Builder builder = new HomePageState.Builder(homePageState);
            builder.setUnreadNumForIm(action.getUnreadNumForIm());
            return builder.build();
        }
    }

    @Override
    public Class<HomePageState_unreadNumForImAction> getActionClass() {
        return HomePageState_unreadNumForImAction.class;
    }
}
