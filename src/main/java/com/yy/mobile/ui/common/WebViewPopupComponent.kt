/*
 * Shows a web page in a dialog popup whose size, position, dimming, title bar and close button all
 * come from a WebViewPopupParam. The companion functions put the param into an arguments bundle
 * under POPUP_PARAM_KEY, create the fragment by class name and show it under a tag that may carry
 * a business suffix. They then attach the dismiss and web-event listeners to the returned
 * instance. On the instance, onCreate reads the param back, onCreateDialog styles the dialog
 * window, and onCreateView builds the title bar and close button and adds the web fragment to
 * web_container through the child fragment manager. Opening and closing are broadcast on RxBus as
 * WeviewPopupDialogStatus when a source is set, and EventBinder closes the popup on kick-off or
 * dismiss bus events.
 */
package com.yy.mobile.ui.common

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.yy.android.sniper.api.event.EventProxy
import com.yy.immersion.ImmersionBar
import com.yy.mobile.RxBus
import com.yy.mobile.event.WeviewPopupDialogStatus
import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.ui.widget.extend.safelyClicks
import com.yy.mobile.util.ColorUtil
import com.yy.mobile.util.FP
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.webview.DismissPopupWebEventArgs
import com.garvato.core.webview.popup.FindFocusPosLayout
import com.garvato.core.webview.popup.IWebViewPopupDismissListener
import com.garvato.core.webview.popup.IWebViewPopupWrapperInterface
import com.garvato.core.webview.popup.WebViewPopupParam
import com.garvato.core.webview.popup.WebViewPopupParam.WebViewPopupPosParam.SizeType

import org.jetbrains.anko.withAlpha
import org.json.JSONObject

import java.util.Locale

/**
 * A dialog fragment that hosts a web fragment and is its own IWebViewPopupWrapperInterface, so
 * callers get both the web view interface and the popup from one object.
 */
open class WebViewPopupComponent : BasePopupComponent(), IWebViewPopupWrapperInterface {
    /**
     * Holds the url taken from popupParam in initWebView; it is logged and handed to
     * createWebFragment.
     */
    private var currentUrl: String? = null
    /**
     * Assigned only by createWebFragment, so it stays null until a web fragment has been obtained
     * from the core API.
     */
    private var webViewFragment: IWebViewFragmentInterface? = null
    /**
     * Filled from the arguments bundle in onCreate; every later read uses safe calls, so a missing
     * param falls back to each setting's default.
     */
    var popupParam: WebViewPopupParam? = null
    /**
     * Assigned by the companion right after show; onResume sends the start callback, and onDismiss
     * sends the end callback and then clears this field.
     */
    private var popupDismissListener: IWebViewPopupDismissListener? = null
    private var webViewEventListener: IWebViewEventListener? = null
    /**
     * The web_container view found in onCreateView.
     */
    private var focusPosLayout: FindFocusPosLayout? = null
    /**
     * Set to true only by the close button and the title bar's back and close buttons, so the
     * closing status event can tell a user close from other dismissals.
     */
    private var userClosed = false

