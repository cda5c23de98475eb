/*
 * Configures and starts the HiidoSDK statistics library. initHiido builds SDK options and a
 * StatisOption from the app id, channel and version, and registers them. It then launches the SDK
 * with the given listener and applies A/B test parameters. appId is a static value taken from the
 * app-id service when the class loads and may be replaced during initHiido on debuggable builds.
 * Any failure during setup is logged and not rethrown.
 */
package com.garvato.core.statistic;

import android.content.Context;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.OnStatisListener;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.listener.ActAdditionListener;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.framework.unionapi.IAppIdCore;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.StringSafeUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;

/**
 * 初始化Hiido
 */
public class HiidoStatisticHelper {

    /**
     * 测试服务器
     */
    public static String TEST_SERVER_KEY = "input_hiido_statistic_server";
    public static String TEST_SERVER_URL = "https://datatest.stats.example/c.gif";
    /**
     * App上报Key
     */
    public static String appId = DartsApi.getDartsNullable(IAppIdCore.class).getAppToken();

    /**
     * A non-empty overrideTestServer redirects reporting to that server with a send threshold of
     * 0, a non-empty from overrides the channel id, and isOpenCrashMonitor is copied into the
     * options.
     */
    public static void initHiido(Context context, OnStatisListener statisListener, ActAdditionListener additionListener,
                                 String overrideTestServer, String from, boolean isOpenCrashMonitor) {
        try {
                HiidoSDK.Options options = new HiidoSDK.Options();
                if (!StringSafeUtils.INSTANCE.isNullOrEmpty(overrideTestServer)) {
                    options.behaviorSendThreshold = 0;
                    options.testServer = overrideTestServer;
                }

                if (BasicConfig.getInstance().isDebuggable()) {
                    // Debuggable builds swap the static appId for the app scheme; because the
                    // field is shared, getAppId returns the scheme from then on.
                    appId = DartsApi.getDartsNullable(IAppIdCore.class).getAppScheme();
                }

                StatisOption statisOption = new StatisOption();
                options.isOpenCrashMonitor = isOpenCrashMonitor;
                // The same value serves as both the app id and the app key.
                statisOption.setAppId(appId);
                statisOption.setAppkey(appId);
                if (!StringSafeUtils.INSTANCE.isNullOrEmpty(from)) {
                    statisOption.setFrom(from);
                } else {
                    // Without an explicit from, the channel id read from the app metadata is used.
                    statisOption.setFrom(AppMetaDataUtil.getChannelId(context));
                }
                statisOption.setVer(VersionUtil.getLocalVer(context).getVersionName());
                options.isNewMac = false;
                // Options are registered, and the addition listener attached, before
                // appStartLaunchWithAppKey receives the StatisOption and the status listener.
                HiidoSDK.instance().setOptions(options);
                if (additionListener != null) {
                    HiidoSDK.instance().addActAdditionListener(additionListener);
                }
                options.setInterval(HiidoConfig.INSTANCE.getReportInterval());
                HiidoSDK.instance().appStartLaunchWithAppKey(context, statisOption, statisListener);

            // A/B test parameters are set after launch, using values from HiidoConfig.
            HiidoSDK.instance().setABTest(HiidoConfig.INSTANCE.getAbTestParams());

        } catch (Throwable e) {
            // The catch covers Throwable, so even Errors from the SDK are logged here rather than
            // reaching the caller.
            MLog.errorWithThrowable("HiidoSDK", e);
        }
    }

    /**
     * Returns the current static appId, which reflects the debuggable replacement only after
     * initHiido has run.
     */
    public static String getAppId() {
        return appId;
    }
}
