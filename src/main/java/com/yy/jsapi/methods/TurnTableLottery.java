/*
 * Reports a turntable lottery event with codes "2101" and "0002" for the current uid through the
 * statistic core, then answers "1". The JSON parameter is never read.
 */
package com.yy.jsapi.methods;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

/**
 * 大转盘-抽奖
 */
public class TurnTableLottery {
    public static final String TAG = "TurnTableLottery";

    @JsMethod(description = "大转盘抽奖数据上报", methodName = "turnTableLottery", module = "data")
    public String turnTableLottery(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                                   @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {

        MLog.debug(TAG, "invoke turnTableLottery ");

        // There is no try block here, so any exception from the core lookup or the report reaches
        // the bridge caller and the callback below is not invoked.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),"2101","0002");

        MLog.debug(TAG, "turnTableLottery ");
        if (jsCallback != null) {
            String result = "1";
            // The callback receives the JSON encoding of "1" inside single quotes, while the
            // return value is the same encoding without the quotes.
            jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }
        return JsonParser.toJson("1");
    }

    public static final String DESCRIPTION = "大转盘抽奖数据上报";
}
