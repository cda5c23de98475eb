/*
 * Shows a native alert with a title, a message and one or two buttons described by the script's
 * JSON, and reports which button was pressed through the script callback. invoke checks that the
 * JS parameter carries an activity holder and hands the work to showAlertOnActivity, which reads
 * the options and builds the dialog on that activity's UI thread. A ResultData object shared by
 * both methods collects error codes along the failure paths. Button results go back as a quoted
 * JSON string holding "index" and "error".
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowAlertDialog {
    public final static String description = "显示一个alert提示框";

    public static final String logTag = "ShowAlertDialog";

    /**
     * The weakly held activity is resolved first, so a page whose activity has gone reports code
     * -1 in single-quoted ResultData text and no dialog is built. All option parsing happens
     * inside the runnable, so a JSON error is caught there and reported as "invalid param".
     */
    private void showAlertOnActivity(String json, final ResultData resultData, final IApiModule.IJSCallback callback,
                                     final WeakReference<Activity> activityWeakRef) {
        final Activity activity = activityWeakRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Defaults apply when keys are absent: not cancelable, not closed by an
                        // outside touch, tipCancel on, and an empty title and message.
                        boolean cancelable = jsonObject.optBoolean("cancelable", false);
                        boolean cancelOnTouchOutside = jsonObject.optBoolean("cancelOnTouchOutside", false);
                        boolean tipCancel = jsonObject.optBoolean("tipCancel", true);
                        String title = jsonObject.optString("title", "");
                        String message = jsonObject.optString("message", "");
                        JSONArray buttons = jsonObject.optJSONArray("buttons");
                        int length;
                        // A non-empty message and at least one button are both required; otherwise
                        // the else branch reports index -1 with an error text.
                        if (message.length() > 0 && buttons != null
                                && buttons.length() > 0) {
                            length = buttons.length();
                            // most 2 buttons
                            if (length > 2) {
                                length = 2;
                            }
                            boolean isNavigateVisible = false;
                            DialogLinkManager dialogLink = new DialogLinkManager(activity);
                            // One label gives an OK-only dialog that reports index 0 when pressed,
                            // and only this branch passes the cancelable and outside-touch flags
                            // parsed from the JSON.
                            if (length == 1) {
                                dialogLink.showTitleAndMessageOkDialog(title,
                                        message, buttons.optString(0), cancelable, cancelOnTouchOutside, tipCancel,
                                        new OkDialogListener() {
                                            @Override
                                            public void onOk() {
                                                try {
                                                    JSONObject result = new JSONObject();
                                                    result.put("index", 0);
                                                    result.put("error", "");

                                                    if (callback != null) {
                                                        // quote turns the object text into one JSON string
                                                        // literal, so the script receives the string form of
                                                        // {"index":0,"error":""} rather than an object.
                                                        callback.invokeCallback(JSONObject.quote(result.toString()));
                                                    }
                                                } catch (Exception e) {
                                                    MLog.errorWithThrowable(logTag, e);
                                                    // If building or sending the result fails, the
                                                    // shared ResultData is marked -1 and sent instead.
                                                    resultData.code = -1;
                                                    if (callback != null) {
                                                        callback.invokeCallback(JsonParser.toJson(resultData));
                                                    }
                                                }
                                            }
                                        }, null, false);
                            } else if (length == 2) {
                                // With two labels the first becomes the cancel button and the
                                // second the OK button, so onCancel reports index 0 and onOk index
                                // 1, matching each label's position in the array. This dialog gets
                                // fixed false and true values rather than the parsed flags.
                                dialogLink.showTitleMessageOkCancelDialog(
                                        title,
                                        message, buttons.optString(1),
                                        buttons.optString(0), false, true,
                                        new OkCancelDialogListener() {
                                            @Override
                                            public void onCancel() {
                                                try {
                                                    JSONObject result = new JSONObject();
                                                    result.put("index", 0);
                                                    result.put("error", "");
                                                    if (callback != null) {
                                                        callback.invokeCallback(JSONObject.quote(result.toString()));
                                                    }

                                                } catch (Exception e) {
                                                    MLog.errorWithThrowable(logTag, e);
                                                    resultData.code = -1;
                                                    if (callback != null) {
                                                        callback.invokeCallback(JsonParser.toJson(resultData));
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onOk() {
                                                try {
                                                    JSONObject result = new JSONObject();
                                                    result.put("index", 1);
                                                    result.put("error", "");
                                                    if (callback != null) {
                                                        callback.invokeCallback(JSONObject.quote(result.toString()));
                                                    }

                                                } catch (Exception e) {
                                                    MLog.errorWithThrowable(logTag, e);
                                                    resultData.code = -1;
                                                    if (callback != null) {
                                                        callback.invokeCallback(JsonParser.toJson(resultData));
                                                    }
                                                }
                                            }
                                        });
                            }

                            // The dialog and its window are both null-checked before the window is
                            // touched.
                            if (null != dialogLink.mDialog && null != dialogLink.mDialog.getWindow()) {
                                // True only in landscape; in portrait the window is left as it is.
                                isNavigateVisible = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

                                // Low-profile mode is applied only when the device is in landscape
                                // and also has a navigation bar.
                                if (isNavigateVisible && ScreenUtil.isNavigationBarAvailable((Context) activity)) { // 横屏、有底部导航栏的 Android 手机
                                    MLog.info(logTag, "landscape&has navigationbar");
                                    ScreenUtil.setLowProfile(dialogLink.mDialog.getWindow());
                                }
                            }
                        } else {

                            // Without a callback this error is only silent, and resultData is not
                            // updated, since all of that happens inside the check.
                            if (callback != null) {
                                JSONObject errorResult = new JSONObject();
                                errorResult.put("index", -1);
                                errorResult.put("error", "Error: message and buttons is required.");
                                resultData.code = -1;
                                resultData.data = errorResult;
                                MLog.info(logTag, "callback invoke Error: message and buttons is required.");
                                callback.invokeCallback(JSONObject.quote(errorResult.toString()));
                            }

                        }
                    } catch (Exception e) {
                        // A parse or put failure anywhere in the runnable ends here and is sent as
                        // single-quoted ResultData text with msg "invalid param".
                        MLog.errorWithThrowable(logTag, e);
                        resultData.code = -1;
                        resultData.msg = "invalid param";//参数错误
                        if (callback != null) {
                            callback.invokeCallback("\'" + JsonParser.toJson(resultData) + "\'");
                        }
                    }
                }
            });
        } else {
            MLog.error(logTag, "stop show alert dialog, invalid context.");
            resultData.code = -1;
            if (callback != null) {
                callback.invokeCallback("\'" + JsonParser.toJson(resultData) + "\'");
            }
        }
    }

    /**
     * Returns the serialized ResultData as soon as showAlertOnActivity returns. runOnUiThread runs
     * the runnable at once only when the call is already on the UI thread; otherwise later changes
     * to resultData do not reach this return value.
     */
    @JsMethod(description = description, methodName = "showAlertDialog", module = "ui")
    public String invoke(@Param(type= ParamType.JSON_PARAM) String json,
                         @Param(type = ParamType.JS_PARAM) UiJsParam jsParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        ResultData resultData = new ResultData();

        // Both the JS parameter and its context holder must be present; otherwise the code is -1
        // with an explanatory msg and no dialog is attempted.
        if (jsParam != null && jsParam.getContextHolder() != null) {
            showAlertOnActivity(json, resultData, jsCallback, jsParam.getContextHolder());
        } else {
            resultData.code = -1;
            resultData.msg = "invalid js_param or jsParam.getContextHolder is null";
            if (jsCallback != null) {
                jsCallback.invokeCallback(JSONObject.quote(resultData.toString()));
            }
        }
        return JsonParser.toJson(resultData);
    }
}
