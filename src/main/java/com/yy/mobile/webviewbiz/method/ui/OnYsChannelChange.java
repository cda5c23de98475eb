/*
 * Turns a web page's channel-switch request into an RxBus event. The event carries a top and a sub
 * channel id, read from the "topcid" and "subcid" fields of the JSON argument. The page receives a
 * default ResultData through the optional callback and the return value, even when parsing fails.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IJscallMethodClient_ys_channelChange_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class OnYsChannelChange {
	public static final String TAG = "OnYsChannelChange";
	public static final String DESCRIPTION = "切换频道";
	
	@JsMethod(module = "ui", methodName = "ys_channelChange", description = DESCRIPTION)
	public String invoke(
			@Param(type = ParamType.JSON_PARAM) String json,
			@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
		if (!MLog.isDebugMode()) {
			MLog.verbose("zhangsan", "invoke onYsChannelChange");
		}
		
		ResultData data = new ResultData();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// optString returns "" for a missing key and converts numbers to text, so both ids may
			// arrive as strings or numbers before StringUtils.safeParseLong handles them.
			long topCid = StringUtils.safeParseLong(jsonObject.optString("topcid"));
			long subCid = StringUtils.safeParseLong(jsonObject.optString("subcid"));
			RxBus.getDefault().post(new IJscallMethodClient_ys_channelChange_EventArgs(topCid, subCid));
		} catch (Exception e) {
			// Failures are only logged, so the page still gets the default result.
			MLog.errorWithThrowableTag(TAG, "onYsChannelChange error ", e);
		}

		if (callback != null) {
			callback.invokeCallback("'" + JsonParser.toJson(data) + "'");
		}
		return JsonParser.toJson(data);
	}
}