    companion object {
        /**
         * Used both as the log tag and as the base fragment tag that business suffixes are added
         * to.
         */
        const val TAG = "WebViewPopupComponent"
        /**
         * Bundle key under which the serialized WebViewPopupParam travels from the companion to
         * onCreate.
         */
        const val POPUP_PARAM_KEY = "WebViewPopupParam"

        fun showPopup(activity: FragmentActivity) {
            removePopupComponent(activity, activity.supportFragmentManager, TAG)
        }

        /**
         * Looks up only the plain TAG, so a popup shown under a suffixed tag such as
         * "WebViewPopupComponent-red_packet_rain" is not found here.
         */
        fun isPopupShowing(activity: FragmentActivity): Boolean {
            val fragmentManager = activity.supportFragmentManager
            val fragment = fragmentManager.findFragmentByTag(TAG)
            return fragment != null && fragment.isVisible
        }

        fun showPopupWithParam(activity: FragmentActivity, param: String) {
            removePopupComponentByTag(activity, activity.supportFragmentManager, TAG, param)
        }

        /**
         * Uses ExitCollapseWebPopupComponent when isSpecialExitAnim is set. Returns null when
         * showPopupComponent refuses the activity. show() commits its transaction asynchronously,
         * so the listener assigned here is in place before the dialog's view is built. If the
         * fragment is not a WebViewPopupComponent, no listener is attached and it is returned only
         * if it implements the wrapper interface.
         */
        fun showPopupWithListener(activity: Activity?, popupParam: WebViewPopupParam, listener: IWebViewPopupDismissListener?): IWebViewPopupWrapperInterface? {
            val bundle = Bundle()
            bundle.putSerializable(POPUP_PARAM_KEY, popupParam)
            val fragment =
                showPopupComponent(activity, bundle, if (popupParam.isSpecialExitAnim) ExitCollapseWebPopupComponent::class.java else WebViewPopupComponent::class.java, TAG, popupParam.from)
            return if (fragment is WebViewPopupComponent) {
                fragment.popupDismissListener = listener
                fragment
            } else {
                return fragment as? IWebViewPopupWrapperInterface
            }
        }

        /**
         * Works like showPopupWithListener but also stores the web-event listener;
         * createWebFragment passes it on to the web fragment when onCreateView runs.
         */
        fun showPopupWithListeners(activity: Activity?, popupParam: WebViewPopupParam, listener: IWebViewPopupDismissListener?, webViewEventListener: IWebViewEventListener?): IWebViewPopupWrapperInterface? {
            val bundle = Bundle()
            bundle.putSerializable(POPUP_PARAM_KEY, popupParam)
            val fragment =
                showPopupComponent(activity, bundle, if (popupParam.isSpecialExitAnim) ExitCollapseWebPopupComponent::class.java else WebViewPopupComponent::class.java, TAG, popupParam.from)
            return if (fragment is WebViewPopupComponent) {
                fragment.popupDismissListener = listener
                fragment.webViewEventListener = webViewEventListener
                fragment
            } else {
                return fragment as? IWebViewPopupWrapperInterface
            }
        }

        /**
         * 根据业务参数对TAG进行调整
         * 例如：红包雨业务（TAG-red_packet_rain）
         */
        private fun resolveTagForBiz(tag: String?, popupParam: String?): String? {
            // Example: popupParam {"closeDialogBiz":"red_packet_rain"} with tag
            // "WebViewPopupComponent" yields "WebViewPopupComponent-red_packet_rain". A missing
            // key gives "", which leaves the tag unchanged, and JSON that fails to parse is logged
            // and also leaves the tag unchanged.
            var tagNew: String? = tag
            if (popupParam != null) {
                if (!FP.isNullOrEmpty(popupParam)) {
                    try {
                        val fromParam = JSONObject(popupParam)
                        val dialogType = fromParam.optString("closeDialogBiz", "")
                        MLog.info(TAG, "isSpecialBiz:$dialogType")
                        tagNew = buildPopupTag(dialogType, tag)
                    } catch (e: Exception) {
                        MLog.error(TAG, e)
                    }
                }
            }
            return tagNew
        }

        /**
         * Same as showPopupWithListener, except that the caller picks the popup class; the
         * listener is attached only when the created fragment is a WebViewPopupComponent.
         */
        fun showPopupOfClass(activity: Activity?, c: Class<out PopupComponent>?, popupParam: WebViewPopupParam, listener: IWebViewPopupDismissListener?): IWebViewPopupWrapperInterface? {
            val bundle = Bundle()
            bundle.putSerializable(POPUP_PARAM_KEY, popupParam)
            val fragment = showPopupComponent(activity, bundle, c, TAG, popupParam.from)
            return if (fragment is WebViewPopupComponent) {
                fragment.popupDismissListener = listener
                fragment
            } else {
                return fragment as? IWebViewPopupWrapperInterface
            }
        }

        /**
         * Returns null without showing anything when the activity is null, finishing, not a
         * FragmentActivity, destroyed (checked on API 17 and up), or when no class is given.
         */
        private fun showPopupComponent(activity: Activity?, bundle: Bundle?, c: Class<out PopupComponent>?, tag: String?, fromParam: String? = ""): PopupComponent? {
            if (activity == null || activity.isFinishing || activity !is FragmentActivity ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed
            ) {
                return null
            }

            val fragmentManager = activity.supportFragmentManager
            if (c != null) {
                // canonicalName is null for anonymous and local classes, in which case an empty
                // name is passed to instantiate.
                val canonicalName = c.canonicalName ?: ""
                val fragment = if (bundle != null) {
                    Fragment.instantiate(activity, canonicalName, bundle)
                } else {
                    Fragment.instantiate(activity, canonicalName)
                }
                if (bundle != null) {
                    fragment.arguments?.putAll(bundle)
                }

                // 例如：红包雨业务（TAG+ red_packet_rain）
                val tagForBiz = buildPopupTag(fromParam, tag)
                MLog.info(TAG, "showPopupComponent tag: $tagForBiz")
                // Fragment.instantiate always returns a new instance, so it is not yet added and
                // show runs. Unlike removal, the suffix here comes from the raw from string, so
                // from "red_packet_rain" gives the suffixed tag.
                if (!fragment.isAdded) {
                    (fragment as PopupComponent).show(fragmentManager, tagForBiz)
                }
                return fragment as PopupComponent
            }
            return null
        }

        /**
         * 根据业务类型构建TAG
         * @param dialogBiz 业务类型
         * @param tag 对话框定义的TAG
         */
        private fun buildPopupTag(dialogBiz: String?, tag: String?): String? {
            // Only the exact value "red_packet_rain" adds a suffix; any other value, including
            // null, keeps the given tag.
            return if ("red_packet_rain" == dialogBiz) "$tag-$dialogBiz" else tag
        }

        fun removePopupComponent(activity: Activity?, fragmentManager: FragmentManager?, tag: String?): Fragment? {
            return removePopupComponentByTag(activity, fragmentManager, tag, null)
        }

        /**
         * Here the tag suffix is read from the JSON field closeDialogBiz, not from a raw string.
         * An ExitCollapseWebPopupComponent is dismissed through its own dismiss, after fromParam
         * is passed to its createWebFragment when non-empty. Any other fragment is removed with
         * commitAllowingStateLoss, so removal also goes through after the activity has saved its
         * state. Returns the fragment it found, or null.
         */
        fun removePopupComponentByTag(activity: Activity?, fragmentManager: FragmentManager?, tag: String?, fromParam: String?): Fragment? {
            if (activity == null || activity.isFinishing || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed
            ) {
                return null
            }
            if (fragmentManager != null && tag != null) {
                val tagForBiz = resolveTagForBiz(tag, fromParam)
                val fragment = fragmentManager.findFragmentByTag(tagForBiz)
                if (fragment is ExitCollapseWebPopupComponent) {
                    if (!FP.isNullOrEmpty(fromParam)) {
                        fragment.createWebFragment(fromParam)
                    }
                    fragment.dismiss()
                } else {
                    // The transaction is only committed when a fragment was found, so an unknown
                    // tag changes nothing.
                    val transaction = fragmentManager.beginTransaction()
                    if (fragment != null) {
                        transaction.remove(fragment).commitAllowingStateLoss()
                    }
                }
                return fragment
            }
            return null
        }
    }

