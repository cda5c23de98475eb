/*
 * Routes a web page's request to show web content as a popup window. The raw JSON string is
 * forwarded unchanged inside one of two RxBus events, chosen by its "windowType" field. The page
 * always receives a default ResultData through the optional callback and the return value.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openLowLayoutActWindow_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class OpenActWindow {
	public static final String TAG = "OpenActWindow";
	public static final String DESCRIPTION = "把web以弹窗形式展示（仅限直播间内）";
	
	@JsMethod(methodName = "openActWindow", module = "ui", description = DESCRIPTION)
	public String invoke(
			@Param(type=ParamType.JSON_PARAM) String param,
			@Param(type=ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
		MLog.infoTagged(TAG, "#openActWindow param:%s", param);
		if (!MLog.isDebugMode()) {
			MLog.verbose("lisi", "invoke openActWindow");
		}

		ResultData data = new ResultData();
		// 0 selects the standard window and stays in place when the field is absent or the JSON
		// fails to parse. So {"windowType":1} or any nonzero value such as 2 posts the low-layout
		// event, while malformed JSON posts the standard one.
		int windowType = 0;
		try {
			JSONObject json = new JSONObject(param);
			windowType = json.optInt("windowType");
		} catch (Exception e) {
			// Parse failures are logged at info level only and do not stop an event from being
			// posted.
			MLog.info(TAG, "openActWindow " + e.toString());
		}
		if (windowType == 0) {
			// The original param string, not the parsed object, is passed to either event.
			RxBus.getDefault().post(new IWebViewClient_openActWindow_EventArgs(param));
		} else {
			RxBus.getDefault().post(new IWebViewClient_openLowLayoutActWindow_EventArgs(param));
		}

		if (callback != null) {
			callback.invokeCallback("'" + JsonParser.toJson(data) + "'");
		}
		return JsonParser.toJson(data);
	}
}
