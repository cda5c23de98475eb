package com.yy.mobile.util.javascript.apiModule;

import android.content.Context;

/**
 * A named group of JS-callable methods; {@link #invoke} runs the method of that name.
 */
public interface IApiModule {

    String moduleName();

    JsInvokeResult invoke(String methodName, String jsonParam, IJSCallback jsCallback);

    void release();

    /**
     * One JS-callable method of a module.
     */
    interface IApiMethod {
        String methodName();

        String invoke(String jsonParam, IJSCallback jsCallback, Context context);
    }

    /**
     * Hands a JSON result back to the page's callback.
     */
    interface IJSCallback {
        void invokeCallback(String jsonStr);
    }

    /**
     * What invoke returned and whether a method of that name was found.
     */
    class JsInvokeResult {
        public boolean handled;
        public String result = "";
    }
}
