/*
 * Pairs the list of all stored accounts from a query with a CoreError, both final and kept as
 * passed. The class does not require either one to be non-null.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;
import com.garvato.core.auth.AccountInfo;

import java.util.List;

/**
 * 查询所有账户结果。
 *
 */

public final class IAuthDbClient_onQueryAllAccounts_EventArgs {

    public final List<AccountInfo> accounts;

    public List<AccountInfo> getAccounts() {
        return accounts;
    }

    public CoreError getError() {
        return error;
    }

    public final CoreError error;

    public IAuthDbClient_onQueryAllAccounts_EventArgs(List<AccountInfo> accounts, CoreError error) {
        this.accounts = accounts;
        this.error = error;
    }
}
