package com.yy.mobile.util.javascript.apiModule;

import android.content.Context;

/**
 * A JS module: JS calls reach {@link #invoke} by module name and method name.
 */
public interface IApiModule {
    String moduleName();

    JsInvokeResult invoke(String method, String param, IJSCallback callback);

    void release();

    /** Hands a result back to the page. */
    interface IJSCallback {
        void invokeCallback(String result);
    }

    /** One method of a module, found by its name. */
    interface IApiMethod {
        String methodName();

        String invoke(String param, IJSCallback callback, Context context);
    }

    /** What a call returned, and whether a handler took it. */
    class JsInvokeResult {
        public String result;
        public boolean handled;
    }
}
