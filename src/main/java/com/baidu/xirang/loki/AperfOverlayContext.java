/*
 * Reports the app version to the performance-monitoring library, rebuilt from the package info on
 * each call.
 */
package com.baidu.xirang.loki;

import android.content.Context;

import com.baidu.searchbox.aperf.param.IAperfOverlayContext;
import com.baidu.xirang.framework.service.ServiceHelper;
import com.baidu.xirang.framework.util.PackageUtils;

/**
 * 繁星接入 实例
 */
public class AperfOverlayContext implements IAperfOverlayContext {

    /**
     * 外部提供 app version
     */
    @Override
    public String getAppVersion() {
        Context context = ServiceHelper.getApplicationContext();
        // The version name and version code are joined by a dot, so name 2.1 with code 15 yields
        // 2.1.15.
        return
                PackageUtils.getSelfVn(context) + "." + Integer.toString(PackageUtils.getVersionCode(context));
    }
}
