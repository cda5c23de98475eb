/*
 * Sets the web token of YYState from an action, building a new state through YYState.Builder only
 * when the token differs.
 */
package com.yy.mobile.baseapi.model.store.reduce;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.action.YYState_WebTokenAction;
import com.yy.mobile.model.Reducer;

import java.util.Objects;

public class YYState_WebTokenReduce implements Reducer<YYState, YYState_WebTokenAction> {

    @Override
    public YYState reduce(YYState_WebTokenAction action, YYState state) {
        synchronized (YYState_WebTokenReduce.class) {
            if (action == null) {
                return state;
            }

            // Objects.equals lets a null token take part in the comparison; e.g. a null stored
            // token and a null action token return state, while a null stored token and an action
            // token of "x" build a new state.
            if (Objects.equals(state.getWebToken(), action.getWebToken())) {
                return state;
            }

            YYState.Builder builder = new YYState.Builder(state);
            builder.setWebToken(action.getWebToken());
            return builder.build();
        }
    }

    @Override
    public Class<YYState_WebTokenAction> getActionClass() {
        return YYState_WebTokenAction.class;
    }
}
