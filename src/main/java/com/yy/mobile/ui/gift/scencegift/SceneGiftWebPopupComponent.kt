/*
 * Shows a web page from a URL in a centered dialog fragment, sized by the w and h query parameters
 * and optionally topped by a "next" button. The builders withUrl, withPacketType and
 * withAnimStyle, and the setters, must run before show, because withUrl fixes the web area size
 * and the outside-touch rule that onCreateDialog and onViewCreated read. show registers an
 * interceptor that blocks shopping dialogs while this one is showing, and onDestroy removes it. In
 * auto popup mode the window starts zero-sized and undimmed. The web view's load callbacks then
 * post adjustRunnable, which gives the window the normal centered, dimmed look 200 ms after a load
 * ends or fails.
 */
package com.yy.mobile.ui.gift.scencegift

import android.app.Dialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.webkit.WebView

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.utils.ChannelLiveARouterEx
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.ui.widget.BaseFragment
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.IShoppingDialogShowInterceptDiversity
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Shadowing is deliberate: parseCancelOutside and onViewCreated declare locals named after the
 * fields cancelOutside and url.
 */
@Suppress("NAME_SHADOWING")
class SceneGiftWebPopupComponent(private var autoPopup: Boolean = false) : PopupComponent() {

    private val TAG = "SceneGiftWebPopupComponent"

    private var url: String = ""

    /**
     * Converted to pixels once at construction; these are the fallback sizes when w or h is
     * missing, zero or not a number.
     */
    private val defaultWidth = ScreenUtil.getInstance().dpToPx(260)
    private val defaultHeight = ScreenUtil.getInstance().dpToPx(290)

    /**
     * Stay 0 until withUrl or updateUrl runs applyWebSize, and onViewCreated copies them into the
     * web layout as they are.
     */
    private var webWidth = 0
    private var webHeight = 0

    /**
     * Only parseCancelOutside can clear this, and onCreateDialog reads it once, so a later change
     * has no effect on an existing dialog.
     */
    private var cancelOutside = true

    /**
     * Registered in show and removed in onDestroy; it asks for interception only while this dialog
     * is showing.
     */
    private val giftIntercept = object : IShoppingDialogShowInterceptDiversity.ShoppingDialogShowInterceptor {
        override fun shouldIntercept(): Boolean {
            return isShowing()
        }
    }

    // Restores the regular dialog appearance once an auto popup's page has loaded
    private var adjustRunnable = Runnable {
        // dialog is null before onCreateDialog and after the dialog is gone, so the restyle is
        // skipped then.
        dialog?.run {
            styleDialog(this)
        }
    }

    /**
     * Can only turn outside-touch cancelling off. String.toBoolean is true only for "true" in any
     * case, so "cancelOutside=false" or any other non-empty text such as "no" clears the flag.
     * "true" or a missing parameter leaves the flag as it was.
     */
    private fun parseCancelOutside() {
        var cancelOutside = Uri.parse(url).getQueryParameter("cancelOutside")?.toBoolean()
        MLog.info(TAG, "setCancelOutside $cancelOutside")
        if (cancelOutside != null && !cancelOutside) {
            this.cancelOutside = cancelOutside
        }
    }

