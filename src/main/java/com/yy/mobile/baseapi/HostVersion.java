/*
 * Returns the host version string, preferring a value set through setVersion and otherwise asking
 * VersionUtil for the version name of the app context.
 */
package com.yy.mobile.baseapi;

import android.text.TextUtils;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.VersionUtil;

public class HostVersion {
    public static String version;

    public static String getVersion() {
        if (!TextUtils.isEmpty(version)){
            return version;
        }
        return VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
    }

    public static void setVersion(String version) {
        HostVersion.version = version;
    }
}
