/*
 * Folds a young-module action into YYState: a null action or the same flag leaves the state object
 * untouched, otherwise a copy carries the action's value.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_YoungModuleAction;
import com.yy.mobile.model.Reducer;

public class YYState_YoungModuleReduce implements Reducer<YYState, YYState_YoungModuleAction> {

    @Override
    public YYState reduce(YYState_YoungModuleAction action, YYState state) {
        // The lock is on the class, not the instance, so separate instances of this reducer still
        // take turns.
        synchronized (YYState_YoungModuleReduce.class) {
            if (action == null) {
                return state;
            }

            if (state.isYoungModule() == action.getYoungModule()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setYoungModule(action.getYoungModule());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_YoungModuleAction> getActionClass() {
        return YYState_YoungModuleAction.class;
    }
}
