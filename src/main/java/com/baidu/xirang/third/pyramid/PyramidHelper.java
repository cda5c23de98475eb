/*
 * Static front for a single IPyramidConfig. init must store a config before any other call,
 * because each getter checks it and throws RuntimeException otherwise.
 */
package com.baidu.xirang.third.pyramid;

public class PyramidHelper {
    private static IPyramidConfig sConfig;

    private static void ensureConfigSetup() {
        if (sConfig == null) {
            throw new RuntimeException("pyramid lib not configured");
        }
    }

    /**
     * Each call replaces the stored config; storing null makes every later getter throw.
     */
    public static void init(IPyramidConfig config) {
        sConfig = config;
    }

    public static void initConfig() {
        ensureConfigSetup();
        sConfig.initConfig();
    }

    public static String getAppName() {
        ensureConfigSetup();
        return sConfig.getAppName();
    }

    protected static String getInstallChannel() {
        ensureConfigSetup();
        return sConfig.getInstallChannel();
    }

    protected static String getUpdateChannel() {
        ensureConfigSetup();
        return sConfig.getUpdateChannel();
    }
}
