/*
 * Forwards the raw JSON parameter string from JS to in-app subscribers by posting a
 * TransmitDataEventArgs on the default RxBus. It then acknowledges with a default ResultData, both
 * through the callback and as the return value. Nothing is parsed or checked, so the
 * acknowledgement only means the event was posted.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.im.event.TransmitDataEventArgs;

public class TransmitData {
    public static final String DESCRIPTION = "传输数据";

    @JsMethod(
            methodName = "transmitData",
            description = "传输数据",
            module = "data"
    )
    public String transmitData(@Param(type = ParamType.JSON_PARAM) String data, @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        RxBus.getDefault().post(new TransmitDataEventArgs(data));
        // Only the payload length is logged, not its content; a null payload logs "0".
        MLog.info("transmitData", "data = " + (data != null ? Integer.valueOf(data.length()) : "0"));
        if (null != callback) {
            callback.invokeCallback("\'" + JsonParser.toJson(new ResultData()) + "\'");
        }

        return JsonParser.toJson(new ResultData());
    }
}
