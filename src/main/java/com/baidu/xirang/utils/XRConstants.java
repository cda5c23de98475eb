/*
 * Holds server URLs, statistics event codes and a message-type id as static fields, plus
 * setDomain, which rewrites the mutable urlPrefix and marketCoupon from a local config file. Until
 * setDomain runs, those two fields keep their production defaults. LAUNCH_CONFIG and
 * ZION_REPORT_URL are final and never follow the chosen environment, so only code that reads
 * urlPrefix or marketCoupon after setDomain sees the switch.
 */
package com.baidu.xirang.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.xirang.framework.util.FileHelper;

import java.io.File;

import org.json.JSONObject;

public class XRConstants {
    public static final String CUID_SAMPLE_MODE = "0";
    public static String baiduDomain = "service.example";
    /**
     * Not final, so setDomain can reassign it; callers that copy it before setDomain runs keep the
     * old production value.
     */
    public static String urlPrefix = "https://app.service.example";
    public static String marketCoupon = "https://app.service.example/h5/#/app/couponpage";

    public static final String LAUNCH_CONFIG = "https://app.service.example/app/api/v2/login/config";

    public static final int MSG_FROM_TYPE_MSG_BOX_NOTIFICATION = 1001;

    // Picks the server environment from config/env.json; falls back to the test server when none is set
    public static void setDomain(Context ctx) {
        String url = "";
        try {
            // Any exception on the way, from file access or JSON parsing, is swallowed by the
            // empty catch below and leaves url empty, so the fallback branch decides.
            File dirFile = ctx.getExternalFilesDir("config");
            if (dirFile.exists()) {
                File f = new File(dirFile, "env.json");
                if (f.exists()) {
                    String str = FileHelper.readFileAsString(f.getAbsolutePath());
                    JSONObject obj = new JSONObject(str);

                    // optInt yields 0 when the key is missing or not convertible, so a file
                    // without env selects case 0, the dev server. A value such as 9 matches no
                    // case, leaves url empty and ends in the fallback.
                    int env = obj.optInt("env");
                    switch (env) {

                        case 1:
                            url = "http://test-rd1.service.example:8099";
                            break;
                        case 2:
                            url = "http://test-rd2.service.example:8099";
                            break;
                        case 3:
                            url = "http://test-press.service.example:8099";
                            break;
                        case 4:
                            url = "http://test-exp.service.example:8099";
                            break;
                        case 5:
                            url = "http://test-rd2.service.example:8099";
                            break;
                        case 6:
                            url = "http://test-online.service.example:8099";
                            break;
                        case 7:
                            url = "https://app.service.example";
                            break;
                        case 0:
                            url = "http://dev.service.example:8090";
                            break;

                    }
                }
            }
        }catch (Exception e) {

        }

        if (!TextUtils.isEmpty(url)) {
            urlPrefix = url;
        }else {
            urlPrefix = "http://test-rd2.service.example:8099";
        }

        // Rebuilt from whichever prefix was chosen on every call, so for env 0 it becomes the dev
        // prefix followed by /h5/#/app/couponpage.
        marketCoupon = urlPrefix + "/h5/#/app/couponpage";

    }

    // 首页分享到微信
    public static final String STATS_SHARE_WX = "1143000";
    // 首页分享到朋友圈
    public static final String STATS_SHARE_WX_TIMELINE = "1144000";
    // 首页分享到QQ
    public static final String STATS_SHARE_QQ = "1141000";
    // 首页分享到微博
    public static final String STATS_SHARE_WEIBO = "1142000";
    // 首页分享保存图片
    public static final String STATS_SHARE_SAVE_PIC = "1145000";
    // 2d,3d页面
    public static final String STATS_APP_2D_OR_3D = "a000000";

    public static final String STATS_WEB_ENTRY = "0201";
    public static final String STATS_WEB_EXIT = "0202";

    public static final String STATS_APP_START = "1000000";

    public static final String ZION_REPORT_URL = "https://api.service.example/app/api/v2/client/sdk/report";

}
