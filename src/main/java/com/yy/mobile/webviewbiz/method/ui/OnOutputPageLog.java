/*
 * Logs the account value that a password page reports on entry. The reply is a default ResultData,
 * or code -1 with the exception message when the JSON cannot be parsed or lacks the field. Either
 * way the reply goes to the optional callback and is returned.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class OnOutputPageLog {
	public static final String DESCRIPTION = "打印进入忘记密码页用户uid的日志";
	
	@JsMethod(methodName = "onOutputPageLog", module = "ui", description = DESCRIPTION)
	public String invoke(
			@Param(type=ParamType.JSON_PARAM) String jsonStr,
			@Param(type=ParamType.JS_CALLBACK)IApiModule.IJSCallback callback) {
		ResultData data = new ResultData();
		String account = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// getString throws when "fgtpwdAccount" is absent, so a page that omits it gets code
			// -1 even though the value is only logged.
			account = jsonObject.getString("fgtpwdAccount");
			MLog.info("UIModule", "onOutputPageLog(): Modify or GetBack Password Called, User Account:"+account);
		} catch (JSONException e) {
			data.code = -1;
			data.msg = e.getMessage();
			MLog.error("UIModule", "onOutputPageLog error="+e);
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
