package com.yy.mobile.ui.webview.purewebview;

import android.content.Context;

import com.garvato.core.IBaseCore;

/**
 * Creates the plain web views that dialogs and pages embed.
 */
public interface IPurewebviewCore extends IBaseCore {
    IPureWebview createWebview(Context context, PureWebviewUtil.BuilderParamter paramter);
}
