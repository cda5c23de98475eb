/*
 * Static holder for the single IPushConfig that all push calls go through. init must run first;
 * each forwarding method throws RuntimeException while no config is set.
 */
package com.baidu.aihome.flutter.push;

/**
 * 推送帮助类
 */
public class PushHelper {
    private static IPushConfig sConfig;

    private static void ensureConfigSetup() {
        if (sConfig == null) {
            throw new RuntimeException("lib not configured");
        }
    }

    public static void init(IPushConfig config) {
        sConfig = config;
    }

    public static void initConfig() {
        ensureConfigSetup();
        sConfig.initConfig();
    }

    public static void supportMultiProcess() {
        ensureConfigSetup();
        sConfig.supportMultiProcess();
    }

    public static void getPushId(IPushConfig.PushCallback pushCall) {
        ensureConfigSetup();
        sConfig.getPushId(pushCall);
    }
}
