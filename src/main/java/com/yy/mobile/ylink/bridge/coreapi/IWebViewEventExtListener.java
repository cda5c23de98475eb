package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * IWebViewEventListener that also answers the page's JavaScript calls.
 */
public interface IWebViewEventExtListener extends IWebViewEventListener {

    String invokeFromWebPage(String method, String json, String original, IApiModule.IJSCallback callback, Context context);
}
