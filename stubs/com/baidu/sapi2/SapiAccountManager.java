// Stand-in for the passport sign-in SDK sapi2 (outside code): keeps the signed-in session; with no passport server none can be started here.
package com.baidu.sapi2;

import com.baidu.sapi2.callback.GlobalCallback;
import com.baidu.sapi2.callback.OneKeyLoginCallback;
import com.baidu.sapi2.result.OneKeyLoginResult;

public class SapiAccountManager {
    private static final SapiAccountManager INSTANCE = new SapiAccountManager();
    private static GlobalCallback sGlobalCallback;
    private final SapiAccountService accountService = new SapiAccountService();
    private SapiConfiguration configuration;
    private SapiAccount session;

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public static void setGlobalCallback(GlobalCallback callback) {
        sGlobalCallback = callback;
    }

    public synchronized void init(SapiConfiguration config) {
        configuration = config;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public void getOneKeyLoginIsAvailable(OneKeyLoginCallback callback) {
        callback.unAvailable(new OneKeyLoginResult(SapiAccountService.NETWORK_FAILED, SapiAccountService.NETWORK_FAILED_MSG));
    }

    public synchronized boolean isLogin() {
        return session != null;
    }

    public synchronized SapiAccount getSession() {
        return session;
    }

    public void logout() {
        SapiAccount old;
        synchronized (this) {
            old = session;
            session = null;
        }
        if (old != null && sGlobalCallback != null) {
            sGlobalCallback.onLogoutSuccess(old);
        }
    }

    public synchronized void setAgreeDangerousProtocol(boolean agree) {
        if (configuration == null) {
            throw new IllegalStateException("SapiAccountManager not initialised");
        }
        configuration.setAgreeDangerousProtocol(agree);
    }
}
