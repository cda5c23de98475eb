/*
 * Immutable snapshot of login data: current, last login and last logout accounts, login model and
 * account history. New snapshots come from a Builder, usually seeded from the previous state, so
 * that unchanged fields carry over and changed ones are set before build. createReducers lists one
 * reducer per field, to be installed in a store for this state.
 */
package com.yy.mobile.model.store;

import android.util.Log;

import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.bizmodel.login.LoginModel;
import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.collection.ImmutableList;
import com.yy.mobile.model.store.reduce.YCloudState_AccountsReduce;
import com.yy.mobile.model.store.reduce.YCloudState_CurrentAccountReduce;
import com.yy.mobile.model.store.reduce.YCloudState_LastLoginAccountReduce;
import com.yy.mobile.model.store.reduce.YCloudState_LastLogoutAccountReduce;
import com.yy.mobile.model.store.reduce.YCloudState_LoginModelReduce;

import java.util.ArrayList;
import java.util.List;

public final class YCloudState extends State {

    public final static String LOG_TAG = "YCloudState";

    /**
     * 当前账号
     */
    public final Account currentAccount;
    /**
     * 上一次登出账号
     */
    public final Account lastLogoutAccount;
    /**
     * 上一次登录账号
     */
    public final Account lastLoginAccount;
    /**
     * 登录信息
     */
    public final LoginModel loginModel;
    /**
     * 历史登录账号
     */
    public final ImmutableList<Account> accounts;

    /**
     * Static accessors return the fields directly, without logging; Builder(YCloudState) uses them
     * to copy a snapshot.
     */
    public static Account getCurrentAccount(YCloudState state) {
        return state.currentAccount;
    }

    public static Account getLastLogoutAccount(YCloudState state) {
        return state.lastLogoutAccount;
    }

    public static Account getLastLoginAccount(YCloudState state) {
        return state.lastLoginAccount;
    }

    public static LoginModel getLoginModel(YCloudState state) {
        return state.loginModel;
    }

    public static ImmutableList getAccounts(YCloudState state) {
        return state.accounts;
    }

    /**
     * Returns a new mutable list on each call; a store applies these reducers in this order,
     * matching each one to its action by exact class.
     */
    public static List<Reducer<YCloudState, ? extends StateAction>> createReducers() {
        List<Reducer<YCloudState, ? extends StateAction>> list = new ArrayList<>();

        list.add(new YCloudState_CurrentAccountReduce());
        list.add(new YCloudState_LastLogoutAccountReduce());
        list.add(new YCloudState_LastLoginAccountReduce());
        list.add(new YCloudState_LoginModelReduce());
        list.add(new YCloudState_AccountsReduce());

        return list;
    }

    /**
     * Only Builder.build can create an instance; fields take the builder's references at that
     * moment, so later builder changes do not reach a built state.
     */
    private YCloudState(Builder builder) {
        super(builder);

        currentAccount = Builder.getCurrentAccount(builder);
        lastLogoutAccount = Builder.getLastLogoutAccount(builder);
        lastLoginAccount = Builder.getLastLoginAccount(builder);
        loginModel = Builder.getLoginModel(builder);
        accounts = Builder.getAccounts(builder);
    }

    /**
     * The instance getters return the field as stored and log at debug level when it is null, as
     * every field is after building from an empty Builder.
     */
    public ImmutableList<Account> getAccounts() {
        if (null == accounts) {
            Log.d(LOG_TAG, "getAccounts will return null.");
        }

        return accounts;
    }

    public Account getCurrentAccount() {
        if (null == currentAccount) {
            Log.d(LOG_TAG, "getCurrentAccount will return null.");
        }

        return currentAccount;
    }

    public Account getLastLoginAccount() {
        if (null == lastLoginAccount) {
            Log.d(LOG_TAG, "getLastLoginAccount will return null.");
        }

        return lastLoginAccount;
    }

    public Account getLastLogoutAccount() {
        if (null == lastLogoutAccount) {
            Log.d(LOG_TAG, "getLastLogoutAccount will return null.");
        }

        return lastLogoutAccount;
    }

    public LoginModel getLoginModel() {
        if (null == loginModel) {
            Log.d(LOG_TAG, "getLoginModel will return null.");
        }

        return loginModel;
    }

    /**
     * Staging area for a new YCloudState; its fields are public, so direct assignment bypasses the
     * wrapping done in setAccounts.
     */
    public final static class Builder extends State.Builder<YCloudState> {

        public Account currentAccount;

        public Account lastLogoutAccount;

        public Account lastLoginAccount;

        public LoginModel loginModel;

        public ImmutableList<Account> accounts;

        public Builder() {
            this(null);
        }

        public Builder(YCloudState state) {
            // A null source leaves every field null, the same as the no-arg constructor.
            if (null == state) {
                return;
            }

            // Copies references only, so the builder shares the snapshot's account, model and list
            // objects.
            currentAccount = YCloudState.getCurrentAccount(state);
            lastLogoutAccount = YCloudState.getLastLogoutAccount(state);
            lastLoginAccount = YCloudState.getLastLoginAccount(state);
            loginModel = YCloudState.getLoginModel(state);
            accounts = YCloudState.getAccounts(state);
        }

        // getter
        public static Account getCurrentAccount(Builder builder) {
            return builder.currentAccount;
        }

        public static Account getLastLogoutAccount(Builder builder) {
            return builder.lastLogoutAccount;
        }

        public static Account getLastLoginAccount(Builder builder) {
            return builder.lastLoginAccount;
        }

        public static LoginModel getLoginModel(Builder builder) {
            return builder.loginModel;
        }

        public static ImmutableList getAccounts(Builder builder) {
            return builder.accounts;
        }

        public Builder setCurrentAccount(Account account) {
            currentAccount = account;
            return this;
        }

        public Builder setLastLogoutAccount(Account account) {
            lastLogoutAccount = account;
            return this;
        }

        /**
         * Each call yields a separate instance, which a store's dispatch counts as a change even
         * when the contents are equal.
         */
        @Override
        public YCloudState build() {
            return new YCloudState(this);
        }

        public Builder setLastLoginAccount(Account account) {
            lastLoginAccount = account;
            return this;
        }

        public Builder setLoginModel(LoginModel model) {
            loginModel = model;
            return this;
        }

        public Builder setAccounts(List<Account> list) {
            // Null stays null rather than becoming an empty list; any other list is wrapped in
            // ImmutableList.
            if (null == list) {
                accounts = null;
            } else {
                accounts = new ImmutableList<>(list);
            }
            return this;
        }
    }
}
