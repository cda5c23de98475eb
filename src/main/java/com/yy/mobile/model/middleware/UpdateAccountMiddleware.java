/*
 * Keeps the stored account list in step with account changes. applyAction picks the account to
 * write: the one in UpdateCurrentAccountAction, or the last-login account in
 * YCloudState_LastLoginAccountAction. For KickoffAction and LogoutAction it uses a copy of the
 * current account with auto-login off and an empty password. updateAccountInList then replaces the
 * list entry with the same userId and emits one YCloudState_AccountsAction, or emits nothing when
 * no change is needed.
 */
package com.yy.mobile.model.middleware;

import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.model.Action;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.action.KickoffAction;
import com.yy.mobile.model.action.LogoutAction;
import com.yy.mobile.model.action.UpdateCurrentAccountAction;
import com.yy.mobile.model.collection.ImmutableList;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.model.store.action.YCloudState_AccountsAction;
import com.yy.mobile.model.store.action.YCloudState_LastLoginAccountAction;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 当前账号的修改会体现为修改账号列表中对应的账号。
 *
 * @see YCloudState_AccountsAction
 */
public final class UpdateAccountMiddleware implements Middleware {

    public static final String TAG = "UpdateAccountMiddleware";

    //列表中查找，如果找到的，就更新其值。
    //返回新的列表，如果不需要更新就返回null
    private YCloudState_AccountsAction updateAccountInList(Account toUpdate) {
        List<Account> accounts = YCloudStore.INSTANCE.getState().getAccounts();
        if (accounts == null) {
            accounts = Collections.emptyList();
        }

        List<Account> newAccounts = new ArrayList<>(accounts.size() + 1);
        boolean found = false;
        for (Account account : accounts) {
            if (toUpdate == null) {
                // 没有要更新的账号，直接跳过
                return null;
            }

            // Every entry with this userId is replaced. Example: [A(1), B(2)] with B'(2) gives
            // [A(1), B'(2)]. If any match already equals toUpdate, the whole update is dropped,
            // even after an earlier entry was replaced.
            if (account.userId == toUpdate.userId){
                if (account.equals(toUpdate)) {//和原来到数据相同，直接返回吧
                    return null;
                }

                found = true;
                newAccounts.add(toUpdate);
            } else {
                newAccounts.add(account);
            }
        }


        if (!found) {
            return null;
        }

        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "updateCurrentAccountInAccounts");
        }
        // The emitted list has the same length and order as the stored one.
        return new YCloudState_AccountsAction(new ImmutableList<Account>(newAccounts));
    }

    @Override public boolean canHandle(Action action) {
        if (action == null) {
            return false;
        }

        return action instanceof KickoffAction || action instanceof LogoutAction
                || action instanceof UpdateCurrentAccountAction
                || action instanceof YCloudState_LastLoginAccountAction;
    }

    @Override public Observable<? extends StateAction> applyAction(final Action action) {
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "UpdateAccountMiddleware, action: %s", action.getActionTypeName());
        }

        Account toUpdate;
        if (action instanceof UpdateCurrentAccountAction) {
            toUpdate = ((UpdateCurrentAccountAction) action).getAccount();
        } else if (action instanceof YCloudState_LastLoginAccountAction) {
            toUpdate = ((YCloudState_LastLoginAccountAction)action).getLastLoginAccount();
        } else {
            // KickoffAction/LogoutAction
            Account currentAccount = YCloudStore.INSTANCE.getState().getCurrentAccount();
            // On logout this strips the password and auto-login from the list entry, whereas
            // LogoutMiddleware keeps them on the last-logout account.
            Account.Builder builder = new Account.Builder(currentAccount);
            toUpdate = builder.setAutoLogin(false)
                    .setEncryptedPassword("")
                    .build();
        }
        YCloudState_AccountsAction accounts = updateAccountInList(toUpdate);
        return accounts == null ? Observable.<YCloudState_AccountsAction>empty() : Observable.just(accounts);
    }
}
