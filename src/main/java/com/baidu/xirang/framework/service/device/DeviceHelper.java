package com.baidu.xirang.framework.service.device;

import com.baidu.android.common.util.DeviceId;
import com.baidu.xirang.framework.service.ServiceHelper;

/**
 * The device id (cuid) the app reports to its servers and web pages.
 */
public class DeviceHelper {

    public static String getDeviceId() {
        return DeviceId.getCUID(ServiceHelper.getApplicationContext());
    }
}