    /**
     * Runs from onCreateView after the layout is inflated, so that web_container exists when the
     * child transaction runs. If the core API offers no web fragment, nothing is added and the
     * popup stays empty.
     */
    private fun initWebView() {
        val popupParam = this.popupParam
        currentUrl = popupParam?.url
        MLog.infoTagged(TAG, "initWebView, url: %s", currentUrl)
        val fragment = this.createWebFragment(currentUrl)
        if (fragment != null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.web_container, fragment)
            transaction.commitAllowingStateLoss()
        }
    }

    fun isLandscape(): Boolean {
        // Returns false when resources are unavailable, which sends applyWindowLayout to the
        // portrait settings.
        val cfg = resources?.configuration ?: return false
        return cfg.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    private fun isWindowFullscreen(): Boolean {
        val window = activity?.window
        val attributes = window?.attributes
        val windowFlags = attributes?.flags
        return (windowFlags ?: 0) and WindowManager.LayoutParams.FLAG_FULLSCREEN == WindowManager.LayoutParams.FLAG_FULLSCREEN
    }

    /**
     * The param has to be read here, because onCreateDialog and onCreateView run afterwards and
     * both depend on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val popupParam = it.getSerializable(POPUP_PARAM_KEY) as WebViewPopupParam?
            this.popupParam = popupParam
        }
        // Below Android R, a fullscreen Holo theme without an action bar is applied; from R on,
        // the default dialog style is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen)
        }
        MLog.info(TAG, "onCreate this:$this")
    }

    /**
     * The cancel and back-key rules go on the dialog before the window is styled.
     * requestWindowFeature is called here, before DialogFragment later sets the content view,
     * because Android accepts it only before content is added.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        applyCancelable(dialog)
        setBackKeyIntercept(dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window? = dialog.window
        if (window != null) {
            val decorView = window.decorView
            // Removing decor padding makes the size given to setLayout the visible size of the
            // popup.
            decorView?.setPadding(0, 0, 0, 0)
            // Errors while laying out or colouring the window are logged and swallowed, so the
            // dialog is still returned and shown.
            try {
                applyWindowLayout(window) // size + gravity + window animations

                applyBackgroundAndDim(window)  // background color + dim amount
            } catch (e: Throwable) {
                MLog.error(TAG, e)
            }
            // In full-screen mode, the content is laid out under the status and navigation bars
            // and the navigation bar is hidden with sticky immersion. On devices whose
            // manufacturer is "oneplus", the status bar is hidden as well.
            this.popupParam?.let { popupParam ->
                if (popupParam.isFullScreen) {
                    val flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    window.decorView?.systemUiVisibility = if (isOnePlusDevice()) (flag or View.SYSTEM_UI_FLAG_FULLSCREEN) else flag
                    // When ImmersionBar.g() returns true, the decor view is handed to
                    // AndroidBug5497Workaround and the status bar is made transparent.
                    if (ImmersionBar.g()) {
                        MLog.debug(TAG, "deal status transparent")
                        AndroidBug5497Workaround.assistView(window.decorView)
                        // From Lollipop on, the window draws its own system bar background with a
                        // transparent colour; older versions fall back to the translucent-status
                        // flag.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            window.statusBarColor = resources.getColor(android.R.color.transparent)
                        } else {
                            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        }
                    }
                }
            }
        }
        return dialog
    }

    /**
     * 是否是一加设备
     */
    private fun isOnePlusDevice(): Boolean {
        val manufacturer = android.os.Build.MANUFACTURER
        return manufacturer.lowercase(Locale.getDefault()) == "oneplus"
    }

    /**
     * Picks the landscape or portrait settings from the current orientation. Missing sizes become
     * MATCH_PARENT. Horizontal 1 with vertical 2 gives CENTER_HORIZONTAL|BOTTOM, and null
     * gravities give RIGHT|BOTTOM. A window animation is set only when a resource id is given.
     */
    private fun applyWindowLayout(window: Window) {
        val isLandscape = isLandscape()
        val popupParam = this.popupParam
        val popupPosParam = if (isLandscape) popupParam?.landscape else popupParam?.portrait
        val width = toPixels(popupPosParam?.width, popupPosParam?.sizeType, WindowManager.LayoutParams.MATCH_PARENT)
        val height = toPixels(popupPosParam?.height, popupPosParam?.sizeType, WindowManager.LayoutParams.MATCH_PARENT)

        val gravity = getGravity(true, popupPosParam?.horizontalGravity) or getGravity(false, popupPosParam?.verticalGravity)
        val anim = popupPosParam?.animationResId
        window.setLayout(width, height)
        window.setGravity(gravity)
        if (anim != null) {
            window.setWindowAnimations(anim)
        }
    }

    /**
     * Defaults to cancelable when there is no param. The fragment flag and both dialog flags are
     * set together, so back and outside touches behave the same way.
     */
    private fun applyCancelable(dialog: Dialog) {
        val shouldCancel = popupParam?.cancelable ?: true
        MLog.info(TAG, "setCancelable cancel = $shouldCancel")
        this.isCancelable = shouldCancel
        dialog.setCancelable(shouldCancel)
        dialog.setCanceledOnTouchOutside(shouldCancel)
    }

    /**
     * dimAlpha outside 0..1, or null, counts as 0 and clears dimming. For example, 0.5 dims the
     * content behind by half, while 1.2 gives no dim.
     */
    private fun applyBackgroundAndDim(window: Window) {
        MLog.info(TAG, "setBackgroundAndColor dimAlpha:${popupParam?.dimAlpha} backGroundColor:${popupParam?.backGroundColor} ")
        val dimAlpha = popupParam?.dimAlpha?.takeIf { it in 0F..1F } ?: 0F
        if (dimAlpha != 0F) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(dimAlpha)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // A colour without '#' gets one, so "FF0000" becomes "#FF0000". withAlpha replaces the
        // alpha byte: backGroundAlpha 0.5 gives 127, and a missing or out-of-range alpha gives 0,
        // a fully transparent colour. An empty or null colour uses the transparent colour
        // resource.
        popupParam?.backGroundColor.takeIf { !it.isNullOrEmpty() }?.apply {
            var colorString = this
            if (!this.contains("#")) {
                colorString = "#" + popupParam?.backGroundColor
            }
            val backGroundColor = ColorUtil.parseColorOrZero(colorString)
            val backGroundAlpha = popupParam?.backGroundAlpha?.takeIf { it in 0F..1F }?.let { (it * 255).toInt() } ?: 0
            val color = backGroundColor.withAlpha(backGroundAlpha)
            window.setBackgroundDrawable(ColorDrawable(color))
        } ?: run {
            window.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        }
    }

    /**
     * 设置屏蔽返回键
     */
    private fun setBackKeyIntercept(dialog: Dialog) {
        // Only the back key is consumed, because returning true stops the dialog from handling it.
        // Other keys return false and keep their default handling. This applies even when the
        // popup is cancelable.
        if (popupParam?.isInterceptBackKey == true) {
            dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialogInterface, keyCode, keyEvent ->
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> return@OnKeyListener true
                    else -> {
                    }
                }
                return@OnKeyListener false
            })
        }
    }

    /**
     * A null size, or one of 0 or less, yields the default. DesignedPX is halved and then treated
     * as dp, so 200 becomes 100dp. DP is converted directly, and PX or a null type is used as is,
     * so 300 stays 300 pixels.
     */
    fun toPixels(size: Int?, sizeType: SizeType?, default: Int): Int {
        return if (size != null && size > 0) {
            when (sizeType ?: SizeType.PX) {
                SizeType.DesignedPX -> DimensUtils.dpToPx(context, size.toFloat() / 2)
                SizeType.DP -> DimensUtils.dpToPxFromInt(context, size)
                else -> size
            }
        } else default
    }

    /**
     * Maps 0 to the start edge and 1 to the centre; any other value, including null, maps to RIGHT
     * or BOTTOM.
     */
    fun getGravity(horizontal: Boolean, gravityType: Int?): Int {
        return if (horizontal) {
            when (gravityType) {
                0 -> Gravity.LEFT
                1 -> Gravity.CENTER_HORIZONTAL
                else -> Gravity.RIGHT
            }
        } else {
            when (gravityType) {
                0 -> Gravity.TOP
                1 -> Gravity.CENTER_VERTICAL
                else -> Gravity.BOTTOM
            }
        }
    }

    /**
     * The view returned by super is discarded in favour of the inflated layout. The title bar and
     * close button are set up before the web fragment is added. The open event is posted only when
     * the param has a non-empty from.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView: View? = inflater.inflate(R.layout.layout_webview_popup, container, false)
        focusPosLayout = rootView?.findViewById(R.id.web_container)
        rootView?.let {
            initTitleBar(rootView)
            setCloseBtn(rootView)
        }
        initWebView()
        if (!TextUtils.isEmpty(popupParam?.from)) {
            RxBus.getDefault().post(WeviewPopupDialogStatus(popupParam?.from, true))
        }
        return rootView
    }

    /**
     * The end callback fires once and the listener is dropped. The closing event carries
     * userClosed, and the flag is reset only when that event is posted.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        popupDismissListener?.onPopupDismissEnd(this)
        popupDismissListener = null
        // 用于指定一类来源的弹窗调起关闭时做业务上的回调
        if (!TextUtils.isEmpty(popupParam?.from)) {
            RxBus.getDefault().post(WeviewPopupDialogStatus(popupParam?.from, false, userClosed))
            userClosed = false
        }
    }

    /**
     * Runs on every resume, so the start callback can fire more than once if the dialog is resumed
     * again.
     */
    override fun onResume() {
        super.onResume()
        popupDismissListener?.onPopupDismissStart(this)
    }

    /**
     * Runs only when closeBtnParam.isShow is true. topMargin and leftMargin are fractions of the
     * screen's long and short sides. For example, a long side of 2000 with topMargin 0.1 and a
     * 60px status bar gives 140px, and a short side of 1080 with leftMargin 0.05 gives 54px. A
     * click marks the close as user-initiated before dismissing.
     */
    private fun setCloseBtn(rootView: View?) {
        (popupParam?.closeBtnParam?.isShow ?: false).ifTrue {
            popupParam?.closeBtnParam?.apply {
                val closeBtnParam = this
                val viewStub = rootView?.findViewById<ViewStub?>(R.id.vs_close_Btn)
                viewStub?.inflate()
                // iconResId -1 表示不展示关闭按钮
                if (closeIconResId == null || closeIconResId == -1) {
                    val ivCloseBtn = rootView?.findViewById<TextView>(R.id.iv_close_btn)
                    ivCloseBtn?.visibility = View.GONE
                    // Leaves the lambda with the stub inflated but the button hidden, so no
                    // margins or click handler are set.
                    return@ifTrue
                }

                val ivCloseBtn = rootView?.findViewById<TextView>(R.id.iv_close_btn)
                ivCloseBtn?.apply {
                    setBackgroundResource(closeIconResId ?: 0)
                    visibility = View.VISIBLE
                    layoutParams?.apply {
                        if (this is FrameLayout.LayoutParams) {
                            topMargin = (ScreenUtil.getInstance().longSide * closeBtnParam.topMargin - ScreenUtil.getStatusBarHeight()).toInt()
                            leftMargin = (ScreenUtil.getInstance().shortSide * closeBtnParam.leftMargin).toInt()
                            layoutParams = this
                        }
                    }
                    safelyClicks {
                        MLog.info(TAG, "close click")
                        userClosed = true
                        this@WebViewPopupComponent.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Runs only when withTitleBar is true. The title is shown only with non-empty text, defaulting
     * to white and 14sp when no colour or a size of 0 or less is given. A back or close icon of
     * null or -1 hides that button. Both buttons dismiss the popup as a user close.
     */
    private fun initTitleBar(rootView: View) {
        if (popupParam?.titleBarParam?.withTitleBar == true) {
            rootView.apply {
                popupParam?.titleBarParam?.apply {
                    val titleTextColorDefault = Color.parseColor("#FFFFFF")
                    val viewStub = rootView.findViewById<ViewStub>(R.id.vs_title)
                    viewStub.inflate()
                    if (!TextUtils.isEmpty(titleText)) {
                        val textTitle = rootView.findViewById<TextView>(R.id.tv_webview_popup_title)
                        textTitle.text = titleText
                        val textColor = if (!TextUtils.isEmpty(titleTextColor)) Color.parseColor(titleTextColor) else titleTextColorDefault
                        textTitle.setTextColor(textColor)
                        val textSize = if (titleTextSize != null && titleTextSize!! > 0) {
                            titleTextSize!!
                        } else {
                            14F
                        }
                        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                        textTitle.visibility = View.VISIBLE
                    } else {
                        rootView.findViewById<TextView>(R.id.tv_webview_popup_title).visibility = View.GONE
                    }

                    if (backIconResId != null && backIconResId != -1) {
                        val ivBack = rootView.findViewById<TextView>(R.id.iv_webview_popup_back)
                        ivBack.setBackgroundResource(backIconResId ?: 0)
                        ivBack.visibility = View.VISIBLE
                        ivBack.setOnClickListener {
                            userClosed = true
                            this@WebViewPopupComponent.dismiss()
                        }
                    } else {
                        rootView.findViewById<TextView>(R.id.iv_webview_popup_back).visibility = View.GONE
                    }

                    if (closeIconResId != null && closeIconResId != -1) {
                        val ivClose = rootView.findViewById<TextView>(R.id.iv_webview_popup_close)
                        ivClose.setBackgroundResource(closeIconResId ?: 0)
                        ivClose.visibility = View.VISIBLE
                        ivClose.setOnClickListener {
                            userClosed = true
                            this@WebViewPopupComponent.dismiss()
                        }
                    } else {
                        rootView.findViewById<TextView>(R.id.iv_webview_popup_close).visibility = View.GONE
                    }

                    // LINEAR_CONTENT moves the web container 50dp down from the top; any other
                    // type leaves the container's margin unchanged.
                    when (titleBarType) {
                        WebViewPopupParam.WebViewPopupTitleBarParam.TitleBarType.LINEAR_CONTENT -> {
                            val webContainer = rootView.findViewById<FindFocusPosLayout>(R.id.web_container)
                            val webContainerLayoutParams = webContainer.layoutParams
                            if (webContainerLayoutParams is FrameLayout.LayoutParams) {
                                webContainerLayoutParams.topMargin = DimensUtils.dpToPx(this@WebViewPopupComponent.context, 50F)
                                webContainer.layoutParams = webContainerLayoutParams
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun getTransValueWhenKeyboardShow(keyboardHeight: Int): Float {
        val focusPosY = focusPosLayout?.lastTouchY ?: 0F
        MLog.debug(TAG, "getTransValueWhenKeyboardShow:$focusPosY")
        if (focusPosY < 0) {
            return -keyboardHeight.toFloat()
        }

        // 状态栏高度
        val barHeight = DimensUtils.getStatusBarHeight(context)
        // 焦点位置距离屏幕顶部距离
        val focusPosDisToTop = if (isWindowFullscreen()) focusPosY else (focusPosY - barHeight)
        val focusPosDisToBottom = ResolutionUtils.getScreenHeight(context) - focusPosY
        // 焦点位置距离屏幕底部距离大于键盘高度时无需位移
        return if (focusPosDisToBottom > keyboardHeight) 0F else {
            if (focusPosDisToTop >= keyboardHeight) {
                // 顶部距离足够，把整体布局上移键盘高度
                -keyboardHeight.toFloat() -50
            } else {
                // 顶部距离不够
                (focusPosDisToTop - 100)
            }
        }
    }

    /**
     * Returns null and leaves webViewFragment unchanged when the core API has no
     * WebViewFragmentApi. Otherwise it records the result as the web view interface and forwards
     * the stored web-event listener to it.
     */
    private fun createWebFragment(url: String?): BaseLinkFragment<*, *>? {
        var fragment: BaseLinkFragment<*, *>? = null
        if (CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java) != null) {
            CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java).createWebViewFragment(url, true, null, false).let {
                fragment = it
                webViewFragment = it as IWebViewFragmentInterface?
                webViewFragment?.setWebViewEventLister(webViewEventListener)
            }
        }
        return fragment
    }

    /**
     * Non-null only after createWebFragment has obtained a fragment, which happens in
     * onCreateView.
     */
    override fun getWebViewInterface(): IWebViewFragmentInterface {
        return webViewFragment!!
    }

    override fun getPopupComponent(): PopupComponent {
        return this
    }

    /**
     * Created on the first bind and reused for every later bind and unbind.
     */
    private var eventBinder: WebViewPopupComponent.EventBinder? = null

    /**
     * The binder's compareAndSet guard makes a repeated bindEvent a no-op while invoke stays true,
     * so events are not subscribed twice.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = EventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * 其他业务可通过Rxbus调用接口来关闭Popup页面
     */
    fun onDismissPopupWeb(busEventArgs: DismissPopupWebEventArgs) {
        this.dismiss()
    }

    /**
     * Uses dismissAllowingStateLoss, so a kick-off closes the popup even after the host has saved
     * its state.
     */
    fun onKickOff(busEventArgs: IAuthClient_onKickOff_EventArgs) {
        MLog.info(TAG, "onKickOff")
        this.dismissAllowingStateLoss()
    }

    /**
     * Subscribes to kick-off and popup-dismiss events on RxBus. projectEventConsume routes each
     * event by its type to the bound popup, and only while invoke is true.
     */
    private class EventBinder : EventProxy<WebViewPopupComponent>() {
        override fun bindEvent(target: WebViewPopupComponent) {
            if (invoke.compareAndSet(false, true)) {
                this.target = target
                mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList.add(RxBus.getDefault().register(DismissPopupWebEventArgs::class.java, true).subscribe(mProjectConsumer))
            }
        }

        override fun projectEventConsume(any: Any?) {
            if (invoke.get()) {
                if (any is IAuthClient_onKickOff_EventArgs) {
                    target?.onKickOff(any)
                }

                (any as? DismissPopupWebEventArgs)?.let {
                    target?.onDismissPopupWeb(it)
                }
            }
        }
    }
}
