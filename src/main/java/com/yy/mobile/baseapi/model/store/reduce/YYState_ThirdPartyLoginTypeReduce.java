/*
 * Copies YYState with a new third-party login type taken from the action, and hands back the given
 * state unchanged for a null action or the same type.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_ThirdPartyLoginTypeAction;
import com.yy.mobile.model.Reducer;

public class YYState_ThirdPartyLoginTypeReduce implements Reducer<YYState, YYState_ThirdPartyLoginTypeAction> {

    @Override
    public YYState reduce(YYState_ThirdPartyLoginTypeAction action, YYState state) {
        synchronized (YYState_ThirdPartyLoginTypeReduce.class) {
            if (action == null) {
                return state;
            }

            // The values are compared with ==, so for object values only the very same reference
            // counts as unchanged, and every other case builds a new state.
            if (state.getThirdPartyLoginType() == action.getThirdPartyLoginType()) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setThirdPartyLoginType(action.getThirdPartyLoginType());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_ThirdPartyLoginTypeAction> getActionClass() {
        return YYState_ThirdPartyLoginTypeAction.class;
    }
}
