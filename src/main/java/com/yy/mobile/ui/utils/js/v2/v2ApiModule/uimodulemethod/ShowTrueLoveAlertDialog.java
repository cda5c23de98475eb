/*
 * Shows a native dialog described by the page's JSON. It derives a dialog type, a title, body
 * text, a second text part and two button labels, then shows a DialogFragmentForWebView under a
 * fixed tag. A click reported through the fragment's OnCallback is sent back to the page as
 * {"id":1}. Every path returns a default ResultData, whether or not the dialog appeared.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.widget.DialogFragmentForWebView;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示珍爱团弹窗
 */
public class ShowTrueLoveAlertDialog {

    public static final String LOG_TAG = "ShowTrueLoveAlertDialog";
    public static final String DESCRIPTION = "显示珍爱团弹窗";

    @JsMethod(description = DESCRIPTION, module = "ui", methodName = "showTrueLoveAlertDialog")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonStr,
                         @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {

        ResultData data = new ResultData();
        // Without an Activity there is no FragmentManager, so it returns without showing anything
        // or calling back.
        if (context == null || !(context instanceof Activity)) {
            return JsonParser.toJson(data);
        }
        try {
            JSONObject object = new JSONObject(jsonStr);

            int type = object.optInt("type", 0);
            String title = object.optString("title", "");
            String des = "";
            // des and buttons are required: getJSONObject and getJSONArray throw JSONException
            // when they are missing, and the catch below only logs it.
            JSONObject descObject = object.getJSONObject("des");
            String content = "";
            JSONArray buttons = object.getJSONArray("buttons");
            // Index 0 is the right button and index 1 the left; optString gives an empty string
            // for a missing index.
            String rightBtTxt = buttons.optString(0);
            String leftBtTxt = buttons.optString(1);

            // Any type other than 1 or 2 is passed on unchanged, with empty content and des.
            if (type == 1) {
                // For type 1 the type passed on is the button count minus one, e.g. two buttons
                // give 1 and one button gives 0; text becomes the body and medal the second part.
                type = buttons.length() - 1;
                content = descObject.optString("text");
                des = descObject.optString("medal");
            } else if (type == 2) {
                // For type 2 the second colorArray entry's range is read as a string like "[5,9]":
                // splitting on commas and dropping the first character gives begin 5, so text
                // "HelloWorld" yields content "Hello" and des "World". Only JSONException is
                // caught, so the entry, its range and a begin within the text must be valid.
                JSONArray desc = descObject.getJSONArray("colorArray");
                JSONObject descBean = desc.optJSONObject(1);
                String str = descBean.optString("range", "");
                String[] split = str.split(",");
                int begin = Integer.parseInt(split[0].substring(1));
                String text = descObject.optString("text");
                content = text.substring(0, begin);
                des = text.substring(begin);
            }

            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            // An existing fragment under this tag is reused as it is, keeping the text and
            // callback it was created with; the new JSON only takes effect when no such fragment
            // exists.
            DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("WebViewDialogTrueLove");
            if (dialogFragment == null) {
                dialogFragment = DialogFragmentForWebView.newInstance(type, title, content, des, rightBtTxt, leftBtTxt, new DialogFragmentForWebView.OnCallback() {
                    @Override
                    public void onClick() {
                        if (callback != null) {
                            Map<String, Integer> map = new HashMap<>();
                            map.put("id", 1);
                            // The reply map is serialized and wrapped in single quotes, giving
                            // '{"id":1}'.
                            callback.invokeCallback("'" + JsonParser.toJson(map) + "'");
                        }
                    }
                });
            }
            // Skipping show when the fragment is already added keeps a repeated call from adding
            // the same fragment twice.
            if (!dialogFragment.isAdded()) {
                dialogFragment.show(((Activity) context).getFragmentManager(), "WebViewDialogTrueLove");
            }
        } catch (JSONException e) {
            MLog.error(LOG_TAG, "showTrueLoveAlertDialog:" + e.getMessage());
        }

        // Parse failures never change data's code, so this is the same default result as on
        // success.
        return JsonParser.toJson(data);
    }
}
