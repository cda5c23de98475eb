/*
 * Shared string constants for Flutter routing: the channel route kinds, the home page path with
 * its tab argument values, and the message box path. PageRoute is a source-only annotation with no
 * members, so nothing of it remains in the compiled classes.
 */
package com.baidu.xirang.flutter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class XRFlutterConstants {

    public static final String CHANNEL_PARAM_ROUTE_XR = "xirang";
    public static final String CHANNEL_PARAM_ROUTE_SWAN = "swan";
    public static final String CHANNEL_PARAM_ROUTE_ROOT = "rootNativePage";
    public static final String CHANNEL_PARAM_ROUTE_SHARE = "share";
    public static final String CHANNEL_PARAM_ROUTE_THIRD_PARTY_SDK_SHARED =
            "thirdPartySDKShared";
    public static final String CHANNEL_PARAM_ROUTE_THIRD_PARTY_SDK_COLLECT =
            "thirdPartySDKCollect";
    public static final String CHANNEL_PARAM_ROUTE_COUPON_CENTER = "couponCenter";

    @Retention(RetentionPolicy.SOURCE)
    public @interface PageRoute {
    }

    /**
     * This is the same path as the root page that FlutterConfig.pushRoute refuses to push.
     */
    public static final String PAGE_HOME = "/";
    public static final String PAGE_HOME_ARG_TAB = "tab";
    public static final String PAGE_HOME_ARG_TAB_MINE = "2";
    public static final String PAGE_HOME_ARG_TAB_GIFT = "1";

    public static final String PAGE_MSG_BOX = "/msg_box";

}
