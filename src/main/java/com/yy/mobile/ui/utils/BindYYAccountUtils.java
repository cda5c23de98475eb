/*
 * Picks the app id for the current third-party login type read from LoginUtil. The Sina id comes
 * from LoginConst, QQ, WeChat and MI return fixed strings, and any other type falls through to
 * "0".
 */
package com.yy.mobile.ui.utils;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.garvato.core.auth.LoginConst;

public class BindYYAccountUtils {
    /**
     * 通过登录方式获取第三方appid
     * @return 对应登录方式的appid，未知登录方式返回 "0"
     */
    public static String getAppIdByThirdType(){
        ThirdType type = LoginUtil.getThirdType();
        if (type.equals(ThirdType.SINA)) {
            return LoginConst.getSinaAppId();
        } else if(type.equals(ThirdType.QQ)) {
            return "YOUR_QQ_APP_ID";
        } else if (type.equals(ThirdType.WECHAT)) {
            return "YOUR_WECHAT_APP_ID";
        } else if (type.equals(ThirdType.MI)) {
            return "YOUR_MI_APP_ID";
        }
        return "0";
    }
}
