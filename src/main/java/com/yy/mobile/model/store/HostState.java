/*
 * Immutable snapshot of host login data (current, last login and last logout accounts, login
 * model, account history) plus the API method maps registered by UI and data modules. A new
 * snapshot is made by copying an old one into a Builder, changing fields through setters and
 * calling build. Each build creates a distinct instance, and that new reference is what
 * AbstractStore.dispatch detects as a change. createReducers supplies the reducer list that
 * HostStore installs for this state.
 */
package com.yy.mobile.model.store;

import android.util.Log;

import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.bizmodel.login.LoginModel;
import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.collection.ImmutableList;
import com.yy.mobile.model.collection.ImmutableMap;
import com.yy.mobile.model.store.reduce.HostState_AccountsReduce;
import com.yy.mobile.model.store.reduce.HostState_CurrentAccountReduce;
import com.yy.mobile.model.store.reduce.HostState_DataModuleApiMethodsReduce;
import com.yy.mobile.model.store.reduce.HostState_LastLoginAccountReduce;
import com.yy.mobile.model.store.reduce.HostState_LastLogoutAccountReduce;
import com.yy.mobile.model.store.reduce.HostState_LoginModelReduce;
import com.yy.mobile.model.store.reduce.HostState_UiModuleApiMethodsReduce;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HostState extends State {

    public final static String LOG_TAG = "HostState";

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
     * UI模块注册的方法
     */
    public final ImmutableMap<String, IApiModule.IApiMethod> uiModuleApiMethods;
    /**
     * 数据模块注册的方法
     */
    public final ImmutableMap<String, IApiModule.IApiMethod> dataModuleApiMethods;

    /**
     * Static accessors read the fields directly, without the null logging of the instance getters;
     * Builder(HostState) uses them to copy a snapshot.
     */
    public static LoginModel getLoginModel(HostState state) {
        return state.loginModel;
    }

    public static ImmutableList getAccounts(HostState state) {
        return state.accounts;
    }

    public static ImmutableMap getUiModuleApiMethods(HostState state) {
        return state.uiModuleApiMethods;
    }

    public static ImmutableMap getDataModuleApiMethods(HostState state) {
        return state.dataModuleApiMethods;
    }

    public static Account getCurrentAccount(HostState state) {
        return state.currentAccount;
    }

    public static Account getLastLogoutAccount(HostState state) {
        return state.lastLogoutAccount;
    }

    public static Account getLastLoginAccount(HostState state) {
        return state.lastLoginAccount;
    }

    /**
     * Only Builder.build can create an instance. The final fields take the builder's current
     * references, so later setter calls on the same builder do not alter a built state.
     */
    private HostState(Builder builder) {
        super(builder);

        currentAccount = Builder.getCurrentAccount(builder);
        lastLogoutAccount = Builder.getLastLogoutAccount(builder);
        lastLoginAccount = Builder.getLastLoginAccount(builder);
        loginModel = Builder.getLoginModel(builder);
        accounts = Builder.getAccounts(builder);
        uiModuleApiMethods = Builder.getUiModuleApiMethods(builder);
        dataModuleApiMethods = Builder.getDataModuleApiMethods(builder);
    }

    /**
     * Returns a new mutable list on each call, holding one reducer per field; AbstractStore
     * applies them in this order, matching each reducer to its action by exact class.
     */
    public static List<Reducer<HostState, ? extends StateAction>> createReducers() {
        List<Reducer<HostState, ? extends StateAction>> list = new ArrayList<>();

        list.add(new HostState_CurrentAccountReduce());
        list.add(new HostState_LastLogoutAccountReduce());
        list.add(new HostState_LastLoginAccountReduce());
        list.add(new HostState_LoginModelReduce());
        list.add(new HostState_AccountsReduce());
        list.add(new HostState_UiModuleApiMethodsReduce());
        list.add(new HostState_DataModuleApiMethodsReduce());

        return list;
    }

    /**
     * The instance getters return the field unchanged and only log at debug level when it is null,
     * which is the case for every field of a state built from an empty Builder.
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

    public ImmutableMap<String, IApiModule.IApiMethod> getDataModuleApiMethods() {
        if (null == dataModuleApiMethods) {
            Log.d(LOG_TAG, "getDataModuleApiMethods will return null.");
        }
        return dataModuleApiMethods;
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

    public ImmutableMap<String, IApiModule.IApiMethod> getUiModuleApiMethods() {
        if (null == uiModuleApiMethods) {
            Log.d(LOG_TAG, "getUiModuleApiMethods will return null.");
        }
        return uiModuleApiMethods;
    }

    /**
     * Mutable staging area for a new HostState: start from an existing snapshot to carry its
     * values over, or from nothing to leave every field null.
     */
    public static final class Builder extends State.Builder<HostState> {

        /**
         * The fields are public, so they can also be assigned directly, bypassing the null
         * handling in the collection setters.
         */
        public Account currentAccount;

        public Account lastLogoutAccount;

        public Account lastLoginAccount;

        public LoginModel loginModel;

        public ImmutableList<Account> accounts;

        public ImmutableMap<String, IApiModule.IApiMethod> uiModuleApiMethods;

        public ImmutableMap<String, IApiModule.IApiMethod> dataModuleApiMethods;

        public Builder() {
            this(null);
        }

        public Builder(HostState state) {
            // A null source leaves every field null, the same result as the no-arg constructor.
            if (null == state) {
                return;
            }

            // Copies references only, so the builder shares the snapshot's account, model and
            // collection objects.
            currentAccount = HostState.getCurrentAccount(state);
            lastLogoutAccount = HostState.getLastLogoutAccount(state);
            lastLoginAccount = HostState.getLastLoginAccount(state);
            loginModel = HostState.getLoginModel(state);
            accounts = HostState.getAccounts(state);
            uiModuleApiMethods = HostState.getUiModuleApiMethods(state);
            dataModuleApiMethods = HostState.getDataModuleApiMethods(state);
        }

        // getter
        public static Account getCurrentAccount(Builder builder) {
            // Static reads used by the HostState constructor to take over the builder's values.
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

        public static ImmutableMap getUiModuleApiMethods(Builder builder) {
            return builder.uiModuleApiMethods;
        }

        public static ImmutableMap getDataModuleApiMethods(Builder builder) {
            return builder.dataModuleApiMethods;
        }

        /**
         * Setters return this for chaining; Account and LoginModel values are stored as given,
         * null included.
         */
        public Builder setCurrentAccount(Account account) {
            currentAccount = account;
            return this;
        }

        public Builder setLastLogoutAccount(Account account) {
            lastLogoutAccount = account;
            return this;
        }

        /**
         * Can be called repeatedly; each call yields a separate instance, which dispatch treats as
         * a change even when the contents are equal.
         */
        @Override
        public HostState build() {
            return new HostState(this);
        }

        public Builder setLastLoginAccount(Account account) {
            lastLoginAccount = account;
            return this;
        }

        public Builder setLoginModel(LoginModel model) {
            loginModel = model;
            return this;
        }

        public Builder setUiModuleApiMethods(Map<String, IApiModule.IApiMethod> map) {
            // Null is kept as null rather than turned into an empty map, so readers must still
            // check for null.
            if (null == map) {
                uiModuleApiMethods = null;
            } else {
                // Non-null maps are wrapped in ImmutableMap before they are stored.
                uiModuleApiMethods = new ImmutableMap<>(map);
            }

            return this;
        }

        /**
         * Same null rule as the map setters: null stays null, and any other list is wrapped in
         * ImmutableList.
         */
        public Builder setAccounts(List<Account> list) {
            if (null == list) {
                accounts = null;
            } else {
                accounts = new ImmutableList<>(list);
            }
            return this;
        }

        public Builder setDataModuleApiMethods(Map<String, IApiModule.IApiMethod> map) {
            if (null == map) {
                dataModuleApiMethods = null;
            } else {
                dataModuleApiMethods = new ImmutableMap<>(map);
            }
            return this;
        }
    }
}
