/*
 * Configures and launches the Hiido SDK. launchStatisticWithCrashMonitor fills SDK options with
 * the test server, app id and key, channel, version, executor and cuid. It then starts the SDK and
 * applies the AB test parameters, privacy consent and hdid. When no cuid is available at launch,
 * retrySetBdCuid polls updateBdCuid every 2 s on a background thread. The shared cuidMissing flag
 * stops further updates once a non-empty cuid has been set. getSetting reads values from a small
 * disk cache, which can override the test server address.
 */
package com.baidu.searchbox.valrelin.entrance.init.hiido;

import android.content.Context;
import android.util.Log;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.OnStatisListener;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.listener.ActAdditionListener;
import com.yy.minlib.CompletionTest;
import com.yy.minlib.hiddo.HiddoStat;
import com.yy.minlib.utils.ThreadExtKt;
import com.yy.mobile.cache.StringDiskCache;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.framework.unionapi.IAppIdCore;
import com.yy.mobile.http.DiskCache;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.yy2union.YY2UnionDeviceInfoAction;
import com.yy.mobile.util.AllowPrivacyUtil;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.StringSafeUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HiidoStatisticHelper {
    public final static String TAG = "HiidoStatisticHelper";

    public static String TEST_SERVER_URL = "http://stats-test.example/c.gif";

    /**
     * Resolved when the class loads. In debuggable builds, launch replaces it with the app scheme
     * before use.
     */
    public static String appKey = DartsApi.getDartsNullable(IAppIdCore.class).getAppToken();

    public static final String SETTINGS_CACHE_DIR = "hiido_statistic_settings";
    /**
     * Reads a value from the garvato/hiido_statistic_settings disk cache. Returns null if the key
     * is absent or reading throws IOException.
     */
    public static String getSetting(Context context, String key) {
        StringDiskCache diskCache = StringDiskCache.open(DiskCache.getCacheDir(context.getApplicationContext(),
                "garvato" + File.separator + SETTINGS_CACHE_DIR), 1000L);

        String value = null;
        try {
            value = diskCache.get(key);
            MLog.verbose(TAG, "[getHiidoStatisticInputTestServer] key=" + key + " ,value=" + value);
        } catch (IOException e) {
            MLog.verbose(TAG, "getHiidoStatisticInputTestServer error = " + e);
        }

        return value;
    }

    /**
     * Starts true and becomes false once a non-empty cuid has been handed to the SDK.
     */
    public static boolean cuidMissing = true;

    /**
     * Returns true when the caller should retry: no device-info action exists, or the cuid came
     * back empty. For example, a first call that gets an empty cuid returns true, a later one that
     * gets a value sets it and returns false, and calls after that return false without asking
     * again.
     */
    public static boolean updateBdCuid() {
        if (!cuidMissing) {
            return false;
        }

        YY2UnionDeviceInfoAction action = InternalApiBridge.INSTANCE.getApi(YY2UnionDeviceInfoAction.class);
        if (action != null) {
            String cuid = action.getCUid();
            MLog.info(TAG, "updateBdCuid: " + cuid);
            HiidoSDK.instance().setBdCuid(cuid);
            cuidMissing = cuid.isEmpty();
        } else {
            MLog.error(TAG, "YY2UnionDeviceInfoAction is null.");
            return true;
        }
        return cuidMissing;
    }

    public static void launchStatistic(Context context, OnStatisListener listener, ActAdditionListener actAdditionListener, String testService, String from) {
        launchStatisticWithCrashMonitor(context,listener,actAdditionListener,testService,from,true);
    }

    public static void launchStatisticWithCrashMonitor(Context context,
                                    OnStatisListener listener,
                                    ActAdditionListener actAdditionListener,
                                    String testService,
                                    String from,
                                    boolean isOpenCrashMonitor) {
        // The disk override is consulted only when a test server was already requested. A
        // non-empty stored value then replaces that address.
        if (!StringSafeUtils.INSTANCE.isNullOrEmpty(testService)) {
            String service = getSetting(context, "input_hiido_statistic_server");
            if (!StringSafeUtils.INSTANCE.isNullOrEmpty(service)) {
                testService = service;
            }
        }
        try {
            HiidoSDK.Options options = new HiidoSDK.Options();

            // Only the test-server case changes these two options.
            if(!StringSafeUtils.INSTANCE.isNullOrEmpty(testService)) {
                options.behaviorSendThreshold = 0;
                options.testServer = testService;
            }
            // Consent is supplied later in this method, through HiidoManager.setUserAgreed2 after
            // the launch call.
            options.setWaitGrant(true);
            boolean debug = BasicConfig.getInstance().isDebuggable();
            if(debug){
                appKey = DartsApi.getDartsNullable(IAppIdCore.class).getAppScheme();
            }

            StatisOption statisOption = new StatisOption();
            // Comes from the caller: launchStatistic passes true, and HiidoManager.init passes
            // false.
            options.isOpenCrashMonitor = isOpenCrashMonitor;

            statisOption.setAppId(appKey);
            statisOption.setAppkey(appKey);

            YY2UnionDeviceInfoAction action = InternalApiBridge.INSTANCE.getApi(YY2UnionDeviceInfoAction.class);
            if (action != null) {
                String cuid = action.getCUid();
                MLog.info(TAG, "setBdCuid: " + cuid);
                options.setBdCuid(cuid);
                cuidMissing = cuid.isEmpty();
                if (cuidMissing) {
                    // With 3, the chain runs updateBdCuid up to four times, at 2, 4, 6 and 8 s,
                    // stopping early once a cuid is set.
                    retrySetBdCuid(3);
                }
            } else {
                MLog.error(TAG, "YY2UnionDeviceInfoAction is null.");
            }

            if (!StringSafeUtils.INSTANCE.isNullOrEmpty(from)) {
                statisOption.setFrom(from);
            } else {
                statisOption.setFrom(AppMetaDataUtil.getChannelId(context));
            }
            // The local version name and a fixed suffix, joined by an underscore.
            statisOption.setVer(VersionUtil.getLocalVer(context).getVersionName() + "_" + "2.230.5");
            options.isNewMac=false;
            options.setTaskExecutor(new HiidoExecutor());
            options.setUseOaid(false);
            MLog.info(TAG,"setUseOaid");
            HiidoSDK.instance().setOptions(options);
            if (actAdditionListener != null) {
                HiidoSDK.instance().addActAdditionListener(actAdditionListener);
            }
            options.setLogOn(BasicConfig.getInstance().isDebuggable());
            options.setInterval(HiidoConfig.INSTANCE.getReportInterval());
            // The timing covers only the SDK's launch call.
            CompletionTest.INSTANCE.startTiming("appStartLaunchWithAppKey");
                HiidoSDK.instance().appStartLaunchWithAppKey(context, statisOption, listener);
            CompletionTest.INSTANCE.stopTiming("appStartLaunchWithAppKey");
            HiidoSDK.instance().setABTest(HiidoConfig.INSTANCE.getAbTestParams());
            HiidoManager.setUserAgreed2(AllowPrivacyUtil.isAllowPrivacy());
            Log.d(TAG,"setUserAgreed isUserAgreed:"+AllowPrivacyUtil.isAllowPrivacy());
            String hdid = HiidoSDK.instance().getHdid(BasicConfig.getInstance().getAppContext());
            HiddoStat.INSTANCE.initialize();
            Log.d(TAG,"setUserAgreed hdid:"+hdid);
        } catch (Throwable e) {
            Log.e(TAG, "hiidoStatis", e);
            MLog.errorWithThrowable(TAG, e);
        }
    }

    /**
     * CUID 缺失时每 2s 重试一次
     *
     * @param retryCount2Based1 剩余重试次数
     */
    public static void retrySetBdCuid(int retryCount2Based1) {
        final int retryCount = retryCount2Based1;
        MLog.info(TAG, "retrySetBDCuid " + retryCount2Based1);
        ThreadExtKt.runOnDefaultThreadDelay(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // updateBdCuid runs on every scheduled attempt. The count is checked only after it
                // reports that a retry is needed.
                if (updateBdCuid() && retryCount > 0) {
                    int retry = retryCount - 1;
                    retrySetBdCuid(retry);
                }
                return null;
            }
        }, 2000L);
    }

    public static String getAppKey() {
        return appKey;
    }

}
