/*
 * Keeps the user's privacy-agreement flag in the default SharedPreferences store, with a
 * process-wide Boolean cache in front of it. isAllowPrivacy reads the store once and caches the
 * result. The two mark methods write the store and the cache together, so later reads in the
 * process never touch preferences.
 */
package com.yy.mobile.util;

import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

public class AllowPrivacyUtil {

    public static final String LOG_TAG = "MiscUtils";

    public static final String PRIVACY_KEY = "YY_PRIVACY_";

    /**
     * Null means the flag has not been read yet in this process; any non-null value lets
     * isAllowPrivacy return at once.
     */
    public static Boolean cachedAllowPrivacy = null;

    /**
     * 是否允许了《隐私协议》
     * @return true:已经允许了隐私协议；false:用户未点击同意
     */
    public static boolean isAllowPrivacy() {
        if (cachedAllowPrivacy != null) {
            return cachedAllowPrivacy.booleanValue();
        }

        /*
         * 先尝试从新的地方读取，如果新的地方没有，则从老的地方读取。 这样可以得到升级安装的用户是否之前是否已经同意了。
         * 只要从老的地方读取出来了，就顺便把新的地方写好，以后就从新的地方读。
         */

        boolean allowPrivacy = SharedPreferencesUtils.getDefaultSharedPreferences().getBoolean(PRIVACY_KEY, false);
        // The fallback runs on every first read per process while the new store holds false, and
        // it copies whatever the old store holds, false included.
        if (!allowPrivacy) {
            allowPrivacy = CommonPref.getInstance().getBoolean(PRIVACY_KEY, false);
            SharedPreferencesUtils.getDefaultSharedPreferences().edit().putBoolean(PRIVACY_KEY, allowPrivacy).apply();
            MLog.info(LOG_TAG, "put allowPrivacy from default_sp to privacy_sp");
        }

        MLog.info(LOG_TAG, "isAllowPrivacy: " + allowPrivacy);
        cachedAllowPrivacy = allowPrivacy;
        return allowPrivacy;
    }

    /**
     * 记录已经允许了《隐私协议》
     */
    public static void markAllowPrivacy() {
        // apply writes asynchronously, but the cache is set at once, so readers in this process
        // see true immediately.
        SharedPreferencesUtils.getDefaultSharedPreferences().edit().putBoolean(PRIVACY_KEY, true).apply();
        cachedAllowPrivacy = true;
        MLog.info(LOG_TAG, "markAllowPrivacy");
    }

    /**
     * 用户未点击同意
     */
    public static void markNotAllowPrivacy() {
        SharedPreferencesUtils.getDefaultSharedPreferences().edit().putBoolean(PRIVACY_KEY, false).apply();
        cachedAllowPrivacy = false;
        MLog.info(LOG_TAG, "markNotAllowPrivacy");
    }

}
