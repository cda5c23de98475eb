package com.garvato.core.reportdeviceinfo;

import android.content.Context;

/**
 * 设备请求
 */

public interface ReportDeviceCore {
    /**
     * 1.imei
     * 2.wifi mac
     */
    void reportDeviceInfo(Context context);
}
