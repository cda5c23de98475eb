/*
 * Opens the shopping web pages as popups sized to the screen, and keeps a weak handle to the popup
 * it opened last. The three nav methods share one path. Each picks a URL from WebUrl, computes the
 * width and height from orientation, asks the bridge core to show a popup, and remembers the
 * result. hideWebView dismisses that remembered popup.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

import androidx.fragment.app.FragmentActivity
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.coreapi.IWebViewDismissCallback
import com.garvato.core.CoreFactory
import com.garvato.core.businesstranport.IBridgeToMainPluginCore
import java.lang.ref.WeakReference

object ShoppingWebNavUtil {

    private val TAG = "ShoppingWebNavUtil"

    /**
     * Weak, so holding it does not keep a dismissed popup alive. If it has been collected,
     * hideWebView does nothing.
     */
    private var currentPopup: WeakReference<PopupComponent>? = null

    /**
     * 隐藏窗口
     */
    @JvmStatic
    fun hideWebView() {
        MLog.info(TAG, "hideWebView")
        val fragment = currentPopup?.get()
        fragment?.let {
            it.dismiss()
        }
    }

    /**
     * For example, with a short side of 1080, the width is 540 in landscape and 1080 in portrait.
     */
    private fun getPopupWidth(): Int {
        return if (ScreenUtil.isLandscape()) {
            ScreenUtil.getInstance().shortSide / 2
        } else {
            ScreenUtil.getInstance().shortSide
        }
    }

    /**
     * For example, with a long side of 2340, the height is 2340 in landscape and 1638 (2340 × 0.7)
     * in portrait.
     */
    private fun getPopupHeight(): Int {
        return if(ScreenUtil.isLandscape()) {
            ScreenUtil.getInstance().longSide
        } else {
            (ScreenUtil.getInstance().longSide * 0.7).toInt()
        }
    }

    /**
     * 观众进入商品页面
     */
    fun navToProductPageForAudience(activity: FragmentActivity, callback: IWebViewDismissCallback?=null) {
        val audience = WebUrl.Audience.getUrl()
        val width = getPopupWidth()
        val height = getPopupHeight()
        MLog.info(TAG, "navToProductPageForAudience url=$audience")
        val popupComponent = CoreFactory.getCore(IBridgeToMainPluginCore::class.java)
            .showPopupComponent(activity, audience, width, height, callback)
        // A null result keeps the previous reference, so hideWebView may target an older popup.
        if (popupComponent != null) currentPopup = WeakReference(popupComponent)
    }

    /**
     * 主播进入商品页面
     */
    fun navToProductPageForAnchor(activity: FragmentActivity, callback: IWebViewDismissCallback?=null, param: String = "") {
        // param is appended directly with no separator, and the default empty string gives the
        // bare anchor URL.
        val url = "${WebUrl.Anchor.getUrl()}$param"
        val width = getPopupWidth()
        val height = getPopupHeight()
        MLog.info(TAG, "navToProductPageForAnchor url=$url")
        val popupComponent = CoreFactory.getCore(IBridgeToMainPluginCore::class.java)
            .showPopupComponent(activity, url, width, height, callback)
        if (popupComponent != null) currentPopup = WeakReference(popupComponent)
    }

    /**
     * 观众进入商品列表页面
     */
    fun navToProductListPageForBDEntAudience(activity: FragmentActivity, callback: IWebViewDismissCallback? = null) {
        val left = WebUrl.BDENT.getUrl()
        val width = getPopupWidth()
        val height = getPopupHeight()
        MLog.info(TAG, "navToProductListPageForBDEntAudience url=$left")
        val popupComponent = CoreFactory.getCore(IBridgeToMainPluginCore::class.java)
            .showPopupComponent(activity, left, width, height, callback)
        if (popupComponent != null) currentPopup = WeakReference(popupComponent)
    }
}
