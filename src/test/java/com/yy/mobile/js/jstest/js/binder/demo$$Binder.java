/*
 * Answers only the method "echo" of the module "demo". The raw param text is wrapped into an
 * object under the key "echo", passed to the callback when one is given, and returned. inject and
 * release do nothing.
 */
package com.yy.mobile.js.jstest.js.binder;

import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

/** Shaped like the generated binders: routes method "echo" of module "demo" to its handler. */
public class demo$$Binder implements JsBinder {
    @Override
    public void inject(Object any) {
    }

    @Override
    public String getModuleName() {
        return "demo";
    }

    @Override
    public boolean contains(String method) {
        return "echo".equals(method);
    }

    @Override
    public String invoke(Object any, String method, String param, IApiModule.IJSCallback callback, JsApiParam jsParam) {
        // The param is concatenated without being parsed, so the answer is valid JSON only when
        // the param is; {"a":1} gives {"echo":{"a":1}}.
        String answer = "{\"echo\":" + param + "}";
        // The callback may be null, as in a call that passes none.
        if (callback != null) {
            callback.invokeCallback(answer);
        }
        return answer;
    }

    @Override
    public void release(Object any) {
    }
}
