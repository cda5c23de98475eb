package com.yy.mobile.util.javascript.apiModule;

/**
 * A callback that can also hand the page a script string as it is.
 */
public interface INewJSCallback extends IApiModule.IJSCallback {
    void invokeCallbackWithoutJsonParse(String rawScriptStr);
}
