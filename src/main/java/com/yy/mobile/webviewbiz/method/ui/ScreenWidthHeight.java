/*
 * Answers the "screenWidthHeight" JS call with the screen size in dp. ResolutionUtils gives the
 * pixel width and height of the Activity, which are converted to dp, truncated to int, and sent to
 * the callback as a JSON object with keys screenWidthDp and screenHeightDp. The method's return
 * value is the serialized default ResultData on every path, so the measurements reach the page
 * only through the callback.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * 【一件】获取屏幕宽高dp
 */
public class ScreenWidthHeight {
    public static final String LOG_TAG="ScreenWidthHeight";
    public static final String DESCRIPTION = "【一件】获取屏幕宽高dp";
    @JsMethod(description = ScreenWidthHeight.DESCRIPTION, methodName = "screenWidthHeight", module = "ui")
    public String invoke(
            @Param(type = ParamType.CONTEXT) Context context,
            @Param(type = ParamType.JS_PARAM) UiJsParam jsParam,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback){
        ResultData data = new ResultData();

        if(jsParam!=null){
            jsParam.getUiDelegate();
        }

        // A null or non-Activity context leaves activity null, which skips the measurement and the
        // callback entirely.
        Activity activity = context != null && context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            try {
                int widthPixel = ResolutionUtils.getScreenWidth(activity);
                int heightPixel = ResolutionUtils.getScreenHeight(activity);
                // The int cast truncates toward zero, so a fractional result such as 359.66 dp is
                // reported as 359.
                int widthDp = (int) ResolutionUtils.convertPixelsToDp(widthPixel, activity);
                int heightDp = (int) ResolutionUtils.convertPixelsToDp(heightPixel, activity);

                MLog.info(LOG_TAG,"screenWidthHeight widthDp:" + widthDp + " heightDp:" + heightDp);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("screenWidthDp", widthDp);
                jsonObject.put("screenHeightDp", heightDp);

                // Without a callback, the values are still computed and logged but not delivered.
                if(jsCallback!=null){
                    MLog.info(LOG_TAG,"web get screenWidthHeight dp info:" + jsonObject);
                    jsCallback.invokeCallback(jsonObject.toString());
                }
            }catch (Exception e){
                // If measuring or building the JSON fails, the page receives the plain string "0"
                // instead of an object.
                jsCallback.invokeCallback("0");
                MLog.error(LOG_TAG,"screenWidthHeight error:" + e.getMessage());
            }
        }

        return JsonParser.toJson(data);
    }
}
