/*
 * Handles a web page's report of a password-change outcome. When the JSON "code" field is "0", it
 * asks JsMethodUtil to finish the activity tied to the UiJsParam; unlike the recovery handler, it
 * posts no event. A JSON error yields ResultData code -1 with the exception message, otherwise the
 * default ResultData is sent and returned.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class OnModifyPasswordResult {
	public static final String DESCRIPTION = "修改密码结果回调，客户端会退出当前页面到根页面去";
	
	@JsMethod(methodName = "onModifyPasswordResult", module = "ui", description = DESCRIPTION)
	public String invoke(
			@Param(type=ParamType.JSON_PARAM) String jsonStr,
			@Param(type=ParamType.JS_PARAM) UiJsParam param,
			@Param(type=ParamType.JS_CALLBACK)IApiModule.IJSCallback callback) {
		ResultData data = new ResultData();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// A missing "code" key makes getString throw JSONException, which leads to the -1
			// result.
			String code = jsonObject.getString("code");
			// Codes other than "0" leave the page open and report the default result.
			if(code.equals("0")){
				MLog.info("UIModule", "onModifyPasswordResult success!");
				JsMethodUtil.finishActivity(param);
			}
		} catch (JSONException e) {
			// Only JSONException is caught, so a failure inside finishActivity propagates without
			// invoking the callback.
			data.code = -1;
			data.msg = e.getMessage();
			MLog.error("UIModule", "onModifyPasswordResult error="+e);
			if (callback != null) {
				callback.invokeCallback("'" + JsonParser.toJson(data) + "'");
			}
			return JsonParser.toJson(data);
		}
		if (callback != null) {
			callback.invokeCallback("'" + JsonParser.toJson(data) + "'");
		}
		return JsonParser.toJson(data);
	}
}
