/*
 * Builds a WebViewPopupParam through chained setters, then asks the IWebViewPopupCore looked up
 * from ICoreManagerBase to create the popup. Every setter writes into the single popupParam held
 * here and returns this builder, so call order matters: setParam swaps in another object and drops
 * earlier settings, and later setters then write into that object. Close button, title bar and the
 * portrait and landscape position parts are created on first use and reused afterwards, so
 * gravity, size and animation calls for one orientation accumulate in one object. The dismiss
 * listener set here is passed to every show variant.
 */
package com.garvato.core.webview.popup

import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.garvato.core.ICoreManagerBase

class WebViewPopupBuilder {
    /**
     * Log tag used by parseUrlParams.
     */
    val TAG = "WebViewPopupBuilder"
    /**
     * Public and mutable; starts with WebViewPopupParam defaults and may be replaced wholesale by
     * setParam or by direct assignment.
     */
    var popupParam: WebViewPopupParam = WebViewPopupParam()
    private var dismissListener: IWebViewPopupDismissListener? = null
    private var webViewInterface: IWebViewFragmentInterface? = null
    fun setDismissListener(listener: IWebViewPopupDismissListener?): WebViewPopupBuilder {
        dismissListener = listener
        return this
    }

    /**
     * Unlike setPlainUrl, this also refreshes needExitCollapse from the URL's query.
     */
    fun setUrl(url: String): WebViewPopupBuilder {
        popupParam.url = url
        //从URL上解析出来是否需要退出动画
        parseUrlParams(url)
        return this
    }

    /**
     * url中需要的参数
     */
    fun parseUrlParams(url: String) {
        // Only the exact lowercase value true sets the flag: ?needExitCollapse=true gives true,
        // while =TRUE, =1 or a missing parameter give false, overwriting an earlier true.
        // getQueryParameter throws on an opaque URI such as mailto:x; that is logged and the flag
        // keeps its previous value.
        try {
            val uri = Uri.parse(url)
            val needExitCollapse = uri.getQueryParameter("needExitCollapse")
            MLog.info(TAG, "needExitCollapse=$needExitCollapse")
            popupParam.needExitCollapse = "true" == needExitCollapse
        } catch (e: Exception) {
            MLog.errorWithThrowable(TAG, e)
        }
    }

    /**
     * Sets the URL without parsing it, so needExitCollapse keeps whatever value it already had.
     */
    fun setPlainUrl(url: String): WebViewPopupBuilder {
        popupParam.url = url
        return this
    }

    /**
     * A null argument is ignored. Otherwise the builder adopts the caller's object itself, so
     * everything set before is lost and later setter calls modify the caller's instance.
     */
    fun setParam(param: WebViewPopupParam?): WebViewPopupBuilder {
        if (param == null) {
            return this
        }
        popupParam = param
        return this
    }

    /**
     * Each call overwrites all four close-button fields, so omitted margins fall back to 0.086 and
     * 0.84 instead of keeping earlier values. Because closeIconResId has no default, leaving out
     * show requires named arguments.
     */
    fun setCloseButton(
        show: Boolean = false,
        closeIconResId: Int?,
        topMargin: Double = 0.086,
        leftMargin: Double = 0.84
    ): WebViewPopupBuilder {
        var closeP = popupParam.closeBtnParam
        if (closeP == null) {
            closeP = WebViewPopupParam.WebViewPopupCloseParam()
        }
        closeP.apply {
            this.closeIconResId = closeIconResId
            this.isShow = show
            this.topMargin = topMargin
            this.leftMargin = leftMargin
        }
        popupParam.closeBtnParam = closeP

        return this
    }

    /**
     * Creates the title bar part if absent, then overwrites all seven of its fields, including any
     * nulls passed in.
     */
    fun setTitleBar(
        withTitleBar: Boolean, backIconResId: Int?,
        closeIconResId: Int?,
        titleText: String?,
        titleTextColor: String?,
        titleTextSize: Float?,
        titleBarType: WebViewPopupParam.WebViewPopupTitleBarParam.TitleBarType
    ): WebViewPopupBuilder {
        var titleP = popupParam.titleBarParam
        if (titleP == null) {
            titleP = WebViewPopupParam.WebViewPopupTitleBarParam()
        }
        titleP.apply {
            this.withTitleBar = withTitleBar
            this.backIconResId = backIconResId
            this.closeIconResId = closeIconResId
            this.titleText = titleText
            this.titleTextColor = titleTextColor
            this.titleTextSize = titleTextSize
            this.titleBarType = titleBarType

        }
        popupParam.titleBarParam = titleP

        return this
    }

