/*
 * Creates pure web views by getting PureWebviewBaseApi from CoreApiManager and passing it the
 * given context and builder parameters.
 */
package com.yy.mobile.ui.webview.purewebview;

import android.content.Context;

import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.garvato.core.AbstractBaseCore;

public class PureWebviewCoreImpl extends AbstractBaseCore implements IPurewebviewCore {
    @Override
    public IPureWebview createWebview(Context context, PureWebviewUtil.BuilderParamter paramter) {
        return CoreApiManager.getInstance().getApi(PureWebviewBaseApi.class).createPureWebview(context, paramter);
    }
}
