/*
 * Handles playAnimation by passing the whole parsed JSON argument to the UI delegate's
 * playAnimation. A missing uiJsParam or delegate is not treated as an error. Code becomes -1 only
 * when parsing or the delegate call throws. Every path sends the result to any callback as JSON in
 * single quotes and returns it as JSON.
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

import org.json.JSONObject;

/**
 * 播放动画
 *
 */
public class PlayAnimation {

	public static final String TAG = "PlayAnimation";
	public static final String DESCRIPTION = "播放动画";

	@JsMethod(methodName = "playAnimation", module = "ui", description = DESCRIPTION)
	public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonParam,
						 @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
						 @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
		if (!MLog.isDebugMode()) {
			MLog.verbose(TAG, "shobal playAnimation");
		}

		ResultData result = new ResultData();
		if (uiJsParam != null) {
			try {
				if (uiJsParam.getUiDelegate() != null) {
					// Parsed only once a delegate exists, so invalid JSON goes unnoticed when
					// there is no delegate.
					JSONObject jsObj = new JSONObject(jsonParam);
					uiJsParam.getUiDelegate().playAnimation(jsObj);
				}
			} catch (Exception e) {
				MLog.error(TAG, "stop invoke popViewController,invalid context.");
				result.code = -1;
			}
		}

		if (callback != null) {
			callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
		}
		return JsonParser.toJson(result);
	}
}
