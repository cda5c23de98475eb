/*
 * Supplies the common-parameter library with the app version, built like the performance
 * overlay's: version name, a dot, then version code, read on each call.
 */
package com.baidu.xirang.loki;

import android.content.Context;

import com.baidu.common.param.ICommonParamOverlay;
import com.baidu.xirang.framework.service.ServiceHelper;
import com.baidu.xirang.framework.util.PackageUtils;

/**
 * 繁星 commonParam接入 实例
 */
public class CommonParamOverlay implements ICommonParamOverlay {
    @Override
    public String getAppVersion() {
        Context context = ServiceHelper.getApplicationContext();
        return
                PackageUtils.getSelfVn(context) + "." + Integer.toString(PackageUtils.getVersionCode(context));
    }
}
