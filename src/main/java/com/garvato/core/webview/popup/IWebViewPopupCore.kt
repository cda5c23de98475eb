/*
 * Declares the service that builds a web view popup for an activity from a WebViewPopupParam, with
 * variants adding a dismiss listener, a web view event listener, or a PopupComponent subclass,
 * each returning a nullable wrapper. The last three methods act on the popup of a given
 * FragmentActivity: open a URL in it, ask whether it is showing, or dismiss it.
 */
package com.garvato.core.webview.popup

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener

interface IWebViewPopupCore {
    fun createPopup(activity: Activity, websPopupParam: WebViewPopupParam): IWebViewPopupWrapperInterface?

    fun createPopupWithDismissListener(
        activity: Activity?,
        websPopupParam: WebViewPopupParam,
        dismissListener: IWebViewPopupDismissListener?
    ): IWebViewPopupWrapperInterface?

    fun createPopupWithEventListener(
        activity: Activity?,
        websPopupParam: WebViewPopupParam,
        dismissListener: IWebViewPopupDismissListener?,
        eventListener: IWebViewEventListener?
    ): IWebViewPopupWrapperInterface?

    fun createComponentPopup(
        activity: Activity?,
        classComp: Class<out PopupComponent>?,
        param: WebViewPopupParam,
        dismissListener: IWebViewPopupDismissListener?
    ): IWebViewPopupWrapperInterface?

    fun openPopupUrl(fragmentActivity: FragmentActivity, url: String)
    fun isPopupShowing(fragmentActivity: FragmentActivity): Boolean
    fun dismissPopup(fragmentActivity: FragmentActivity)
}
