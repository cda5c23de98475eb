/*
 * Turns a KickoffAction into a logged-out state. It copies the store's login model and current
 * account, and a null store state gives builders seeded with null. It marks login as NotLogin,
 * turns auto-login off and, when getKickoff() is true, blanks the encrypted password. It then
 * emits four state actions in a fixed order.
 */
package com.yy.mobile.model.middleware;

import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.bizmodel.login.LoginModel;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.model.Action;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.action.KickoffAction;
import com.yy.mobile.model.store.YCloudState;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.model.store.action.YCloudState_CurrentAccountAction;
import com.yy.mobile.model.store.action.YCloudState_LastLoginAccountAction;
import com.yy.mobile.model.store.action.YCloudState_LastLogoutAccountAction;
import com.yy.mobile.model.store.action.YCloudState_LoginModelAction;

import io.reactivex.Observable;

/**
 * 处理被其它端踢出的情况
 *  将登录状态的设置为未登录，并更新账号的状态。如果是被其它端踢出的情况就将密码置为空。
 */
public class KickoffMiddleware implements Middleware {
    @Override
    public Observable<? extends StateAction> applyAction(Action action) {
       if (action != null && action instanceof KickoffAction) {
           YCloudState state = YCloudStore.INSTANCE.getState();
           LoginModel.Builder loginModelBuilder = new LoginModel.Builder(state == null ? null : state.getLoginModel());
           loginModelBuilder.setState(LoginStateType.NotLogin);

           Account.Builder accountBuilder = new Account.Builder(state == null ? null : state.getCurrentAccount());
           boolean kickOff = ((KickoffAction) action).getKickoff();
           // When the flag is false the stored password is kept, so only the auto-login flag
           // changes.
           if (kickOff) {
               accountBuilder.setEncryptedPassword("");
           }
           accountBuilder.setAutoLogin(false);
           Account account = accountBuilder.build();

           // The current account is cleared first. The same rebuilt account is then recorded as
           // both the last login and the last logout account, and the login model comes last.
           // UpdateAccountMiddleware also accepts YCloudState_LastLoginAccountAction and rewrites
           // the entry with the matching userId in the account list.
           return Observable.just(
            new YCloudState_CurrentAccountAction(null),
            new YCloudState_LastLoginAccountAction(account),
            new YCloudState_LastLogoutAccountAction(account),
            new YCloudState_LoginModelAction(loginModelBuilder.build()));
       }
       return Observable.empty();
    }

    @Override
    public boolean canHandle(Action Action) {
        return Action instanceof KickoffAction;
    }
}
