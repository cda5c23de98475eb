/*
 * Serves the webview popup core interface by forwarding every call to static methods of
 * WebViewPopupComponent and returning their results unchanged. This class keeps no state, so any
 * popup lifecycle lives in that component. The plain create call is the dismiss-listener variant
 * with a null listener. The event-listener and component-class variants each reach their own show
 * method.
 */
package com.yy.mobile.ui.common.core

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.common.WebViewPopupComponent
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener
import com.garvato.core.AbstractBaseCore
import com.garvato.core.webview.popup.IWebViewPopupCore
import com.garvato.core.webview.popup.IWebViewPopupDismissListener
import com.garvato.core.webview.popup.IWebViewPopupWrapperInterface
import com.garvato.core.webview.popup.WebViewPopupParam

/**
 * - 概述: webview弹窗core
 */
class WebViewPopupCoreImpl : AbstractBaseCore(), IWebViewPopupCore {

    /**
     * Passes null as the dismiss listener, so it behaves exactly as createPopupWithDismissListener
     * with no listener attached.
     */
    override fun createPopup(activity: Activity, webViewPopupParam: WebViewPopupParam): IWebViewPopupWrapperInterface? {
        return createPopupWithDismissListener(activity, webViewPopupParam, null)
    }

    override fun dismissPopup(activity: FragmentActivity) {
        WebViewPopupComponent.showPopup(activity)
    }

    override fun createPopupWithEventListener(activity: Activity?, webViewPopupParam: WebViewPopupParam, webDismissListener: IWebViewPopupDismissListener?, webViewEventListener: IWebViewEventListener?): IWebViewPopupWrapperInterface? {
        return WebViewPopupComponent.showPopupWithListeners(activity, webViewPopupParam, webDismissListener, webViewEventListener)
    }

    override fun createPopupWithDismissListener(activity: Activity?, webViewPopupParam: WebViewPopupParam, webDismissListener: IWebViewPopupDismissListener?): IWebViewPopupWrapperInterface? {
        return WebViewPopupComponent.showPopupWithListener(activity, webViewPopupParam, webDismissListener)
    }

    /**
     * The clazz argument chooses which PopupComponent subclass hosts the page, and it is handed
     * through as received, null included.
     */
    override fun createComponentPopup(activity: Activity?, clazz: Class<out PopupComponent>?, webViewPopupParam: WebViewPopupParam, webDismissListener: IWebViewPopupDismissListener?): IWebViewPopupWrapperInterface? {
        return WebViewPopupComponent.showPopupOfClass(activity, clazz, webViewPopupParam, webDismissListener)
    }

    /**
     * The param string goes to the component untouched, with no parsing here.
     */
    override fun openPopupUrl(activity: FragmentActivity, param: String) {
        WebViewPopupComponent.showPopupWithParam(activity, param)
    }

    /**
     * Answers for the given activity only, as reported by the component.
     */
    override fun isPopupShowing(activity: FragmentActivity): Boolean {
        return WebViewPopupComponent.isPopupShowing(activity)
    }
}
