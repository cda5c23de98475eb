/*
 * Gives the log system's upload identity the app name, delegating each call to
 * PyramidHelper.getAppName.
 */
package com.baidu.xirang.loki;

import com.baidu.searchbox.logsystem.basic.upload.identity.ILokiIdentityNeedContext;
import com.baidu.xirang.third.pyramid.PyramidHelper;

/**
 * loki从识别系统取得识别ID的注册接口
 */
public class LokiIdentityNeedContext implements ILokiIdentityNeedContext {
    /**
     * 获取外部设定的appName
     */
    @Override
    public String getAppName() {
        return PyramidHelper.getAppName();
    }
}
