/*
 * The contract PyramidHelper delegates to for setup, the app name and both channel values.
 */
package com.baidu.xirang.third.pyramid;

public interface IPyramidConfig {
    void initConfig();

    String getAppName();

    String getInstallChannel();

    String getUpdateChannel();
}
