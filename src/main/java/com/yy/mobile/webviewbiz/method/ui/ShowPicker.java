/*
 * Provides the JS method "showPicker" in the "ui" module. It obtains a DialogLinkManager and opens
 * a multi-picker dialog configured from the JSON parameter. The picker's confirmed result is
 * passed to the JS callback in single quotes. The method returns a quoted JSON empty string at
 * once, whether or not the picker opened.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.dialog.multipicker.MultiPickerDialogManager;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

public class ShowPicker {

    public static final String description = "打开选择器";

    /**
     * 打开picker.
     */
    @JsMethod(description = description, methodName = "showPicker", module = "ui")
    public String invoke(
            @Param(type = ParamType.JSON_PARAM) String param,
            @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        // If no manager is returned, no picker opens and the callback is never invoked.
        DialogLinkManager mDialogManager = JsMethodUtil.getDialogLinkManager5((Context) null);
        if (mDialogManager != null) {
            MultiPickerDialogManager.showMultiPickerDialog(mDialogManager, param, new MultiPickerDialogManager.OnMultiPickerCallback() {
                @Override
                public void onOk(String result) {
                    callback.invokeCallback("'" + result + "'");
                }
            });
        }
        // This immediate return carries no picker data; the selection arrives only through onOk.
        return "'" + JsonParser.toJson("") + "'";
    }
}
