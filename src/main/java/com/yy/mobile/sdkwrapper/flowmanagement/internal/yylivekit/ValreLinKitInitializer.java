/*
 * Prepares the live kit library at startup. init runs three steps in order: it sets the signal
 * IPv6 A/B flag from the device's network-stack check, starts MinLibEntryPoint's union setup with
 * the application context, and then turns off audio focus handling in AudioMutexManager.
 * isMediaTransSdkInstalled logs and returns the static flag.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.yylivekit;

import com.yy.minlib.MinLibEntryPoint;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioMutexManager;
import com.yy.mobile.util.dns.NetStackCheck;
import com.yy.mobile.util.log.MLog;

import tv.athena.live.streambase.abtest.YLKAbTest;

/**
 * @Description: ValreLinKit库的初始化
 */
public class ValreLinKitInitializer {

    public static final String TAG = "ValreLinKitInitializer";

    /** 媒体互通模块是否已安装 */
    public static boolean mediaTransSdkInstalled;

    // 初始化YYLiveKit库
    public static void init(final boolean mediaTransSdkInstalled, final String yylivekitMediaTransSdkVersion) {
        // Runs first, so the IPv6 setting is already in place when initForUnion runs on the next
        // line.
        initSignalIPV6AbTest();
        MinLibEntryPoint.INSTANCE.initForUnion(BasicConfig.getInstance().getAppContext());
        AudioMutexManager.getInstance().enableAudioFocus(false);
    }

    public static boolean isMediaTransSdkInstalled() {
        MLog.infoTagged(TAG, "isMediaTransSdkInstalled: %b", mediaTransSdkInstalled);
        return mediaTransSdkInstalled;
    }

    /***
     * 信令IPV6连接配置参数
     */
    public static void initSignalIPV6AbTest() {
        // The boolean is stored as 1 when IPv6 is enabled and 0 otherwise under the SIGNAL_IPV6
        // A/B key.
        boolean hitIpv6AbTest = NetStackCheck.INSTANCE.isIpv6Enabled(); // 是否支持IPV6环境
        MLog.infoTagged(TAG, "initSignalIPV6AbTest called, hitIpv6AbTest: %b", hitIpv6AbTest);
        // 设置是否使用ipv6信令
        YLKAbTest.INSTANCE.setAbTest(YLKAbTest.SIGNAL_IPV6, hitIpv6AbTest ? 1 : 0);
    }
}