    /**
     * Clamps the requested width so at least 46 dp of margin stays on each side of the screen's
     * short side, and scales the height by the same ratio. Example at 3 px per dp with a 1080 px
     * short side, w=300 and h=200: w becomes 900 px, and 540 - 450 - 138 is negative. So webWidth
     * = 1080 - 276 = 804 and the ratio is 0.893, giving webHeight = 600 * 0.893 = 536.
     */
    private fun applyWebSize() {
        webWidth = defaultWidth
        webHeight = defaultHeight
        val uri = Uri.parse(url)
        var w = StringUtils.safeParseInt(uri.getQueryParameter("w"))
        w = if (w > 0) ScreenUtil.getInstance().dpToPx(w) else defaultWidth
        val ratio = if (ScreenUtil.getInstance().getShortSide() / 2 - (w / 2) -
            ScreenUtil.getInstance().dpToPx(46) < 0) {
            webWidth = ScreenUtil.getInstance().getShortSide() - ScreenUtil
                .getInstance().dpToPx(46) * 2
            webWidth.toDouble() / w.toDouble()
        } else {
            webWidth = w
            1.0
        }
        var h = StringUtils.safeParseInt(uri.getQueryParameter("h"))
        h = if (h > 0) ScreenUtil.getInstance().dpToPx(h) else defaultHeight
        // ratio is exactly 1.0 when the width fits, so height is scaled only when the width was
        // clamped.
        if (ratio < 1) {
            webHeight = (h * ratio).toInt()
        } else {
            webHeight = h
        }
        MLog.info(TAG, "w = $w, h = $h")
        uri.getQueryParameter("packetId")
        // Once the dialog exists, the already inflated layout is resized in place; before that,
        // onViewCreated applies the new size.
        if (createdDialog != null && requireView().findViewById<YYRelativeLayout?>(R.id.webview_layout) != null) {
            val webviewLayout = requireView().findViewById<YYRelativeLayout>(R.id.webview_layout)
            val layoutParams = webviewLayout.layoutParams
            layoutParams.width = webWidth
            layoutParams.height = webHeight
            val webviewLayout1 = requireView().findViewById<YYRelativeLayout>(R.id.webview_layout)
            webviewLayout1.layoutParams = layoutParams
        }
    }

    /**
     * Invoked with the button and the current packetType for each click the throttled stream in
     * onViewCreated delivers.
     */
    private var nextBtnListener: ((View?, packetType: String?) -> Unit?)? = null
    private var webViewListener: IWebViewEventListener? = null
    private var nextBtn: View? = null

    private var packetType: String? = null
    private var popupDismissListener: (() -> Unit)? = null
    private var mWVFragment: BaseLinkFragment<*, *>? = null
    private var nextBtnVisible: Boolean = false

    /**
     * Can be called before the view exists: the flag is kept, and onViewCreated applies it when it
     * finds the button.
     */
    fun setNextBtnVisible(visible: Boolean) {
        this.nextBtnVisible = visible
        nextBtn?.let {
            // The block returns the view, so the fallback that hides the button runs only when
            // blockIfTrue yields null.
            visible.blockIfTrue {
                it.visibility = View.VISIBLE
                it
            } ?: run { it.visibility = View.GONE }
        }
    }

    /**
     * The web listeners fetch the runnable through this getter each time, so a replacement from
     * setAdjustRunnable is the one posted and removed from then on.
     */
    fun getAdjustRunnable(): Runnable {
        return adjustRunnable
    }

    fun isAutoPopup(): Boolean {
        return autoPopup
    }

