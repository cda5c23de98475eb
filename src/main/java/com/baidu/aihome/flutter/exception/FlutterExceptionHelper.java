/*
 * Keeps one static IFlutterExceptionConfig and forwards initConfig and report to it. init must run
 * first with a non-null config, or both forwarders throw "lib not configured". Calling init again
 * replaces the stored config.
 */
package com.baidu.aihome.flutter.exception;

/**
 * helper proxy to delegate the calls to lib implementation
 */
public class FlutterExceptionHelper {
    private static IFlutterExceptionConfig sConfig;

    public static void init(IFlutterExceptionConfig config) {
        sConfig = config;
    }

    private static void ensureConfigSetup() {
        if (sConfig == null) {
            throw new RuntimeException("lib not configured");
        }
    }

    public static void initConfig() {
        ensureConfigSetup();

        sConfig.initConfig();
    }

    public static void report(String reportInfo) {
        ensureConfigSetup();

        sConfig.report(reportInfo);
    }
}
