/*
 * Pairs one queried AccountInfo with a CoreError, both final and stored as passed. The class
 * itself is not declared final, so it can be subclassed.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;
import com.garvato.core.auth.AccountInfo;

/**
 * 查询账户结果。
 *
 */

public class IAuthDbClient_onQueryAccount_EventArgs {

    public AccountInfo getAccount() {
        return account;
    }

    public final AccountInfo account;

    public CoreError getError() {
        return error;
    }

    public final CoreError error;

    public IAuthDbClient_onQueryAccount_EventArgs(AccountInfo account, CoreError error) {
        this.account = account;
        this.error = error;
    }
}
