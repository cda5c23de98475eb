/*
 * Handles a web page's report of a password-recovery outcome by parsing the JSON argument. When
 * its "code" field is "0", it posts an RxBus event and asks JsMethodUtil to finish the activity
 * tied to the UiJsParam. A JSON error produces a ResultData with code -1 and the exception
 * message. Otherwise the untouched ResultData goes to the optional callback and is returned.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onGetBackPwdSuccess_EventArgs;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class OnGetBackPasswordResult {
	public static final String DESCRIPTION = "找回密码结果回调，客户端会退出当前页面到根页面去";
	
	@JsMethod(methodName = "onGetBackPasswordResult", module = "ui", description = DESCRIPTION)
	public String invoke(
			@Param(type=ParamType.JSON_PARAM) String jsonStr,
			@Param(type=ParamType.JS_PARAM) UiJsParam param,
			@Param(type=ParamType.JS_CALLBACK)IApiModule.IJSCallback callback) {
		ResultData data = new ResultData();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// getString throws JSONException when "code" is absent, which sends control to the
			// error branch below.
			String code = jsonObject.getString("code");
			// Any other value, such as "1", leaves the page open and still returns the default
			// result.
			if(code.equals("0")){
				MLog.info("UIModule", "onGetBackPasswordResult success!");
				RxBus.getDefault().post(new IAuthClient_onGetBackPwdSuccess_EventArgs());
				JsMethodUtil.finishActivity(param);
			}
		} catch (JSONException e) {
			// Only JSONException reaches here, so an exception from the event post or from
			// finishActivity propagates to the caller and no callback is made.
			data.code = -1;
			data.msg = e.getMessage();
			MLog.error("UIModule", "onGetBackPasswordResult error="+e);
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
