/*
 * Reads the signed-in account and login state from the YCloudStore state and falls back to null,
 * NotLogin, ThirdType.None, 0 or "" when the state, login model or account is missing. isLogined
 * requires both the Logined state and an account with a positive uid and a login type other than
 * None. getCurrentUid and getUid report a uid only when isLogined holds. The last-login uid and
 * isYYStoreLogined read YYStore instead, directly or through LoginUtilHomeApi.
 */
package com.yy.mobile.bizmodel.login;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.util.log.MLog;

public class LoginUtil {
    public static final String TAG = "LoginUtil";

    public static Account getCurrentAccount() {
        // A missing store state is logged at error level, with the message marked as a stack
        // marker, and is treated as "no account".
        if (YCloudStore.INSTANCE.getState() == null) {
            MLog.error(TAG, "YCloudStore.INSTANCE.getState() getCurrentAccount return null just for stack");
            return null;
        }
        return YCloudStore.INSTANCE.getState().getCurrentAccount();
    }

    public static Account getLastLoginAccount() {
        if (YCloudStore.INSTANCE.getState() == null) {
            MLog.error(TAG, "YCloudStore.INSTANCE.getState() getLastLoginAccount return null just for stack");
            return null;
        }
        return YCloudStore.INSTANCE.getState().getLastLoginAccount();
    }

    /**
     * Reads YYStore, not YCloudStore, and can fall back to the saved preferences. The uid may
     * therefore be nonzero while getCurrentUid returns 0.
     */
    public static long getLastLoginUid() {
        return LoginUtilHomeApi.getLoginUid();
    }

    public static LoginStateType getLoginState() {
        if (YCloudStore.INSTANCE.getState() == null) {
            MLog.error(TAG, "YCloudStore.INSTANCE.getState() getLoginState return null just for stack");
            return LoginStateType.NotLogin;
        }
        // A state that has no login model reports NotLogin, the same as a missing state.
        if (YCloudStore.INSTANCE.getState().getLoginModel() != null) {
            return YCloudStore.INSTANCE.getState().getLoginModel().getState();
        }
        return LoginStateType.NotLogin;
    }

    public static ThirdType getThirdType() {
        Account account = getCurrentAccount();
        return account == null ? ThirdType.None : account.thirdPartyType;
    }

    public static long getCurrentUid() {
        // For example, if the state is Logined but the account's userId is 0, this returns 0
        // before the account is read again.
        if (!isLogined()) {
            return 0;
        }

        Account account = getCurrentAccount();
        return account == null ? 0 : account.userId;
    }

    public static long getUid() {
        return getCurrentUid();
    }

    public static String getCurrentAccountName() {
        Account account = getCurrentAccount();
        return account == null ? "" : account.name;
    }

    public static boolean isAnonymousLogined() {
        // The nullable lookup returns null when no ILoginCore is registered. That case answers
        // true; otherwise the result comes from isSmsLogin.
        ILoginCore iLoginCore = DartsApi.getDartsNullable(ILoginCore.class);
        if (iLoginCore == null) {
            MLog.error(TAG, "ILoginCore isAnoymousLogined return null just for stack");
            return true;
        }
        return iLoginCore.isSmsLogin();
    }

    public static boolean hasLoginAccount() {
        Account account = getCurrentAccount();
        // A userId of 0 or below fails this check, and so does LoginType.None, even when an
        // account object exists.
        return account != null && (account.userId > 0) && account.loginType != LoginType.None;
    }

    public static boolean isLogined() {
        // getLoginState runs twice, once for the debug log and once for the check below.
        MLog.debugWithObject(TAG, "isLogined;%s", getLoginState());
        return getLoginState() == LoginStateType.Logined && hasLoginAccount();
    }
    /**
     * 仅判断登录会话信息是否存在
     */
    public static boolean isAccountAvailable() {
        // Unlike isLogined, this ignores the login-state enum.
        return hasLoginAccount();
    }

    public static boolean isThirdPartyLogin(){
        Account account = getCurrentAccount();
        ThirdType type = account == null ? ThirdType.None : account.thirdPartyType;
        // Only MI, QQ, WECHAT and SINA count. PHONE, YY, BAIDU, the carrier types and None all
        // give false.
        return (type == ThirdType.MI || type == ThirdType.QQ || type == ThirdType.WECHAT || type == ThirdType.SINA);
    }

    public static boolean isYYStoreLogined(){
        // Reads the YYStore flag, which is a separate state from the YCloudStore one that
        // isLogined checks.
        return YYStore.INSTANCE.getState().isLogined();
    }
}
