// Stand-in for the passport sign-in SDK sapi2 (outside code).
package com.baidu.sapi2.callback;

import com.baidu.sapi2.SapiAccount;

public abstract class GlobalCallback {
    public void onLogoutSuccess(SapiAccount account) {
    }

    public void onNeedInitPassSdk() {
    }

    public void onLoginStatusChange() {
    }
}
