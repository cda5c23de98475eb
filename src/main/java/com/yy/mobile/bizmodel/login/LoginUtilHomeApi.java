/*
 * Answers login questions from the YYStore state. When the store has no last-login uid, it
 * recovers one from the "AccountInfo" shared preferences. A nonzero uid read from the preferences
 * is dispatched back into the store, so later calls take it from the state.
 */
package com.yy.mobile.bizmodel.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.action.YYState_LastLoginUidAction;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.log.MLog;

public class LoginUtilHomeApi {

    public static final String TAG = "LoginUtilHomeApi";

    /**
     * 获取上次登入成功的uid.
     */
    public static long getLoginUid() {
        long uid = YYStore.INSTANCE.getState().getLastLoginUid();
        // Zero means the store has no uid yet. Only nonzero values are cached, so while the
        // preferences also give 0, every call reads the preferences again.
        if (uid == 0) {
            uid = readLastLoginUidFromPrefs();
            // cache
            if (uid != 0) {
                YYStore.INSTANCE.dispatch(new YYState_LastLoginUidAction(uid));
            }
        }
        return uid;
    }

    public static long getValidUid() {
        // Returns 0 unless the YYStore state says the user is logged in.
        if (!isLoggedIn()) {
            return 0;
        }
        return YYStore.INSTANCE.getState().getUid();
    }

    /**
     * Returns the web token held in the YYStore state.
     */
    public static String getLoginSessionKey() {
        return YYStore.INSTANCE.getState().getWebToken();
    }

    public static boolean isLoggedIn() {
        return YYStore.INSTANCE.getState().isLogined();
    }

    public static boolean isStoreLogined() {
        return YYStore.INSTANCE.getState().isLogined();
    }

    /**
     * 从本地配置读取上次登录的uid，未开启自动登录时返回0
     */
    public static long readLastLoginUidFromPrefs() {
        SharedPreferences preferences = SharedPreferencesUtils.getSharedPreferences(
                BasicConfig.getInstance().getAppContext(),
                "AccountInfo", Context.MODE_PRIVATE);
        long uid = preferences.getLong("userId", 0L);
        // A stored userId of 0 needs no auto-login check.
        if (uid != 0) {
            // When the key is absent, auto_login defaults to true, so only an explicit false hides
            // the uid. For example, userId 123 with auto_login false returns 0.
            final boolean autologin = preferences.getBoolean("auto_login", true);
            if (!autologin) {
                uid = 0;
            }
        }
        MLog.infoTagged(TAG,"read last login uid: %d", uid);
        return uid;
    }

}
