/*
 * Handles JS calls for the ui module by trying sources in a fixed order. First the command-action
 * core: a match on its version string calls invokeAsync and a match on its name calls invokeSync.
 * Then the delegate handles listed web-page methods, then the inherited method module, and last
 * the plugin custom methods and host-registered methods. The first three sources return at once on
 * a match; the last two are consulted only when nothing earlier handled the call.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import android.app.Activity;

import com.yy.mobile.js.module.AbsMethodModule;
import com.yy.mobile.main.yycommand.IYYCommandAction;
import com.yy.mobile.model.store.HostState;
import com.yy.mobile.model.store.HostStore;
import com.yy.mobile.ui.utils.js.delegate.UIDelegateExtend;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.jscallmethod.IJsMethodPluginCore;

import java.util.Map;

public class UiModule extends AbsMethodModule {

    public static final String TAG = "UiModule";
    public static final String MODULE_NAME = "ui";

    /**
     * Passed to every handler as the context and held strongly for as long as the module exists.
     */
    public final Activity activity;
    public final UIDelegateExtend delegate;

    public UiModule(Activity activity, UIDelegateExtend delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    @Override
    public String moduleName() {
        return MODULE_NAME;
    }

    @Override
    public IApiModule.JsInvokeResult invoke(String methodName, String jsonParam, IApiModule.IJSCallback jsCallback) {
        MLog.info(TAG, "invoke() called : method=" + methodName + " , param=" + jsonParam);
        IApiModule.JsInvokeResult jsInvokeResult = new IApiModule.JsInvokeResult();
        String result = "";
        jsInvokeResult.result = result;
        IYYCommandAction iyyCommandAction = CoreFactory.getCore(IYYCommandAction.class);
        // If the version and the name both equal the method name, the async branch is taken
        // because it is checked first.
        if(iyyCommandAction != null && iyyCommandAction.getVersion().equals(methodName)) {
            result = iyyCommandAction.invokeAsync(jsonParam,jsCallback,activity);
            jsInvokeResult.result = result;
            jsInvokeResult.handled = true;
            return jsInvokeResult;
        }else if(iyyCommandAction != null && iyyCommandAction.getName().equals(methodName)) {
            result = iyyCommandAction.invokeSync(jsonParam,jsCallback,activity);
            jsInvokeResult.result = result;
            jsInvokeResult.handled = true;
            return jsInvokeResult;
        }

        // 网页相关方法交给 delegate 处理
        if(JsMethodManager.isWebPageMethod(methodName) && delegate != null) {
            result = delegate.invokeFromWebPage(MODULE_NAME, methodName, jsonParam, jsCallback, activity);
            jsInvokeResult.result = result;
            jsInvokeResult.handled = true;
            return jsInvokeResult;
        }

        // super.invoke replaces the whole result object, so the empty default built above is
        // discarded here.
        jsInvokeResult = super.invoke(methodName, jsonParam, jsCallback);
        if (!jsInvokeResult.handled) {


            //分别从插件外部 模块内部，其他jssdk来源里查找方法。
            Map<String, IApiModule.IApiMethod> customApiMethods = ICoreManagerBase.getCore(IJsMethodPluginCore.class).getCustomApiMethods();
            if (customApiMethods != null) {
                IApiModule.IApiMethod customsApi = customApiMethods.get(methodName);
                if (customsApi != null) {
                    result = customsApi.invoke(jsonParam, jsCallback, activity);

                    jsInvokeResult.result = result;
                    jsInvokeResult.handled = true;
                }
            }

            // Checked even after a custom method has run. If both maps hold the name, both methods
            // are invoked and the host method's result is the one returned.
            HostState hostState = HostStore.INSTANCE.getState();
            if(hostState != null) {
                Map<String, IApiModule.IApiMethod> hostApiMethod = hostState.getUiModuleApiMethods();
                if(hostApiMethod != null) {
                    IApiModule.IApiMethod hostApi = hostApiMethod.get(methodName);
                    if (hostApi != null) {
                        result = hostApi.invoke(jsonParam, jsCallback, activity);

                        jsInvokeResult.result = result;
                        jsInvokeResult.handled = true;
                    }
                }
            }
        }
        return jsInvokeResult;
    }

}
