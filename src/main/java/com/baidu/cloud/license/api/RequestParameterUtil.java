/*
 * Builds a new map of the common request fields: app id, SDK version and package name from
 * SDKHttpConfig, plus a fixed platform value.
 */
package com.baidu.cloud.license.api;

import com.baidu.cloud.license.SDKHttpConfig;

import java.util.HashMap;

public class RequestParameterUtil {

    public static HashMap<String, Object> getParameters() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", SDKHttpConfig.getAppId());
        map.put("sdkVersion", SDKHttpConfig.getSdkVersion());
        map.put("packageName", SDKHttpConfig.getPackageName());
        map.put("platform", "Android");
        return map;
    }
}
