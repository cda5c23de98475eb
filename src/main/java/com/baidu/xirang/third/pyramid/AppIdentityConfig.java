/*
 * Reports the app name from PyramidHelper, which throws if no config has been set.
 */
package com.baidu.xirang.third.pyramid;

import androidx.annotation.NonNull;

import com.baidu.common.config.IAppIdentityConfig;

public class AppIdentityConfig implements IAppIdentityConfig {
    @NonNull
    @Override
    public String getAppName() {
        return PyramidHelper.getAppName();
    }
}
