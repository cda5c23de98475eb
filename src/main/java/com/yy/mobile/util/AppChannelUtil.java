/*
 * Holds the channel code given to setChannelCode; getChannelCode returns it unchanged, logging
 * when it is still empty.
 */
package com.yy.mobile.util;

import android.text.TextUtils;

import com.yy.mobile.util.log.MLog;

/**
*
* 用于获取渠道code的类
**/
public class AppChannelUtil {

    /**
     * Empty until setChannelCode runs; the setter also accepts null.
     */
    public static String channelCode = "";

    public  static String getChannelCode() {
        if (!TextUtils.isEmpty(channelCode)) {
            return channelCode;
        }

        MLog.info("AppMetaDataUtil", "not getAppCode = " + channelCode);
        return channelCode;
    }

    public  static void setChannelCode(String appCode) {
        AppChannelUtil.channelCode = appCode;
    }
}
