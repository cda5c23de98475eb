/*
 * Handles the openCameraOrAlbum call from a web page. It parses the JSON argument, requires an
 * Activity context, and maps the integer field "type" to one of four PhotoUtils launches, each
 * with its own fixed constants. Every path builds one ResultData, passes it to the callback (if
 * there is one) as JSON wrapped in single quotes, and returns the same JSON. Failures set code to
 * -1. The picker's later outcome is not reported here.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.PhotoUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 *  JS向NATIVE发送获取相册里面的东东 浏览相册，拍照，录制视频
 *
 */
public class OpenCameraOrAlbum {

    public static final String TAG = "OpenCameraOrAlbum";
    public static final String DESCRIPTION = "调用相册+摄像头（获取照片，拍照，录制视频）返回小图";

    @JsMethod(methodName = "openCameraOrAlbum", module = "ui", description = DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsParam,
                         @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context contextHolder,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "shobal openCameraOrAlbum");
        }

        // Success leaves this untouched, so the page gets ResultData's default fields as soon as
        // the picker launches, not when the user finishes.
        ResultData result = new ResultData();
        try {
            // Parsed before the context check, so malformed JSON goes to the catch block even when
            // the context is also bad.
            JSONObject jsObj = new JSONObject(jsParam);

            // Any non-Activity context takes this branch, not only null. Returning early keeps the
            // callback from firing a second time below.
            if (contextHolder == null || !(contextHolder instanceof Activity)) {
                MLog.error(TAG, "stop invoke openCameraOrAlbum ,contextHolder is null.");
                result.code = -1;
                if (callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }

            // optInt yields 0 when "type" is missing or not numeric, which falls to the default
            // branch. For example, {"type":4} reaches the call with 3010.
            int type = jsObj.optInt("type");
            switch (type) {
                case 2:
                    PhotoUtils.selectPhotos((Activity) contextHolder, null, 2011, 1, 2, null);
                    break;
                case 3:
                    PhotoUtils.selectPhotos((Activity) contextHolder, null, 2010, 3, 2, null);
                    break;
                case 4:
                    PhotoUtils.openCameraOrAlbum((Activity) contextHolder, 3010, 2, 4);
                    break;
                case 5:
                    PhotoUtils.openCameraOrAlbum((Activity) contextHolder, 3011, 1, 4);
                    break;
                default:
                    MLog.error(TAG, "stop invoke openCameraOrAlbum,type not found.");
                    result.code = -1;
                    result.data = "stop invoke openCameraOrAlbum,type not found.";
                    if (callback != null) {
                        callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                    }
                    return JsonParser.toJson(result);
            }

        } catch (Throwable e) {
            // Catching Throwable covers JSON parsing and anything thrown by PhotoUtils. Unlike the
            // unknown-type branch, data stays unset here.
            MLog.error(TAG, "stop invoke openCameraOrAlbum,invalid error=" + e);
            result.code = -1;
        }

        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }
        return JsonParser.toJson(result);
    }
}
