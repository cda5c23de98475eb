/*
 * Handle to a created popup, exposing its web view fragment interface and its PopupComponent, both
 * non-null by signature.
 */
package com.garvato.core.webview.popup

import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface

interface IWebViewPopupWrapperInterface {
    fun getWebViewInterface(): IWebViewFragmentInterface
    fun getPopupComponent(): PopupComponent
}
