/*
 * Implements the data module's getVipInfo JS method. It returns the current user's credits, yyId
 * under number, grade level and nickname as a ResultData, both through the JS callback and as the
 * return value.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.UserGradeDrawer;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.user.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class GetVipInfo {
    public static final String TAG = "GetVipInfo";

    public static final String DESCRIPTION = "获取YY积分、等级、等级图片等信息v7.7";

    @JsMethod(methodName = "getVipInfo",
            module = "data",
            description = DESCRIPTION)
    public String getVipInfo(@Param(type = ParamType.JSON_PARAM)
                                                      String param,
                                                  @Param(type = ParamType.JS_CALLBACK)
                                                      IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        try {
            UserInfo userInfo = ICoreManagerBase.getUserCore().getCurrentUserInfo();
            // With no current user info the result is code -1 with no data; an exception while
            // reading gives the same result after being logged.
            if(userInfo == null) {
                resultData.code = -1;
            } else {
                Map<String, String> vipInfo = new HashMap<>();
                // All values are stored as strings, and level is derived from credits by
                // UserGradeDrawer.calcGradeLevel rather than read from the user record.
                vipInfo.put("credit", userInfo.credits + "");
                vipInfo.put("number", userInfo.yyId + "");
                vipInfo.put("level", UserGradeDrawer.calcGradeLevel(userInfo.credits) + "");
                vipInfo.put("nickname", userInfo.nickName);

                resultData.data = vipInfo;
                resultData.msg = "";
                resultData.code = 0;
            }
        } catch (Exception exception) {
            MLog.errorWithThrowable(TAG, exception);
            resultData.code = -1;
        }

        // The callback gets the same JSON wrapped in single quotes, so the script receives it as a
        // string literal.
        if (callback != null) {
            String json = "'" + JsonParser.toJson(resultData) + "'";
            callback.invokeCallback(json);
        }
        return JsonParser.toJson(resultData);
    }
}
