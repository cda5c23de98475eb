/*
 * Writes a new online state into the current account when an UpdatePresenceAction brings a value
 * that differs from the stored one. The rebuilt account is emitted as one
 * YCloudState_CurrentAccountAction.
 */
package com.yy.mobile.model.middleware;

import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.model.Action;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.action.UpdatePresenceAction;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.model.store.action.YCloudState_CurrentAccountAction;

import io.reactivex.Observable;

/**
 * 确保变更后的Presence值是正确的
 */
public class UpdatePresenceMiddleware implements Middleware {
    @Override
    public Observable<? extends StateAction> applyAction(Action action) {
        // Updates when there is no current account and the presence is non-null, or when the
        // account's onlineState differs from it by !=. A null account with a null presence, or an
        // unchanged state, emits nothing.
        if (action != null && action instanceof UpdatePresenceAction
                && (((YCloudStore.INSTANCE.getState().getCurrentAccount() == null) && (((UpdatePresenceAction) action).getPresence() != null))  //在线状态对比
                || (YCloudStore.INSTANCE.getState().getCurrentAccount() != null && YCloudStore.INSTANCE.getState().getCurrentAccount().onlineState != ((UpdatePresenceAction) action).getPresence()))) {
            Account.Builder builder = new Account.Builder(YCloudStore.INSTANCE.getState().getCurrentAccount());
            builder.setOnlineState(((UpdatePresenceAction) action).getPresence());
            return Observable.just(new YCloudState_CurrentAccountAction(builder.build()));
        }
        return Observable.empty();
    }

    @Override
    public boolean canHandle(Action action) {
        return action instanceof UpdatePresenceAction;
    }
}
