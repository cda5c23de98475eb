/*
 * Implements the pure web view api by constructing a new PureWebview from the given context and
 * parameters on every call, so no instance is reused between callers.
 */
package com.yy.mobile.ui.webviewutil;

import android.content.Context;

import com.yy.mobile.ui.webview.purewebview.IPureWebview;
import com.yy.mobile.ui.webview.purewebview.PureWebviewBaseApi;
import com.yy.mobile.ui.webview.purewebview.PureWebviewUtil;

public class PureWebviewApiImpl extends PureWebviewBaseApi {
    @Override
    public IPureWebview createPureWebview(Context context, PureWebviewUtil.BuilderParamter paramter) {
        return new PureWebview(context, paramter);
    }
}
