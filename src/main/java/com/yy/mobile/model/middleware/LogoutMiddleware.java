/*
 * Handles LogoutAction by emitting three state actions. It clears the current account, stores the
 * previous current account as the last logout account, and stores a copy of the login model with
 * state NotLogin. A null store state gives a null last-logout account and a login model built from
 * null.
 */
package com.yy.mobile.model.middleware;

import com.yy.mobile.bizmodel.login.LoginModel;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.model.Action;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.action.LogoutAction;
import com.yy.mobile.model.store.YCloudState;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.model.store.action.YCloudState_CurrentAccountAction;
import com.yy.mobile.model.store.action.YCloudState_LastLogoutAccountAction;
import com.yy.mobile.model.store.action.YCloudState_LoginModelAction;

import io.reactivex.Observable;

public class LogoutMiddleware implements Middleware {
    @Override
    public Observable<? extends StateAction> applyAction(Action action) {
       if (action != null && action instanceof LogoutAction) {
           YCloudState state = YCloudStore.INSTANCE.getState();
           LoginModel.Builder loginModelBuilder = new LoginModel.Builder(state == null ? null : state.getLoginModel());
           loginModelBuilder.setState(LoginStateType.NotLogin);

           return Observable.just(
                   new YCloudState_CurrentAccountAction(null),
                   new YCloudState_LastLogoutAccountAction(state == null ? null : state.getCurrentAccount()),
                   new YCloudState_LoginModelAction(loginModelBuilder.build()));
       }
       return Observable.empty();
    }

    @Override
    public boolean canHandle(Action Action) {
        return Action instanceof LogoutAction;
    }
}
