package com.baidu.xirang;

import android.app.Application;

import com.baidu.xirang.third.pyramid.BasePyramidConfig;

/**
 * The app's identity for the host runtime. No install or update channel is set in this build.
 */
public class XRPyramidConfig extends BasePyramidConfig {

    private static final String APP_NAME = "xirang";

    public XRPyramidConfig(Application application) {
        super(application);
    }

    @Override
    public void initConfig() {
        initConfig(APP_NAME);
    }

    @Override
    public String getAppName() {
        return APP_NAME;
    }

    @Override
    public String getInstallChannel() {
        return "";
    }

    @Override
    public String getUpdateChannel() {
        return "";
    }
}
