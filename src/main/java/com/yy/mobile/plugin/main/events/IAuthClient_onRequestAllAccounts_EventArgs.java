/*
 * Pairs the saved-account list with a CoreError, both final and stored as passed. Nothing here
 * requires either one to be non-null, or requires that only one of them is set.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;
import com.garvato.core.auth.AccountInfo;

import java.util.List;

/**
 * 请求获得所有的保存账号。
 *
 */

public final class IAuthClient_onRequestAllAccounts_EventArgs {

    public final List<AccountInfo> accounts;

    public List<AccountInfo> getAccounts() {
        return accounts;
    }

    public CoreError getError() {
        return error;
    }

    public final CoreError error;

    public IAuthClient_onRequestAllAccounts_EventArgs(List<AccountInfo> accounts, CoreError error) {
        this.accounts = accounts;
        this.error = error;
    }
}