    fun setFullScreen(fullScreen: Boolean): WebViewPopupBuilder {
        popupParam.isFullScreen = fullScreen
        return this
    }

    fun setFrom(from: String): WebViewPopupBuilder {
        popupParam.from = from
        return this
    }

    fun setPortraitGravity(
        horizontalGravity: WebViewPopupParam.WebViewPopupPosParam.HorizontalGravity,
        verticalGravity: WebViewPopupParam.WebViewPopupPosParam.VerticalGravity
    ): WebViewPopupBuilder {
        // Created on first use so later gravity, size and animation calls for portrait land in the
        // same object.
        var param = popupParam.portrait
        if (param == null) {
            param = WebViewPopupParam.WebViewPopupPosParam()
        }
        param?.apply {
            // Stores the enums' int values, e.g. RIGHT and BOTTOM are both stored as 2.
            this.horizontalGravity = horizontalGravity.value
            this.verticalGravity = verticalGravity.value
        }
        popupParam.portrait = param
        return this
    }

    fun setLandscapeGravity(
        horizontalGravity: WebViewPopupParam.WebViewPopupPosParam.HorizontalGravity,
        verticalGravity: WebViewPopupParam.WebViewPopupPosParam.VerticalGravity
    ): WebViewPopupBuilder {
        // Landscape counterpart of setPortraitGravity, sharing one position object with the
        // landscape size and animation setters.
        var param = popupParam.landscape
        if (param == null) {
            param = WebViewPopupParam.WebViewPopupPosParam()
        }
        param?.apply {
            this.horizontalGravity = horizontalGravity.value
            this.verticalGravity = verticalGravity.value
        }
        popupParam.landscape = param
        return this
    }

    fun setPortraitSize(
        width: Int,
        height: Int,
        sizeType: WebViewPopupParam.WebViewPopupPosParam.SizeType
    ): WebViewPopupBuilder {
        var param = popupParam.portrait
        if (param == null) {
            param = WebViewPopupParam.WebViewPopupPosParam()
        }
        param?.apply {
            this.width = width
            this.height = height
            // Width and height are kept raw; sizeType is stored beside them and says which unit
            // they are in.
            this.sizeType = sizeType
        }
        popupParam.portrait = param
        return this
    }

    fun setLandscapeSize(
        width: Int,
        height: Int,
        sizeType: WebViewPopupParam.WebViewPopupPosParam.SizeType
    ): WebViewPopupBuilder {
        var param = popupParam.landscape
        if (param == null) {
            param = WebViewPopupParam.WebViewPopupPosParam()
        }
        param?.apply {
            this.width = width
            this.height = height
            this.sizeType = sizeType
        }
        popupParam.landscape = param
        return this
    }

    /**
     * Maps to SizeType.PX, the same as setPortraitSizePx does for portrait.
     */
    fun setLandscapeSizePx(designedWidth: Int, designedHeight: Int): WebViewPopupBuilder {
        return setLandscapeSize(
            designedWidth,
            designedHeight,
            WebViewPopupParam.WebViewPopupPosParam.SizeType.PX
        )
    }

    fun setLandscapeSizeDp(width: Int, height: Int): WebViewPopupBuilder {
        return setLandscapeSize(width, height, WebViewPopupParam.WebViewPopupPosParam.SizeType.DP)
    }

    /**
     * DesignedPX is also what a fresh WebViewPopupPosParam has, so this matters only after another
     * size type was set.
     */
    fun setLandscapeSizeDesigned(width: Int, height: Int): WebViewPopupBuilder {
        return setLandscapeSize(
            width,
            height,
            WebViewPopupParam.WebViewPopupPosParam.SizeType.DesignedPX
        )
    }

    fun setPortraitSizePx(width: Int, height: Int): WebViewPopupBuilder {
        return setPortraitSize(width, height, WebViewPopupParam.WebViewPopupPosParam.SizeType.PX)
    }

