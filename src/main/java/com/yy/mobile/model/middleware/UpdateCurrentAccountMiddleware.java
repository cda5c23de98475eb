/*
 * Replaces the store's current account with the one in an UpdateCurrentAccountAction, but only
 * when it differs by equals from the stored account. A null current account always counts as
 * different. The result is a single YCloudState_CurrentAccountAction, or nothing.
 */
package com.yy.mobile.model.middleware;

import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.model.Action;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.action.UpdateCurrentAccountAction;
import com.yy.mobile.model.store.YCloudState;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.model.store.action.YCloudState_CurrentAccountAction;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Observable;

public class UpdateCurrentAccountMiddleware implements Middleware {

    public static final String TAG = "UpdateCurrentAccountMiddleware";

    @Override
    public Observable<? extends StateAction> applyAction(Action action) {
        YCloudState state = YCloudStore.INSTANCE.getState();
        Account currentAccount = state.getCurrentAccount(); // get the latest one
        // Example: with no current account, an action carrying null still emits
        // CurrentAccountAction(null). An action carrying an equal account emits nothing, so an
        // unchanged account is not written again.
        if (action != null && action instanceof UpdateCurrentAccountAction && (currentAccount == null || !currentAccount.equals(((UpdateCurrentAccountAction) action).getAccount()))) {
            UpdateCurrentAccountAction updateCurrentAccountAction = (UpdateCurrentAccountAction) action;
            MLog.debug(TAG, "UpdateCurrentAccountReducer, new account: " + updateCurrentAccountAction.getAccount());
            return Observable.just(new YCloudState_CurrentAccountAction(updateCurrentAccountAction.getAccount()));
        }
        return Observable.empty();
    }

    @Override
    public boolean canHandle(Action action) {
        return action instanceof UpdateCurrentAccountAction;
    }
}
