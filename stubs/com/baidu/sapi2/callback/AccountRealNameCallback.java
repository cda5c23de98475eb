// Stand-in for the passport sign-in SDK sapi2 (outside code).
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.AccountRealNameResult;

public abstract class AccountRealNameCallback {
    public abstract void onFinish(AccountRealNameResult result);
}
