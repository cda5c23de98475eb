package com.yy.mobile.util.javascript.apiModule;

/**
 * A JS callback that can also run a script as given, without wrapping it as JSON.
 */
public interface INewJSCallback extends IApiModule.IJSCallback {
    void invokeCallbackWithoutJsonParse(String rawScriptStr);
}
