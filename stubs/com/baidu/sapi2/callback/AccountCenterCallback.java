// Stand-in for the passport sign-in SDK sapi2 (outside code).
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.AccountCenterResult;

public abstract class AccountCenterCallback {
    public abstract void onFinish(AccountCenterResult result);

    public void onJumpTo(String scheme) {
    }

    public void onSocialBind(String scheme) {
    }
}
