/*
 * Base for pyramid configs: it stores the application and provides a setup helper. The helper runs
 * the attach-base-context hooks of two runtimes, records the app name, then calls AppConfig.init
 * with all four flags false.
 */
package com.baidu.xirang.third.pyramid;

import android.app.Application;

import com.baidu.common.config.AppIdentityManager;
import com.baidu.pyramid.runtime.multiprocess.Initer;
import com.baidu.searchbox.common.runtime.AppRuntimeInit;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.xirang.framework.util.Logger;

public abstract class BasePyramidConfig implements IPyramidConfig {
    private Application mApp;

    public BasePyramidConfig(Application application) {
        mApp = application;
    }

    /**
     * Subclasses implement the interface's no-argument initConfig themselves and can call this
     * helper with their app name.
     */
    protected void initConfig(String appName) {
        AppRuntimeInit.onApplicationattachBaseContext(mApp);
        Initer.onApplicationattachBaseContext(mApp);

        AppIdentityManager.getInstance().setAppName(appName);

        Logger.d("AppConfig init config " + "isDebug:" + Boolean.toString(false));
        AppConfig.init(false, false, false, false);
    }
}
