/*
 * Abstract api whose single method builds an IPureWebview from a context and builder parameters.
 */
package com.yy.mobile.ui.webview.purewebview;

import android.content.Context;

import com.yy.mobile.ylink.bridge.coreapi.BaseApi;

public abstract class PureWebviewBaseApi extends BaseApi {
    public abstract IPureWebview createPureWebview(Context context, PureWebviewUtil.BuilderParamter paramter);
}
