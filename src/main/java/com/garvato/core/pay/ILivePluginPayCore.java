/*
 * Declares in-live payment calls that report back through an IJSCallback, plus a check of whether
 * payment is available.
 */
package com.garvato.core.pay;

import android.app.Activity;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * 直播中的支付相关
 */
public interface ILivePluginPayCore {

    void pay(int type, String content, final IApiModule.IJSCallback callback);

    void payFromActivity(Activity activity, String content, final IApiModule.IJSCallback callback);

    void queryPayStatus(String statusContent,final IApiModule.IJSCallback callback);
    //是否可以支付
    boolean isPayAvailable();
}
