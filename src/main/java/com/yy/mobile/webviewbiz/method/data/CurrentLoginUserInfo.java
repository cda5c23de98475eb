/*
 * Builds a JSON object with the logged-in user's display nickname, icon URL and bdNickName. It
 * escapes the object for use inside a single-quoted JS string, then passes it to the callback and
 * also returns it. Cached user info is preferred; without it, the current account is used only
 * when its id matches the logged-in uid. When no one is logged in, all three fields are empty
 * strings. Any exception thrown before the callback runs gives an empty return and no callback.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.user.UserInfo;

import org.json.JSONObject;

public class CurrentLoginUserInfo {
    public static final String LOG_TAG = "CurrentLoginUserInfo";
    public final static String description = "返回当前登录用户的昵称和头像";

    @JsMethod(
            methodName = "currentLoginUserInfo",
            module = "data",
            description = description
    )
    public String currentLoginUserInfo(@Param(type = ParamType.JSON_PARAM) String json, @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback) {
        MLog.info(LOG_TAG, "currentLoginUserInfo");
        JSONObject loginUserInfo = new JSONObject();
        String loginUserInfoStr = "";
        try {
            String nickName = "";
            String bdNickName = "";
            String iconUrl = "";
            if (LoginUtil.isLogined()) {
                final long currentUid = LoginUtil.getCurrentUid();
                UserInfo cacheUserInfo = ICoreManagerBase.getUserCore().getUserInfo(currentUid);
                if (cacheUserInfo != null) {
                    String showNickName = cacheUserInfo.nickName;
                    // A non-empty reserve1 overrides nickName as the name shown to the page.
                    if (!FP.isNullOrEmpty(cacheUserInfo.reserve1)) {
                        showNickName = cacheUserInfo.reserve1;
                    }
                    nickName = showNickName;
                    if (!FP.isNullOrEmpty(cacheUserInfo.byNickName)) {
                        bdNickName = cacheUserInfo.byNickName;
                    }
                    //依次取第一个非空的头像地址
                    if (!StringUtils.isEmpty(cacheUserInfo.iconUrl)) {
                        iconUrl = cacheUserInfo.iconUrl;
                    } else if (!StringUtils.isEmpty(cacheUserInfo.iconUrl_100_100)) {
                        iconUrl = cacheUserInfo.iconUrl_100_100;
                    } else if (!StringUtils.isEmpty(cacheUserInfo.iconUrl_144_144)) {
                        iconUrl = cacheUserInfo.iconUrl_144_144;
                    } else if (!StringUtils.isEmpty(cacheUserInfo.iconUrl_640_640)) {
                        iconUrl = cacheUserInfo.iconUrl_640_640;
                    } else {
                        iconUrl = "";
                    }
                } else {
                    Account account = YCloudStore.INSTANCE.getState().getCurrentAccount();
                    // The id check keeps another account's name and icon from being reported;
                    // bdNickName stays empty on this path.
                    if (account != null && account.userId == currentUid) {
                        nickName = account.name;
                        iconUrl = account.iconUrl;
                    }
                }
            } else {
                MLog.info(LOG_TAG, "currentLoginUserInfo not login !");
            }
            MLog.info(LOG_TAG, "currentLoginUserInfo bdNickName = " + bdNickName);
            loginUserInfo.put("nickName", nickName);
            loginUserInfo.put("iconUrl", iconUrl);
            loginUserInfo.put("bdNickName", bdNickName);
            loginUserInfoStr = loginUserInfo.toString();
            // Backslashes are doubled first so the escapes added in the next steps are not doubled
            // again. For example, a JSON escape of backslash and n becomes two backslashes and n,
            // which the JS string literal turns back into backslash and n for the JSON parser.
            loginUserInfoStr = loginUserInfoStr.replaceAll("\\\\", "\\\\\\\\");
            // Any raw newline, tab or carriage return left in the text becomes a two-character
            // escape, so the JS string stays on one line.
            loginUserInfoStr = loginUserInfoStr.replaceAll("\\n", "\\\\n");
            loginUserInfoStr = loginUserInfoStr.replaceAll("\\t", "\\\\t");
            loginUserInfoStr = loginUserInfoStr.replaceAll("\\r", "\\\\r");
            //单引号会截断外层的 JS 字符串
            loginUserInfoStr = loginUserInfoStr.replaceAll("'", "\\\\'");
            if (jsCallback != null) {
                MLog.debug(LOG_TAG, "currentLoginUserInfo callback1 loginUserInfo=" + loginUserInfoStr);
                // The escaped text is wrapped in single quotes, matching the other methods'
                // callback format.
                jsCallback.invokeCallback("\'" + loginUserInfoStr + "\'");
            }

        } catch (Throwable throwable) {
            // Failures are only logged. The return value then stays empty, or is the escaped text
            // if the callback itself threw.
            MLog.error(LOG_TAG, "get currentLoginUserInfo throwable=" + throwable);
        }
        MLog.debug(LOG_TAG, "currentLoginUserInfo loginUserInfo=" + loginUserInfoStr);
        return loginUserInfoStr;
    }
}
