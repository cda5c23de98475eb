/*
 * Serves the JS module named shenqu by forwarding every call to a JsModuleFinder bound to that
 * name, together with a UiJsParam that carries a weak reference to the hosting activity.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import android.app.Activity;

import com.yy.mobile.js.JsBinders;
import com.yy.mobile.js.JsModuleFinder;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;

import java.lang.ref.WeakReference;

/**
 * JS 的 shenqu 模块，方法由 JsModuleFinder 查找并调用
 */
public class ShenQuDataModule extends BaseApiModule {

    public static final String MODULE_NAME = "shenqu";
    public static final String TAG = "ShenQuDataModule";

    /**
     * Weak so the module does not keep the activity alive; stays null when constructed with a null
     * activity.
     */
    public WeakReference<Activity> activityRef = null;
    public UiJsParam jsParam;
    public JsModuleFinder moduleFinder = new JsModuleFinder(MODULE_NAME);

    public ShenQuDataModule(Activity activity) {
        if(activity != null) {
            activityRef = new WeakReference<>(activity);
        }
        onEventBind();
    }

    @Override
    public String moduleName() {
        return MODULE_NAME;
    }

    @Override
    public JsInvokeResult invoke(String methodName, String jsonParam,
                                 IJSCallback jsCallback) {

        if (jsParam == null) {
            jsParam = new UiJsParam();
        }

        // Set on every call so the finder always sees the current holder, which may be null or
        // already cleared after release.
        jsParam.setContextHolder(activityRef);

        JsInvokeResult jsInvokeResult = new JsInvokeResult();

        String result = moduleFinder.invoke(methodName, jsonParam, jsCallback, jsParam);

        jsInvokeResult.result = result;

        // For unknown names the finder returns a sentinel string. In that case the JS callback is
        // told the method does not exist, handled stays false and the sentinel is left in result.
        if (JsBinders.INSTANCE.getNOT_FOUND_METHOD().equals(result)) {
            // 调用失败
            JsBinders.onMethodNoExists(jsCallback);
        } else {
            jsInvokeResult.handled = true;
        }

        return jsInvokeResult;
    }

    @Override
    public void release() {
        if (activityRef != null) {
            activityRef.clear();
        }
        onEventUnBind();

        if (moduleFinder != null) {
            moduleFinder.release();
        }
    }
}
