/*
 * Looks up implementations registered with DartsApi by their interface class. getCore and getApi
 * return null for a null class and log an info line when the lookup yields null. getDartsNullable
 * passes the class straight to the lookup with neither check.
 */
package com.yy.mobile.plugin.homepage.core;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.util.log.MLog;

public class IHomePageDartsApi {
    public static <T> T getCore(Class<T> core) {
        if (core == null) {
            return null;
        }
        T coreObject = DartsApi.getDartsNullable(core);
        if (coreObject == null) {
            MLog.info("IHomePageDartsApi[getCore]", "getCore from old method --> core = " + core);
        }
        return coreObject;
    }

    public static <T> T getDartsNullable(Class<T> core) {
        return DartsApi.getDartsNullable(core);
    }

    public static <T> T getApi(Class<T> core) {
        return getCore(core);
    }
}