    /**
     * Set in onCreateDialog; applyWebSize treats non-null as the sign that the layout can be
     * resized live.
     */
    private var createdDialog: Dialog? = null
    private var animStyle = 0
    fun withAnimStyle(animStyle: Int): SceneGiftWebPopupComponent {
        this.animStyle = animStyle
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fullscreen theme with no title bar; the window size and gravity set in onCreateDialog
        // shape the visible area.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(cancelOutside)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val window = dialog.window
        if (window != null) {
            // Zero means no style was given through withAnimStyle, so the default DialogAnimation
            // is used.
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle)
            } else {
                window.setWindowAnimations(R.style.DialogAnimation)
            }
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.CENTER)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Applied after the generic setup so that its zero size, zero dim and disabled outside
        // cancel override it.
        if (autoPopup) {
            applyAutoPopupWindow(dialog)
        }

        this.createdDialog = dialog
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_scene_gift_web, container, false)
        val webviewLayout = view.findViewById<YYRelativeLayout>(R.id.webview_layout)
        // Transparent so only the web page content shows inside the sized area.
        webviewLayout.setBackgroundColor(resources.getColor(android.R.color.transparent))

        return view

    }

    override fun onDestroy() {
        // Runs the dismiss listener, clears gift packs in ChannelLiveARouterEx and removes the
        // interceptor added in show, all before the superclass tears down.
        popupDismissListener?.invoke()
        ChannelLiveARouterEx.getInstance().clearGiftPacks()
        CoreFactory.getCore(IShoppingDialogShowInterceptDiversity::class.java).removeInterceptor(giftIntercept)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the size computed by applyWebSize before the web fragment is placed in this
        // layout.
        val webviewLayout = requireView().findViewById<YYRelativeLayout>(R.id.webview_layout)
        val layoutParams = webviewLayout.layoutParams
        layoutParams.width = webWidth
        layoutParams.height = webHeight
        val webviewLayout1 = requireView().findViewById<YYRelativeLayout>(R.id.webview_layout)
        webviewLayout1.layoutParams = layoutParams


        val url = url
        var mFragment = createWebViewFragment(url)
        if (mFragment != null) {
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            // A detached fragment is reattached and a new one is added into webview_layout; one
            // that is already added is left alone. Committing with state loss avoids an exception
            // if state was already saved.
            if (mFragment.isDetached) {
                transaction.attach(mFragment)
                transaction.commitAllowingStateLoss()
            } else if (!mFragment.isAdded) {
                transaction.add(R.id.webview_layout, mFragment)
                transaction.commitAllowingStateLoss()
            }
        }

        mWVFragment = mFragment
        mWVFragment?.setInstanceLifeCycleListener(object : BaseFragment.ILifeCycleListener {
            override fun onResume2(fragment: BaseFragment<*, *>) {
            }

            override fun onPause2(fragment: BaseFragment<*, *>) {
            }

            override fun onStop2(fragment: BaseFragment<*, *>) {
            }

            // Drops any pending adjustRunnable and clears mWVFragment, so a later updateUrl skips
            // the reload.
            override fun onDestroy2(fragment: BaseFragment<*, *>) {
                (mWVFragment as IWebViewFragmentInterface).webView?.removeCallbacks(getAdjustRunnable())
                mWVFragment = null
            }


            override fun onAttach2(fragment: BaseFragment<*, *>) {
            }

            override fun onDetach3(fragment: BaseFragment<*, *>) {
            }

            override fun onHiddenChanged2(fragment: BaseFragment<*, *>, hidden: Boolean) {
            }

            override fun onSelectedChanged(fragment: BaseFragment<*, *>, isSelected: Boolean) {
            }
        })
        nextBtn = view.findViewById(R.id.next_btn)
        val btn = nextBtn
        if (btn != null) {
            btn.let {
                nextBtnVisible.blockIfTrue {
                    it.visibility = View.VISIBLE
                    it
                } ?: run { it.visibility = View.GONE }
            }
            // Clicks are observed on the main thread, and errors go to an empty handler so a
            // failure in the click stream is swallowed.
            ViewUtils.throttledClicks(btn, 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "mNextBtn click")
                    nextBtnListener?.invoke(btn, packetType)
                }, {})

        }
    }

    /**
     * Builds the default web event listener only when none was set through setWebViewListener, so
     * a caller-supplied listener also replaces the auto popup restyling. The fragment comes from
     * WebViewFragmentApi with the negation of autoPopup as the last argument. Pull to refresh is
     * turned off and the listener attached when the fragment implements IWebViewFragmentInterface.
     */
    fun createWebViewFragment(url: String): BaseLinkFragment<*, *>? {

        if (webViewListener == null) {
            webViewListener = object : IWebViewEventListener {
                override fun onViewCreated(view: View?) {

                }

                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    // Failed loads also restore the dialog, so an auto popup does not stay
                    // invisible after an error.
                    if (isAutoPopup()) {
                        view?.removeCallbacks(getAdjustRunnable())
                        view?.postDelayed(getAdjustRunnable(), 200)
                    }
                }

                override fun handleBackAction() {

                }

                override fun onPageStarted(view: WebView?, url: String?, favIcon: Bitmap?) {
                    // A new load cancels a pending restore, so the window stays hidden until that
                    // load ends.
                    if (isAutoPopup()) {
                        view?.removeCallbacks(getAdjustRunnable())
                    }
                }

                override fun createAnim(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
                    return null
                }

                override fun changeHeight(height: Int) {
                }

                override fun onActWebData(param: String?) {

                }

                override fun onReceivedTitle(view: WebView?, title: String?) {

                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?) {

                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    if (isAutoPopup()) {
                        // Removing first keeps at most one pending restore, timed 200 ms after the
                        // latest finish.
                        view?.removeCallbacks(getAdjustRunnable())
                        view?.postDelayed(getAdjustRunnable(), 200)
                    }
                }
            }
        }

        var mFragment: BaseLinkFragment<*, *>? = CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)
            .createWebViewFragment(url, true, false, !autoPopup)
        if (mFragment is IWebViewFragmentInterface) {
            (mFragment as IWebViewFragmentInterface).setEnablePullRefresh(false)
            (mFragment as IWebViewFragmentInterface).setWebViewEventLister(webViewListener)
        }

        mFragment?.setInstanceLifeCycleListener(object : BaseFragment.ILifeCycleListener {
            override fun onResume2(fragment: BaseFragment<*, *>) {
            }

            override fun onPause2(fragment: BaseFragment<*, *>) {
            }

            override fun onStop2(fragment: BaseFragment<*, *>) {
            }

            override fun onDestroy2(fragment: BaseFragment<*, *>) {
                // Clears only this captured local; the reference already returned to the caller is
                // unaffected.
                mFragment = null
            }

            override fun onAttach2(fragment: BaseFragment<*, *>) {
            }

            override fun onDetach3(fragment: BaseFragment<*, *>) {
            }

            override fun onHiddenChanged2(fragment: BaseFragment<*, *>, hidden: Boolean) {
            }

            override fun onSelectedChanged(fragment: BaseFragment<*, *>, isSelected: Boolean) {
            }
        })
        return mFragment
    }

    fun withPacketType(packetType: String?): SceneGiftWebPopupComponent {
        this.packetType = packetType
        return this
    }

    /**
     * The interceptor is added while this popup is shown and removed in onDestroy.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        CoreFactory.getCore(IShoppingDialogShowInterceptDiversity::class.java).addInterceptor(giftIntercept)
        super.show(manager, tag)
    }

    fun withUrl(url: String): SceneGiftWebPopupComponent {
        this.url = url
        // Order matters here: the size and the outside-touch rule must be set before show leads to
        // onCreateDialog.
        applyWebSize()
        parseCancelOutside()
        return this
    }

    /**
     * Zero width and height with no dim keep the auto popup effectively invisible until
     * adjustRunnable runs styleDialog. The window!! calls throw if the dialog has no window.
     */
    private fun applyAutoPopupWindow(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.attributes.apply {
            this.x = 0
            this.y = 0
            this.width = 0
            this.height = 0
            this.dimAmount = 0f
        }.also {
            dialog.window!!.attributes = it
        }
    }

    fun setAutoPopup(autoPopup: Boolean) {
        this.autoPopup = autoPopup
    }

    fun setNextBtnListener(listener: ((View?, packetType: String?) -> Unit?)?): SceneGiftWebPopupComponent {
        this.nextBtnListener = listener
        return this
    }

    fun setWebViewListener(listener: IWebViewEventListener?): SceneGiftWebPopupComponent {
        this.webViewListener = listener
        return this
    }

    /**
     * The load callbacks post and remove whichever runnable is current at the moment they run.
     */
    fun setAdjustRunnable(runnable: Runnable) {
        this.adjustRunnable = runnable
    }

    /**
     * Restores the normal look: full width, content height, centered, 0.6 dim, and outside-touch
     * cancelling on regardless of cancelOutside.
     */
    private fun styleDialog(dialog: Dialog) {
        val window = dialog.window
        dialog.setCanceledOnTouchOutside(true)
        val attributes = window!!.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER
        attributes.dimAmount = 0.6f
        window.attributes = attributes
    }

    fun setDismissListener(listener: () -> Unit) {
        this.popupDismissListener = listener
    }

    /**
     * Recomputes the size and reloads the existing web fragment; unlike withUrl, it does not
     * reread cancelOutside. Nothing loads when the fragment is gone, its web view is null or the
     * URL is empty, and the else branch logs the last two cases.
     */
    fun updateUrl(newUrl: String, packetType: String?) {
        MLog.info(TAG, "updateUrl:$newUrl, packetType:$packetType")
        this.packetType = packetType
        url = newUrl
        applyWebSize()
        if (mWVFragment != null) {
            if ((mWVFragment as IWebViewFragmentInterface).webView != null && !TextUtils.isEmpty(newUrl)) {
                MLog.debug(
                    TAG, "load $newUrl again!" +
                        " oldurl :" + (mWVFragment as IWebViewFragmentInterface).webView.url
                )

                (mWVFragment as IWebViewFragmentInterface).setUrl(newUrl, true)
            } else {
                MLog.debug(TAG, "the same url!")
            }
        }
    }
}
