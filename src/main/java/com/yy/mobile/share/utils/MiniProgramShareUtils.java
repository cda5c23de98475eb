/*
 * Fills a ShareParams in place so the share targets a WeChat mini program. shareWithInfo turns a
 * MiniProgramSharePathInfo into a path and passes it to shareWithPath, which sets the type, the
 * mini-program id, the version and the path. The version changes only in debuggable builds, chosen
 * by a preference. The path opens the index page and carries the encoded room path in its url
 * parameter.
 */
package com.yy.mobile.share.utils;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.share.BasePlatform;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @ClassName: MiniProgramShareUtils
 * @Description: 微信小程序分享
 */
public class MiniProgramShareUtils {

    public static final String LOG_TAG = "MiniProgramShareUtils";

    public static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

    public static void shareWithInfo(BasePlatform.ShareParams shareParams, MiniProgramSharePathInfo pathInfo) {
        shareWithPath(shareParams, buildMiniProgramPath(pathInfo));
    }

    public static void shareWithPath(BasePlatform.ShareParams shareParams, String miniProgramPath) {
        shareParams.setShareType(11);
        shareParams.setWxUserName(MINI_PROGRAM_ID);
        applyShareVersion(shareParams);
        MLog.info(LOG_TAG, " miniProgramPath:" + miniProgramPath);
        shareParams.setWxPath(miniProgramPath);
    }

    public static void applyShareVersion(BasePlatform.ShareParams shareParams) {
        // The preference defaults to "Product". In debuggable builds "Demo" selects type 2 and
        // "Dev" selects type 1, each with a toast, and any other value selects 0. Release builds
        // leave the type as it was.
        String miniVersion = CommonPref.getInstance().getString("shareDemoMiniProgram", "Product");
        if (BasicConfig.getInstance().isDebuggable()) {
            switch (miniVersion) {
                case "Demo":
                    shareParams.setWxMiniProgramType(2);
                    SingleToastUtil.showToast("分享至体验版微信小程序");
                    break;
                case "Dev":
                    shareParams.setWxMiniProgramType(1);
                    SingleToastUtil.showToast("分享至开发版微信小程序");
                    break;
                case "Product":
                default:
                    shareParams.setWxMiniProgramType(0);
                    break;
            }
        }
    }

    public static String buildMiniProgramPath(MiniProgramSharePathInfo pathInfo) {
        long sid = pathInfo.sid;
        long ssid = pathInfo.ssid;
        long uid = pathInfo.uid;
        String snapshot = pathInfo.snapshot;
        String urlEncode = "";
        try {
            // The inner path is built with the snapshot already encoded, and then the whole path
            // is encoded again, so the snapshot is encoded twice. For example, snapshot "a b"
            // becomes a+b inside and then a%2Bb. A null snapshot is sent as the text "null".
            urlEncode = URLEncoder.encode(("/pages/room/room?sid=" + sid + "&ssid=" + ssid + "&snapshot=" + URLEncoder.encode((snapshot + ""), "utf-8") + "&userUid=" + uid + "&sharedOid=" + pathInfo.aid), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            MLog.error(LOG_TAG, e.getMessage() + "");
        }
        // If encoding failed, url is left empty, but the index path is still returned.
        return "/pages/index/index?origin_channel=yy_android&url=" + urlEncode;
    }
}
