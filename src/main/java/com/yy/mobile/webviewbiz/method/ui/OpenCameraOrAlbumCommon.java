/*
 * Handles openCameraOrAlbumCommon, which accepts type 1, 2 or 3. Each type opens
 * PhotoUtils.openCameraOrAlbum with its own request constant and a shared final argument of 1. The
 * reply has the same shape as openCameraOrAlbum: one ResultData, sent to the callback (if any) as
 * JSON in single quotes and returned as JSON. Code is -1 for a non-Activity context, an unknown
 * type or any thrown error.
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
 * 唤起图册、相机（支持视频录制）
 */
public class OpenCameraOrAlbumCommon {

    public static final String TAG = "OpenCameraOrAlbumCommon";
    public static final String DESCRIPTION = "调用相册+摄像头（获取照片，拍照，录制视频）返回大图";
    public static final String TYPE_NOT_FOUND_MESSAGE = "stop invoke openCameraOrAlbumCommon,type not found.";

    @JsMethod(methodName = "openCameraOrAlbumCommon", module = "ui", description = DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsParam,
                         @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context contextHolder,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        ResultData result = new ResultData();
        try {
            JSONObject jsObj = new JSONObject(jsParam);

            // instanceof is false for null, so this one test rejects both a missing and a
            // non-Activity context before any cast below.
            if (!(contextHolder instanceof Activity)) {
                MLog.error(TAG, "invoke context is null.");
                result.code = -1;
                if (callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }

            // A missing or non-numeric "type" reads as 0 and reaches the default branch. For
            // example, {"type":3} selects the call with 6103 and 3.
            int type = jsObj.optInt("type");
            switch (type) {
                case 1:
                    PhotoUtils.openCameraOrAlbum((Activity) contextHolder, 6101, 1, 1);
                    break;
                case 2:
                    PhotoUtils.openCameraOrAlbum((Activity) contextHolder, 6102, 2, 1);
                    break;
                case 3:
                    PhotoUtils.openCameraOrAlbum((Activity) contextHolder, 6103, 3, 1);
                    break;
                default:
                    MLog.error(TAG, "invoke type not found.");
                    result.code = -1;
                    // Only this branch fills data, so the page can tell an unknown type from the
                    // catch path even though both have code -1.
                    result.data = TYPE_NOT_FOUND_MESSAGE;
                    if (callback != null) {
                        callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                    }
                    return JsonParser.toJson(result);
            }
        } catch (Throwable e) {
            MLog.error(TAG, "invoke invalid error=" + e);
            result.code = -1;
        }

        if (callback != null) {
            // Logged at error level on every path that reaches here, success included.
            MLog.error(TAG, "invoke result value is " + JsonParser.toJson(result));
            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }
        return JsonParser.toJson(result);
    }
}
