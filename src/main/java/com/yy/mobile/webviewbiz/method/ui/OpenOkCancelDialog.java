/*
 * Handles openOkCancelDialog. It reads title, message and up to two button labels from the JSON
 * argument and shows an OkCancelTitleDialog through the dialog manager. Pressing OK or cancel
 * sends the callback a JSON object with index 1 or 0 and an empty error, then dismisses the
 * dialog. The method returns "true" at once, before the user answers. It does the same when
 * parsing fails or no manager is found, and in those cases the callback is never invoked.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.dialog.OkCancelTitleDialog;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开确认/取消对话框
 *
 */
public class OpenOkCancelDialog {

    public static final String TAG = "OpenOkCancelDialog";
    public static final String DESCRIPTION = "打开确认/取消对话框";

    @JsMethod(methodName = "openOkCancelDialog", module = "ui", description = DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsParam,
                               @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        // Declared before the try so the listener below can capture it. A null manager means no
        // dialog is shown.
        DialogLinkManager dialogManager = JsMethodUtil.getDialogLinkManager5((Context)null);
        try {
            JSONObject data = new JSONObject(jsParam);
            String title = data.optString("title", "");
            String message = data.optString("message", "");
            // optJSONArray gives null when "buttons" is absent. An empty array is used instead.
            JSONArray buttons = data.optJSONArray("buttons");
            if (buttons == null) {
                buttons = new JSONArray();
            }
            // The first label becomes the OK text and the second the cancel text. With ["Yes"] the
            // cancel text is "", and with no array both are empty.
            String okText = buttons.length() > 0 ? buttons.optString(0) : "";
            String cancelText = buttons.length() > 1 ? buttons.optString(1) : "";
            if (dialogManager != null) {
                // The constructor takes the cancel text before the OK text, the reverse of their
                // order in the buttons array.
                dialogManager.showDialog(new OkCancelTitleDialog(title, message, cancelText, 0,
                        okText, 0, true, new OkCancelDialogListener() {
                    @Override
                    public void onOk() {
                        try {
                            JSONObject result = new JSONObject();
                            result.put("index", 1);
                            result.put("error", "");
                            if (callback != null) {
                                // JSONObject.quote turns the object's text into an escaped JSON
                                // string literal, so the page receives {"index":1,"error":""} as a
                                // double-quoted string.
                                callback.invokeCallback(JSONObject.quote(result.toString()));
                            }
                        } catch (JSONException e) {
                            MLog.errorWithThrowableTag(TAG, "openOkCancelDialog onOk", e);
                        }
                        // Runs after the try, so the dialog closes even when building the result
                        // throws.
                        dialogManager.dismissDialog();
                    }
                    @Override
                    public void onCancel() {
                        try {
                            JSONObject result = new JSONObject();
                            // Cancel reports index 0 although its label came from buttons[1], and
                            // OK reports 1 although its label came from buttons[0].
                            result.put("index", 0);
                            result.put("error", "");
                            if (callback != null) {
                                callback.invokeCallback(JSONObject.quote(result.toString()));
                            }
                        } catch (JSONException e) {
                            MLog.errorWithThrowableTag(TAG, "openOkCancelDialog onCancel", e);
                        }
                        dialogManager.dismissDialog();
                    }
                }));
            }

        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "openOkCancelDialog", e);
        }
        return "true";
    }
}