    fun setPortraitSizeDp(width: Int, height: Int): WebViewPopupBuilder {
        return setPortraitSize(width, height, WebViewPopupParam.WebViewPopupPosParam.SizeType.DP)
    }

    fun setLandscapeAnimation(type: WebViewPopupParam.AnimationType?): WebViewPopupBuilder {
        // A null type becomes NONE, stored as -1.
        var animationType = type
        if (animationType == null) animationType = WebViewPopupParam.AnimationType.NONE
        var param = popupParam.landscape
        if (param == null) {
            param = WebViewPopupParam.WebViewPopupPosParam()
        }
        param?.apply {
            this.animationType = animationType.value
        }
        popupParam.landscape = param
        return this
    }

    fun setPortraitAnimation(type: WebViewPopupParam.AnimationType?): WebViewPopupBuilder {
        var animationType = type
        if (animationType == null) animationType = WebViewPopupParam.AnimationType.NONE
        var param = popupParam.portrait
        if (param == null) {
            param = WebViewPopupParam.WebViewPopupPosParam()
        }
        param?.apply {
            this.animationType = animationType.value
        }
        popupParam.portrait = param
        return this
    }

    /**
     * Both arguments are non-null, so neither orientation falls back to NONE here.
     */
    fun setAnimations(
        landscapeAnimation: WebViewPopupParam.AnimationType,
        portraitAnimation: WebViewPopupParam.AnimationType
    ): WebViewPopupBuilder {
        setLandscapeAnimation(landscapeAnimation)
        setPortraitAnimation(portraitAnimation)
        return this
    }

    /**
     * 是否可以点击背景取消
     */
    fun setCancelable(cancelable: Boolean): WebViewPopupBuilder {
        popupParam.cancelable = cancelable
        return this
    }

    /**
     * Stored as given; no range check happens here.
     */
    fun setDimAlpha(alpha: Float): WebViewPopupBuilder {
        popupParam.dimAlpha = alpha
        return this
    }

    /**
     * 设置H5webview容器的背景色
     */
    fun setBackGroundColor(color: String): WebViewPopupBuilder {
        // The string is stored without validation; the default in WebViewPopupParam is #ffffff.
        popupParam.backGroundColor = color
        return this
    }

    /**
     * 设置H5 webview容器的背景透明度
     */
    fun setBackGroundAlpha(backGroundAlpha: Float): WebViewPopupBuilder {
        popupParam.backGroundAlpha = backGroundAlpha
        return this
    }

    fun setWebViewInterface(webviewInterface: IWebViewFragmentInterface): WebViewPopupBuilder {
        this.webViewInterface = webviewInterface
        return this
    }

    /**
     * Returns null when getCore yields no IWebViewPopupCore, without showing anything; a null
     * activity is still forwarded to the core.
     */
    fun show(activity: FragmentActivity?): IWebViewPopupWrapperInterface? {
        val iWebViewPopupCore: IWebViewPopupCore? = ICoreManagerBase.getCore(IWebViewPopupCore::class.java)
        return iWebViewPopupCore?.createPopupWithDismissListener(
            activity,
            popupParam,
            dismissListener
        )
    }

    /**
     * Same as show but also forwards an event listener, which may be null.
     */
    fun showWithEventListener(
        activity: FragmentActivity?,
        eventListener: IWebViewEventListener?
    ): IWebViewPopupWrapperInterface? {
        val iWebViewPopupCore: IWebViewPopupCore? = ICoreManagerBase.getCore(IWebViewPopupCore::class.java)
        return iWebViewPopupCore?.createPopupWithEventListener(
            activity,
            popupParam,
            dismissListener,
            eventListener
        )
    }

    /**
     * Creates a popup hosting the given PopupComponent subclass; a null class is forwarded
     * unchanged.
     */
    fun showWithComponent(
        activity: FragmentActivity?,
        componentClass: Class<out PopupComponent>?
    ): IWebViewPopupWrapperInterface? {
        val iWebViewPopupCore: IWebViewPopupCore? = ICoreManagerBase.getCore(IWebViewPopupCore::class.java)
        return iWebViewPopupCore?.createComponentPopup(
            activity,
            componentClass,
            popupParam,
            dismissListener
        )
    }
}
