/*
 * Reducer for the template id action. It returns a new home page state with the action's template
 * id, or the same state when the action is null or the id already matches.
 */
package com.yy.mobile.plugin.homeapi.store.reduce;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.plugin.homeapi.store.HomePageState;
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_TemplateIdAction;

public class HomePageState_TemplateIdReduce implements Reducer<HomePageState,HomePageState_TemplateIdAction> {
    @Override
    public HomePageState reduce(HomePageState_TemplateIdAction action, HomePageState homePageState) {
        synchronized (HomePageState_TemplateIdReduce.class) {
            if (action == null) {
                return homePageState;
            }
            if (homePageState.getTemplateId() == action.getTemplateId()) {
                return homePageState;
            }
            // Seeds a builder with the current state and changes only the template id.
            HomePageState.Builder builder = new HomePageState.Builder(homePageState);
            builder.setTemplateId(action.getTemplateId());
            return builder.build();
        }
    }

    @Override
    public Class<HomePageState_TemplateIdAction> getActionClass() {
        return HomePageState_TemplateIdAction.class;
    }
}
