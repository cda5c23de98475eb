/*
 * Handles the JavaScript call "ui.showThreeButtonDialog". invoke creates a ResultData, checks that
 * a context holder is present, and passes the JSON argument to showAlertDialog. showAlertDialog
 * parses a title, a message and a buttons array, then shows a dialog built from a custom layout.
 * Each button sends its index back through the JS callback and closes the dialog. invoke returns
 * as soon as the dialog is shown, so its return value reports only setup failures, while the
 * user's choice arrives later through the callback. The same ResultData is shared by the return
 * value, the error branch and the click listeners' failure path.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowThreeButtonDialog {

    public static final String TAG = "ShowThreeButtonDialog";
    public static final String DESCRIPTION = "弹出警告对话框";

    /**
     * {"title":"title text", "message":"message text",
     * "buttons":["button0","button1","button3"]}
     */
    private void showAlertDialog(String param, final ResultData result, final IApiModule.IJSCallback callback,
            WeakReference<Activity> contextWeakReference) {
        // The Activity is held only weakly; if it has already been collected, the method marks the
        // result -1 and returns without notifying the callback.
        final Activity context = contextWeakReference.get();
        if (context == null) {
            MLog.warn(TAG, "stop show alert dialog, invalid context.");
            result.code = -1;
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(param);
            // optString with an empty default means a missing title shows as an empty title
            // instead of throwing.
            String title = jsonObject.optString("title", "");
            String msg = jsonObject.optString("message", "");
            JSONArray jsonArray = jsonObject.optJSONArray("buttons");

            // Only a non-empty message decides whether the dialog appears. The buttons array is
            // checked separately below, so a dialog with a message but without exactly three
            // buttons still shows, with the layout's button views left unlabelled by this code and
            // with no listeners.
            if (msg.length() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with a null root because the view is handed to the dialog builder
                // rather than attached to a parent.
                View content = inflater.inflate(R.layout.layout_uimodule_morebutton_dialog, null);
                builder.setView(content);
                // The dialog is created before the listeners are attached so each listener can
                // capture this final reference and dismiss it.
                final AlertDialog dialog = builder.create();

                TextView tvTitle = content.findViewById(R.id.tv_title);
                TextView tvContent = content.findViewById(R.id.tv_msg);
                tvTitle.setText(title);
                tvContent.setText(msg);

                // Exactly three labels are required; for example, an array of length 2 or 4 skips
                // all label and listener setup.
                if (jsonArray != null && jsonArray.length() == 3) {
                    TextView btn0 = content.findViewById(R.id.btn_0);
                    TextView btn1 = content.findViewById(R.id.btn_1);
                    TextView btn2 = content.findViewById(R.id.btn_2);

                    // optString turns a non-string entry into its string form and a null entry
                    // into an empty label.
                    btn0.setText(jsonArray.optString(0));
                    btn1.setText(jsonArray.optString(1));
                    btn2.setText(jsonArray.optString(2));

                    btn0.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("index", 0);
                                json.put("error", "");
                                if (callback != null) {
                                    // The payload {"index":0,"error":""} is passed through
                                    // JSONObject.quote, so the JS side receives it as an escaped
                                    // JSON string literal rather than as an object.
                                    callback.invokeCallback(JSONObject.quote(json.toString()));
                                }
                            } catch (Exception e) {
                                MLog.exception(TAG, e);
                                // Failures at click time reuse the shared result. invoke has long
                                // since returned, so the code -1 reaches JS only through this
                                // callback.
                                result.code = -1;
                                if (callback != null) {
                                    callback.invokeCallback(JsonParser.toJson(result));
                                }
                            }

                            // Dismissal happens after the callback, whether or not the callback
                            // succeeded.
                            dialog.dismiss();
                        }
                    });

                    // Same flow as the first button, reporting index 1.
                    btn1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("index", 1);
                                json.put("error", "");
                                if (callback != null) {
                                    callback.invokeCallback(JSONObject.quote(json.toString()));
                                }
                            } catch (Exception e) {
                                MLog.exception(TAG, e);
                                result.code = -1;
                                if (callback != null) {
                                    callback.invokeCallback(JsonParser.toJson(result));
                                }
                            }
                            dialog.dismiss();
                        }
                    });

                    // Same flow as the first button, reporting index 2.
                    btn2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("index", 2);
                                json.put("error", "");
                                if (callback != null) {
                                    callback.invokeCallback(JSONObject.quote(json.toString()));
                                }
                            } catch (Exception e) {
                                MLog.exception(TAG, e);
                                result.code = -1;
                                if (callback != null) {
                                    callback.invokeCallback(JsonParser.toJson(result));
                                }
                            }
                            dialog.dismiss();
                        }
                    });
                }
                // Shown even when the buttons were not wired, so such a dialog can only be closed
                // by the system's own cancel handling.
                dialog.show();
            } else {
                // The result is marked -1 only when a callback exists. Without a callback, invoke
                // returns the result unchanged even though no dialog was shown.
                if (callback != null) {
                    JSONObject json = new JSONObject();
                    json.put("index", -1);
                    json.put("error", "Error: message and buttons is required.");
                    result.code = -1;
                    result.data = json;
                    callback.invokeCallback(JsonParser.toJson(result));
                }
            }
        } catch (Exception e) {
            // A malformed JSON argument ends up here: the result is marked -1 and returned by
            // invoke, and no callback is sent.
            MLog.exception(TAG, e);
            result.code = -1;
        }
    }

    @JsMethod(module = "ui", methodName = "showThreeButtonDialog", description = DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String str,
            @Param(type = ParamType.JS_PARAM) UiJsParam param,
            @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        final ResultData result = new ResultData();
        // With a missing param or context holder, the default result is returned and the callback
        // is never invoked.
        if (param == null || param.getContextHolder() == null) {
            return JsonParser.toJson(result);
        }
        showAlertDialog(str, result, callback, param.getContextHolder());
        return JsonParser.toJson(result);
    }
}
