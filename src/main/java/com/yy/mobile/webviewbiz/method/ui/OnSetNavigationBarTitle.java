/*
 * Lets a web page set the native navigation bar title from the "title" field of its JSON. Parsing
 * and the title update both run inside a Runnable handed to JsMethodUtil.runInBackground, and the
 * update happens only if hasWebApi finds a web API for the UiJsParam. The page always receives a
 * default ResultData through the callback and the return value.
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

public class OnSetNavigationBarTitle {
	public static final String TAG = "OnSetNavigationBarTitle";
	public static final String DESCRIPTION = "设置导航栏标题";

	@JsMethod(methodName = "setNavigationBarTitle", module = "ui", description = DESCRIPTION)
	public String invoke(@Param(type=ParamType.JSON_PARAM) final String json,
			@Param(type=ParamType.JS_PARAM) final UiJsParam param,
			@Param(type=ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
		MLog.info("zhangsan", "invoke onSetNavigationBarTitle：" + json);

		ResultData data = new ResultData();
		
		// Parsing happens inside the Runnable, so malformed JSON is only logged there and cannot
		// change the reply below.
		JsMethodUtil.runInBackground(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(json);
					// getString throws JSONException when "title" is absent, and the catch below
					// absorbs it, so no title is set in that case.
					if (jsonObject.getString("title") != null) {
						if(JsMethodUtil.hasWebApi(param)){
							JsMethodUtil.getWebApi(param).setNavigationBarTitle(jsonObject.getString("title"));
						}
					}
				} catch (Exception e) {
					MLog.errorWithThrowableTag(TAG, "error jsSupportWebAcitivity is null", e);
				}
			}
		});

		// The callback runs once runInBackground returns and carries no outcome from the Runnable.
		if (callback != null) {
			callback.invokeCallback("'" + JsonParser.toJson(data) + "'");
		}
		return JsonParser.toJson(data);
	}

}
