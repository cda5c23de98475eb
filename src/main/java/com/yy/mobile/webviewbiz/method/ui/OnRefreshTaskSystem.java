/*
 * Forwards an integer "type" from a web page's JSON to RxBus as a task-system refresh event. It
 * then replies with a default ResultData through the optional callback and the return value.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_onRefreshTaskSystem_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class OnRefreshTaskSystem {
	public static final String TAG = "OnRefreshTaskSystem";
	public static final String DESCRIPTION = "设置导航栏标题";

	@JsMethod(methodName = "onRefreshTaskSystem", module = "ui", description = DESCRIPTION)
	public String invoke(
			@Param(type=ParamType.JSON_PARAM) String param,
			@Param(type=ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
		ResultData data = new ResultData();
		try {
			JSONObject jsonObject = new JSONObject(param);
			// optInt yields 0 when "type" is missing or not numeric, so {} posts an event with
			// type 0.
			int type = jsonObject.optInt("type");
			RxBus.getDefault().post(new IWebViewClient_onRefreshTaskSystem_EventArgs(type));
		} catch (Exception e) {
			// Parse or post failures are only logged, and the page still receives the default
			// result rather than an error code.
			MLog.errorWithThrowable(TAG, e);
		}
		if (callback != null) {
			callback.invokeCallback("'" + JsonParser.toJson(data) + "'");
		}
		return JsonParser.toJson(data);
	}
}
