/*
 * Posts a parameterless RxBus event asking for the top web view to be shown. It replies with a
 * default ResultData through the optional callback and the return value.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IJscallMethodClient_ys_showTopWebView_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class OnYsShowTopWebView {
	public static final String DESCRIPTION = "显示顶层WebView";
	
	@JsMethod(module = "ui", methodName = "ys_showTopWebView", description = DESCRIPTION)
	public String invoke(
			@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
		if (!MLog.isDebugMode()) {
			MLog.verbose("zhangsan", "invoke onYsShowTopWebView");
		}

		ResultData data = new ResultData();
		// An exception from this post is not caught and would skip the callback below.
		RxBus.getDefault().post(new IJscallMethodClient_ys_showTopWebView_EventArgs());

		if (callback != null) {
			callback.invokeCallback("'" + JsonParser.toJson(data) + "'");
		}
		return JsonParser.toJson(data);
	}
}
