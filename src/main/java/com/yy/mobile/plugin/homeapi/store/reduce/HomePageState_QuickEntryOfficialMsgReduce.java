/*
 * Reducer that writes the action's quick-entry official message into the home page state, where it
 * is held under the QuickEntryYYAtyEntity field. Unchanged or absent values leave the state object
 * untouched.
 */
package com.yy.mobile.plugin.homeapi.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.plugin.homeapi.store.HomePageState;
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_QuickEntryOfficialMsgAction;

public class HomePageState_QuickEntryOfficialMsgReduce implements Reducer<HomePageState,HomePageState_QuickEntryOfficialMsgAction> {
    @Override
    public HomePageState reduce(HomePageState_QuickEntryOfficialMsgAction action, HomePageState homePageState) {
        synchronized (HomePageState_QuickEntryOfficialMsgReduce.class) {
            if (action == null) {
                return homePageState;
            }
            // The action's value is compared with the state's QuickEntryYYAtyEntity, the field it
            // is stored in, so a repeat of the current value builds nothing.
            if (homePageState.getQuickEntryYYAtyEntity() == action.getQuickEntryOfficialMsg()) {
                return homePageState;
            }
            HomePageState.Builder builder = new HomePageState.Builder(homePageState);
            builder.setQuickEntryYYAtyEntity(action.getQuickEntryOfficialMsg());
            return builder.build();
        }
    }

    @Override
    public Class<HomePageState_QuickEntryOfficialMsgAction> getActionClass() {
        return HomePageState_QuickEntryOfficialMsgAction.class;
    }
}
