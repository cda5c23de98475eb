// Stand-in for the passport sign-in SDK sapi2 (outside code).
package com.baidu.sapi2.shell.result;

import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.utils.enums.AccountType;

public class WebAuthResult extends SapiResult {
    public AccountType accountType = AccountType.UNKNOWN;

    public WebAuthResult(int code, String msg) {
        super(code, msg);
    }
}
