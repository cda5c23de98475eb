/*
 * Parses a title and a list of button labels from the script's JSON, builds one ButtonItem per
 * label, and shows them as a common popup dialog through a DialogLinkManager. Each button's click
 * reports its zero-based position to the script callback, so the script can match the click to its
 * own array. The method returns a serialized true right away, whether or not a dialog appeared,
 * because the click result only arrives later through the callback.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.dialog.ButtonItem;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowActionSheet {
    public final static String description = "列表弹窗，比如按钮可能是buttons:[‘拍照’,‘相册’]";

    public static final String logTag = "ShowActionSheet";

    @JsMethod(description = description, methodName = "showActionSheet", module = "ui")
    public String invoke(@Param(type= ParamType.JSON_PARAM) String json, @Param(type = ParamType.JS_PARAM) UiJsParam jsParam,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback) {
        String title = "";
        List<ButtonItem> buttons = new ArrayList<>();
        try {
            JSONObject options = new JSONObject(json);
            title = options.optString("title", "");
            // A missing or non-array "buttons" value gives null here, so the length call below
            // throws and the catch leaves the button list empty.
            JSONArray buttonArray = options.optJSONArray("buttons");
            int buttonCounter = buttonArray.length();
            for (int index = 0; index < buttonCounter; index++) {
                // The loop index is copied into a final local so each anonymous listener captures
                // its own position: with buttons ["a","b"], tapping "b" sends 1.
                final int i = index;
                buttons.add(
                        new ButtonItem(buttonArray.getString(i), new ButtonItem.OnClickListener() {
                            @Override
                            public void onClick() {
                                jsCallback.invokeCallback(JsonParser.toJson(i));
                            }
                        })
                );

            }
        } catch (Throwable e) {
            // Parse failures are only logged, and the title and any buttons already added are
            // kept.
            MLog.errorWithThrowable(logTag, e);
        }

        if (jsParam != null) {
            jsParam.getUiDelegate();
        }
        DialogLinkManager dialogLinkManager = JsMethodUtil.getDialogLinkManager5((Context) null);
        // An empty button list shows nothing, yet the method still returns true.
        if(buttons.size() > 0) {
            if (dialogLinkManager != null) {
                dialogLinkManager.showCommonPopupDialog(!TextUtils.isEmpty(title) ? title : "", buttons, true, true);
            }
        }
        return JsonParser.toJson(true);
    }
}
