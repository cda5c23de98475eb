/*
 * Implements the launchLivePlugin JS method, which turns a JSON request into a plugin-load event
 * on RxBus. The plugin task ID and the entry source are required and the business ID is optional.
 * They travel in a Bundle, and the event is posted on the UI thread of the calling Activity. The
 * result code and message are returned and, when a callback is given, also passed to it.
 */
package com.yy.jsapi.methods.uimodulemethod;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_loadPluginByTaskId_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动直播间插件中心插件
 */
public class LaunchLivePlugin {
    public final static String description = "启动直播间插件中心插件";
    public final static String TAG = "LaunchLivePlugin";

    /**
     * pluginid_android 必填 插件taskID
     * business_id 非必填
     * from 必填 入口
     */
    @JsMethod(methodName = "launchLivePlugin", description = description, module = "ui")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        final ResultData resultData = new ResultData();
        MLog.info(TAG, "launchLivePlugin");
        try {
            JSONObject object = new JSONObject(param);
            // getString throws when pluginid_android or from is absent, which lands in the outer
            // catch and yields code -1.
            String taskId = object.getString("pluginid_android");
            // Example: "12345" becomes 12345L, while "abc" throws NumberFormatException and also
            // yields code -1.
            final long taskIdLong = Long.valueOf(taskId);
            String from = object.getString("from");
            String businessId;
            try {
                // A missing business_id is not fatal: it is logged and replaced with an empty
                // string.
                businessId = object.getString("business_id");
            } catch (JSONException e) {
                MLog.error(TAG, "parse business id error");
                businessId = "";
            }

            final Bundle bundle = new Bundle();
            bundle.putString("from", from);
            bundle.putString("business_id", businessId);
            MLog.info(TAG, "launchLivePlugin pluginid=" + taskId + "," + "businessId=" + businessId + "," + "from=" + from);
            // When context is not an Activity nothing is posted, and resultData is left as
            // constructed.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.getDefault().post(new IPluginCenterClient_loadPluginByTaskId_EventArgs(taskIdLong, bundle, true));
                    }
                });
            }
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "parse json error", e);
            resultData.code = -1;
            resultData.msg = "error";
        }
        if (callback != null) {
            // The callback receives the JSON wrapped in single quotes, while the return value is
            // the bare JSON.
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
