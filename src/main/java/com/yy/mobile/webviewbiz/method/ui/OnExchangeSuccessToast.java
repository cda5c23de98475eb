/*
 * Bridges a parameterless JavaScript call into an app-wide RxBus event. It then answers with a
 * fresh ResultData, both through the optional callback and as the return value.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICavalierClient_onExchangeSuccessToast_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class OnExchangeSuccessToast {
	public static final String TAG = "OnExchangeSuccessToast";
	public static final String DESCRIPTION = "显示任务体系兑换成功toast，同时跳转到直播间首页";
	
	@JsMethod(methodName = "onExchangeSuccessToast", module = "ui", description = DESCRIPTION)
	public String invoke(
			@Param(type=ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
		ResultData data = new ResultData();
		// Any exception from posting is only logged, so the page always receives the same
		// unchanged result.
		try {
			RxBus.getDefault().post(new ICavalierClient_onExchangeSuccessToast_EventArgs());
		} catch (Exception e) {
			MLog.errorWithThrowable(TAG, e);
		}
		if (callback != null) {
			// The callback receives the JSON wrapped in single quotes, while the return value
			// below carries the same JSON without them.
			callback.invokeCallback("'" + JsonParser.toJson(data) + "'");
		}
		return JsonParser.toJson(data);
	}
}
