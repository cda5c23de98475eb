/*
 * Turns a list of image URIs (type 1) or video URIs (type 2) into thumbnail JSON objects via
 * BaseWebViewFragment helpers. If at least one conversion succeeds, the array is sent quoted to
 * the callback and also returned. An empty "uris" array gives code -1 with "jsonArray is null". An
 * unknown type, all conversions failing, or an exception falls through to the shared tail, which
 * sends the ResultData instead.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.sharpgirls.BaseWebViewFragment;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToThumbnailBase64 {
    public static final String LOG_TAG = "ToThumbnailBase64";
    public static final String DESCRIPTION = "获取视频/图片链接，并转换为Base64编码格式";

    @JsMethod(
            methodName = "toThumbnailBase64",
            description = "获取视频/图片链接，并转换为Base64编码格式",
            module = "data"
    )
    public String toThumbnailBase64(@Param(type = ParamType.JSON_PARAM) String params, @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData result = new ResultData();
        MLog.info("ToThumbnailBase64", "[toThumbnailBase64].param=" + params);

        try {
            JSONObject json = new JSONObject(params);
            // optInt defaults to 0, which matches neither case, so the result list stays empty and
            // the default ResultData is sent at the end.
            int type = json.optInt("type");
            // getJSONArray throws instead of returning null, so a missing "uris" key lands in the
            // catch block. Only an empty array reaches the else branch.
            JSONArray jsonArray = json.getJSONArray("uris");
            if (jsonArray != null && jsonArray.length() != 0) {
                JSONArray imgSizes = new JSONArray();
                switch (type) {
                    case 1:
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            // Each entry must be an object: getJSONObject throws for any other
                            // entry and aborts the whole call. A missing "uri" becomes "". Null
                            // conversions are skipped, so with three URIs and one failure the
                            // array holds two entries.
                            JSONObject image = BaseWebViewFragment.imageToThumbnailJson(jsonArray.getJSONObject(i).optString("uri"));
                            if (image != null) {
                                imgSizes.put(image);
                            }
                        }
                        break;
                    // Video conversion is the last case, so it needs no break.
                    case 2:
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject video = BaseWebViewFragment.videoToThumbnailJson(jsonArray.getJSONObject(i).optString("uri"));
                            if (video != null) {
                                imgSizes.put(video);
                            }
                        }
                }

                // If no entry converted, execution falls to the tail, which sends the untouched
                // ResultData.
                if (imgSizes.length() > 0) {
                    MLog.info("ToThumbnailBase64", "[ReturnBase64ImgToWeb].imgSizes=" + imgSizes.length());
                    if (callback != null) {
                        callback.invokeCallback("\'" + imgSizes.toString() + "\'");
                    }

                    return imgSizes.toString();
                }
            } else {
                result.code = -1;
                result.msg = "jsonArray is null";
                if (callback != null) {
                    callback.invokeCallback("\'" + JsonParser.toJson(result) + "\'");
                }

                return JsonParser.toJson(result);
            }
        } catch (Throwable e) {
            // Any failure, including a non-object entry or a missing "uris", becomes code -1 with
            // the exception message, and the tail then reports it.
            result.code = -1;
            result.msg = e.getMessage();
            MLog.error("ToThumbnailBase64", "[WebInterface].[DataModule].[toThumbnailBase64] error=" + result.msg);
        }

        if (callback != null) {
            callback.invokeCallback("\'" + JsonParser.toJson(result) + "\'");
        }

        return JsonParser.toJson(result);
    }
}
