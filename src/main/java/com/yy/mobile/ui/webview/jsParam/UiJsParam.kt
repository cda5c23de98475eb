/*
 * Bundles UI references for a cross-process API call; the two weak references let their targets be
 * collected, while uiDelegate is held strongly and may be null.
 */
package com.yy.mobile.ui.webview.jsParam

import com.yy.mobile.js.BaseCrossProcessApiParam
import com.yy.mobile.ui.common.IJsSupportWebApi
import com.yy.mobile.ui.webview.delegate.UIDelegate
import com.yy.mobile.ui.webview.purewebview.IWebviewCommonMethod
import java.lang.ref.WeakReference

class UiJsParam : BaseCrossProcessApiParam() {
    var commonMethodRef: WeakReference<IWebviewCommonMethod>? = null
    var jsSupportWebApiRef: WeakReference<IJsSupportWebApi>? = null
    var uiDelegate: UIDelegate? = null
}
