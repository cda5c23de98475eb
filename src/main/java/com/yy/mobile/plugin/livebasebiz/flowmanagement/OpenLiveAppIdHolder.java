/*
 * Holds one static open-live app id read from IAppIdCore: a test value chosen by the service
 * setting, or the product region value, with zero meaning not yet set.
 */
package com.yy.mobile.plugin.livebasebiz.flowmanagement;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.framework.unionapi.IAppIdCore;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.BaseEnv;

public class OpenLiveAppIdHolder {

    public static final String logTag = "OpenLiveAppIdHolder";
    public static int appId;

    public static void initTestAppId() {
        IAppIdCore appIdCore = DartsApi.getDartsNullable(IAppIdCore.class);
        // Without IAppIdCore the id keeps its previous value, so it stays zero if it was never
        // set.
        if (appIdCore == null) {
            MLog.error(logTag, "initTestLiveAppId without IAppIdCore");
            return;
        }
        // Any setting other than the two test cases, Product included, falls back to getAppIdType.
        switch (BaseEnv.instance().getSvcSetting()) {
            case Test_SHAOLIN:
                appId = appIdCore.getAppIdVersion();
                break;
            case Test_EMEI:
                appId = appIdCore.getAppIdSource();
                break;
            default:
                appId = appIdCore.getAppIdType();
                break;
        }
        MLog.info(logTag, "after init Test:" + appId);
    }

    public static void initProductAppId() {
        IAppIdCore appIdCore = DartsApi.getDartsNullable(IAppIdCore.class);
        if (appIdCore == null) {
            MLog.error(logTag, "initProductLiveAppId without IAppIdCore");
            return;
        }

        appId = appIdCore.getAppRegion();
        MLog.info(logTag, "after init Product:" + appId);
    }

    public static int getAppId() {
        // While the id is zero, each call retries initProductAppId, which also picks up IAppIdCore
        // if it becomes available later.
        if (appId == 0) {
            initProductAppId();
        }
        return appId;
    }
}
