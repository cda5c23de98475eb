package com.yy.mobile.ylink.bridge.coreapi;

/**
 * Receives the JavaScript calls of a web page: module, method name, JSON parameters and the name
 * of the page's callback.
 */
public interface IJsEventListener {

    void onJsInvoke(String module, String name, String parameters, String callback);
}
