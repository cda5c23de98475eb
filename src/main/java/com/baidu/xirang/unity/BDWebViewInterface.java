/*
 * Native operations that BDWebView implements: evaluating script in the page, closing the hosting
 * window and answering a request through a NativeBridge.ReturnCall.
 */
package com.baidu.xirang.unity;

import android.webkit.ValueCallback;

public interface BDWebViewInterface {

    void nativeEvaluateJs(String js, ValueCallback<String> valueC);

    void nativeBridgeClose();

    void nativeHandleZidCall(final NativeBridge.ReturnCall resultCb);

}
