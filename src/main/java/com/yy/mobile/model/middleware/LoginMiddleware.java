/*
 * Handles LoginAction by copying the store's current login model and setting its loggedIn flag to
 * the action's silent flag. It emits the rebuilt model as one YCloudState_LoginModelAction, and
 * other actions produce nothing.
 */
package com.yy.mobile.model.middleware;

import com.yy.mobile.bizmodel.login.LoginModel;
import com.yy.mobile.model.Action;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.action.LoginAction;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.model.store.action.YCloudState_LoginModelAction;

import io.reactivex.Observable;

public class LoginMiddleware implements Middleware {
    @Override
    public Observable<? extends StateAction> applyAction(Action action) {
        if (action != null && action instanceof LoginAction) {
            LoginModel.Builder loginModelBuilder = new LoginModel.Builder(YCloudStore.INSTANCE.getState().getLoginModel());
            LoginAction loginAction = (LoginAction) action;
            // Example: a silent LoginAction yields loggedIn true and a non-silent one yields
            // loggedIn false. The login state type is left as copied.
            loginModelBuilder.setLoggedIn(loginAction.getSilent());
            return Observable.just(new YCloudState_LoginModelAction(loginModelBuilder.build()));
        }
        return Observable.empty();
    }

    @Override
    public boolean canHandle(Action action) {
        return action instanceof LoginAction;
    }
}
