/*
 * Shows a web page in a dialog fragment whose size and position come from a parsed JSON popup
 * description. create stores the parsed info in the arguments. onCreateDialog reads it back and
 * either lays out the window at once or shrinks it to zero until the page loads. onCreateView
 * sizes the container and adds the title and web fragments as children. A nested listener takes
 * page callbacks, records timings, shows the dialog once and posts the delayed layout. onResume
 * can hide the dialog behind a timeout, and dismissal reports the timings and notifies the bus and
 * reporter.
 */
package com.yy.mobile.ui.webview

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.webkit.WebView
import android.widget.RelativeLayout

import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.revenueact.RevenueLoadingStatus
import com.yy.mobile.ui.revenueact.event.OnRevenueActChangeEvent
import com.yy.mobile.ui.utils.ActivityUtils
import com.yy.mobile.ui.webview.event.WebViewPopupComponentDismissEvent
import com.yy.mobile.ui.webview.event.WebViewPopupComponentForceShownEvent
import com.yy.mobile.ui.webview.hiido.WebViewHiidoEvent
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewTitleFragmentInterface
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yy.mobile.ui.widget.BaseFragment
import com.yy.union.builtin.R

import org.json.JSONObject

class WebViewPopupComponent : PopupComponent() {
    companion object {
        /**
         * Holds the component most recently built by create; onDestroy clears it.
         */
        private var instance: WebViewPopupComponent? = null
        private var TAG = "WebViewPopupComponent"

        fun getTag(): String {
            return TAG
        }

        /**
         * Each call replaces the companion instance with a new component. The parsed info is
         * stored under "web_view_info", and onCreateDialog picks it up only if the stored value is
         * a WebViewPopupInfo.
         */
        fun create(jsonInfo: JSONObject): WebViewPopupComponent {
            val info = WebViewUtils.parsePopupInfo(getTag(), jsonInfo)
            instance = WebViewPopupComponent()
            val args = Bundle()
            args.putParcelable("web_view_info", info)
            instance!!.arguments = args
            return instance!!
        }

        /**
         * Anything not reported as landscape counts as portrait, which selects the portrait size
         * and offsets in onCreateView and applyWindowLayout.
         */
        fun isPortrait(): Boolean {
            return !ActivityUtils.isLandscape()
        }
    }

    /**
     * Set in onCreateView and used to forward activity results to the child web page.
     */
    var webViewFragment: BaseLinkFragment<*, *>? = null
        private set

    private var mWebViewInfo: WebViewPopupInfo? = null
    private var titleFragment: BaseLinkFragment<*, *>? = null
    private var mTitleFI: IWebViewTitleFragmentInterface? = null
    /**
     * Told about removal on dismiss; cleared in onDestroy.
     */
    private var operationReporter: WebViewPopupController.OperationReporter? = null
    private var eventBinder: EventBinder<WebViewPopupComponent>? = null

    private fun createTitleFragment(): BaseLinkFragment<*, *> {
        return CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)
            .createWebViewTitleFragment()
    }

    /**
     * Always asks the web view API for a new fragment with its own listener, so every fragment
     * gets a fresh one-time show flag. On destroy the listener cancels any pending delayed layout
     * on that fragment's web view, so it cannot run against a destroyed page.
     */
    private fun getOrCreateWebViewFragment(url: String?): BaseLinkFragment<*, *> {
        val webViewEL: MyWebViewEventListener = MyWebViewEventListener()
        // A single slot lets the anonymous lifecycle listener read and clear the fragment
        // reference after this method has returned.
        val fragments = arrayOfNulls<BaseLinkFragment<*, *>>(1)
        fragments[0] =
            CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)
                .createWebViewFragment(url, true, webViewEL, false)
        fragments[0]!!.setInstanceLifeCycleListener(object : BaseFragment.ILifeCycleListener {
            override fun onSelectedChanged(fragment: BaseFragment<*, *>, selected: Boolean) {}
            override fun onResume2(fragment: BaseFragment<*, *>) {}
            override fun onPause2(fragment: BaseFragment<*, *>) {}
            override fun onStop2(fragment: BaseFragment<*, *>) {}
            override fun onDestroy2(fragment: BaseFragment<*, *>) {
                if ((fragments[0] as IWebViewFragmentInterface).webView != null) {
                    (fragments[0] as IWebViewFragmentInterface).webView
                        .removeCallbacks(webViewEL.dialogWindowShowRunnable)
                }
                fragments[0] = null
            }

            override fun onHiddenChanged2(fragment: BaseFragment<*, *>, isHidden: Boolean) {}
            override fun onAttach2(fragment: BaseFragment<*, *>) {}
            override fun onDetach3(fragment: BaseFragment<*, *>) {}
        })
        return fragments[0]!!
    }

    // 是否在等待页面加载(触发自动显示的逻辑)
    private var pageLoadedPending = false
    /**
     * Set by showWebNow. It stops onResume from hiding an already shown page and decides whether a
     * visible duration is reported.
     */
    private var webShown = false
    /**
     * Set in onPageFinished and reported unchanged on dismiss.
     */
    private var pageLoaded = false

    // 统计相关
    private var pageStartTime: Long = 0
    /**
     * Written only while still 0, so it keeps the first time the page was shown.
     */
    private var firstShowTime: Long = 0
    /**
     * If the page never finished, reportStatistics fills this with the dismiss time.
     */
    private var pageFinishTime: Long = 0
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Runs either after the onResume timeout or directly from showWebNow. The dialog is shown only
     * if it exists and the fragment is added, but the force-shown event is posted in every case.
     */
    private val forceShowRunnable: Runnable = Runnable {
        MLog.info(WebViewPopupComponent.getTag(), "mForceShowSelfRunnable.run()")
        if (dialog != null) {
            if (isAdded) {
                dialog!!.show()
            }
        }
        RxBus.getDefault().post(WebViewPopupComponentForceShownEvent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments!!
        if (args.containsKey("web_view_info") &&
            args.getParcelable<Parcelable?>("web_view_info") is WebViewPopupInfo
        ) {
            // A missing or mistyped argument leaves mWebViewInfo null, and then none of the layout
            // or child fragments below are set up.
            mWebViewInfo = args.getParcelable("web_view_info")
        }
        val dialog = super.onCreateDialog(savedInstanceState)
        // Outside touches are ignored until applyWindowLayout switches cancelling on, so a hidden
        // zero-size window cannot be dismissed by a tap.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog!!.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        if (mWebViewInfo != null) {
            // Without soft-input resizing, the decor padding is cleared so the content uses the
            // whole window.
            if (!mWebViewInfo!!.resizeSoftInput) {
                dialog!!.getWindow()!!.getDecorView().setPadding(0, 0, 0, 0)
            }
            if (mWebViewInfo!!.isTitle) {
                dialog!!.getWindow()!!.setBackgroundDrawableResource(R.color.white)
            }
            // 不显示加载时先把窗口缩为0,页面加载后再应用布局
            if (mWebViewInfo!!.showLoading) {
                // With showLoading the final layout is applied now. Otherwise the window stays at
                // zero size until onPageFinished or onReceivedError posts the layout 200 ms later.
                applyWindowLayout(dialog)
            } else {
                hideDialogWindow(dialog)
            }
            if (mWebViewInfo!!.resizeSoftInput) {
                dialog!!.getWindow()!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
        return dialog
    }

    /**
     * The container gets the same dp size as the window, converted to pixels. With a title bar,
     * the container is placed below R.id.lr_web_title.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.webview_dialog, container)
        val fragment = root.findViewById<RelativeLayout>(R.id.webview_fragment)
        if (mWebViewInfo != null) {
            if (isPortrait()) {
                if (mWebViewInfo!!.isTitle) {
                    val params = RelativeLayout.LayoutParams(
                            ResolutionUtils.convertDpToPixel(mWebViewInfo!!.portraitWidth.toFloat(), activity).toInt(),
                            ResolutionUtils.convertDpToPixel(mWebViewInfo!!.portraitHeight.toFloat(), activity).toInt())
                    params.addRule(RelativeLayout.BELOW, R.id.lr_web_title)
                    fragment.layoutParams = params
                } else {
                    val params = RelativeLayout.LayoutParams(
                            ResolutionUtils.convertDpToPixel(mWebViewInfo!!.portraitWidth.toFloat(), activity).toInt(),
                            ResolutionUtils.convertDpToPixel(mWebViewInfo!!.portraitHeight.toFloat(), activity).toInt())
                    fragment.layoutParams = params
                }
            } else {
                if (mWebViewInfo!!.isTitle) {
                    val params = RelativeLayout.LayoutParams(
                            ResolutionUtils.convertDpToPixel(mWebViewInfo!!.landscapeWidth.toFloat(), activity).toInt(),
                            ResolutionUtils.convertDpToPixel(mWebViewInfo!!.landscapeHeight.toFloat(), activity).toInt())
                    params.addRule(RelativeLayout.BELOW, R.id.lr_web_title)
                    fragment.layoutParams = params
                } else {
                    val params = RelativeLayout.LayoutParams(
                            ResolutionUtils.convertDpToPixel(mWebViewInfo!!.landscapeWidth.toFloat(), activity).toInt(),
                            ResolutionUtils.convertDpToPixel(mWebViewInfo!!.landscapeHeight.toFloat(), activity).toInt())
                    fragment.layoutParams = params
                }
            }
            // One transaction is used for both children. It is committed only in the web fragment
            // branches, so the title fragment is added in the same commit.
            val tr = childFragmentManager.beginTransaction()
            if (mWebViewInfo!!.isTitle) {
                val webTitleView = root.findViewById<RelativeLayout>(R.id.lr_web_title)
                webTitleView.visibility = View.VISIBLE
                titleFragment = createTitleFragment()
                mTitleFI = CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)
                    .getWebViewTitleFragmentMethod(titleFragment)
                // A detached fragment is re-attached, and one never added is added to its
                // container. An already added fragment is left alone.
                if (titleFragment!!.isDetached) {
                    tr.attach(titleFragment!!)
                } else if (!titleFragment!!.isAdded) {
                    tr.add(R.id.lr_web_title, titleFragment!!)
                }
            }
            webViewFragment = getOrCreateWebViewFragment(mWebViewInfo!!.url)
            if (webViewFragment!!.isDetached) {
                tr.attach(webViewFragment!!)
                tr.commitAllowingStateLoss()
            } else if (!webViewFragment!!.isAdded) {
                tr.add(R.id.webview_fragment, webViewFragment!!)
                tr.commitAllowingStateLoss()
            }
        }
        return root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding lets the child web page receive results for requests it started.
        webViewFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Removing the forced show keeps the timeout from showing a dialog after this fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        MLog.info(TAG, "onDestroy()")
        operationReporter = null
        instance = null
        handler.removeCallbacks(forceShowRunnable!!)
    }

    /**
     * Example: page started at 1000 ms and finished at 3500 ms gives a load time of 2500. First
     * shown at 3600 ms and dismissed at 10000 ms gives 6400 visible. A page that never started
     * reports 0 load time, and one never shown reports 0 visible.
     */
    private fun reportStatistics() {
        if (pageFinishTime == 0L) {
            pageFinishTime = System.currentTimeMillis()
        }
        WebViewHiidoEvent.reportLivePopupH5Close2(
            pageLoadedPending, pageLoaded,
            if (pageStartTime == 0L) 0L else pageFinishTime - pageStartTime,
            if (webShown) System.currentTimeMillis() - firstShowTime else 0L
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        MLog.info(TAG, "onDismiss()")
        // Reported before super.onDismiss so the timing fields are read while still intact.
        reportStatistics()
        super.onDismiss(dialog)
        RxBus.getDefault().post(WebViewPopupComponentDismissEvent())
        if (operationReporter != null) {
            operationReporter!!.onComponentRemoved(this)
        }
    }

    /**
     * While revenue loading is in progress and the page is not yet shown, the dialog is hidden and
     * a forced show is scheduled after timeoutMillis. Removing first keeps only one pending
     * callback across repeated resumes, and showWebNow cancels it early.
     */
    override fun onResume() {
        super.onResume()
        MLog.info(TAG, "onResume()")
        if (RevenueLoadingStatus.loading) {
            if (!webShown) {
                pageLoadedPending = true
                if (dialog != null) {
                    if (isAdded) {
                        dialog!!.hide()
                    }
                }
                handler.removeCallbacks(forceShowRunnable)
                handler.postDelayed(
                    forceShowRunnable, RevenueLoadingStatus.timeoutMillis
                )
            }
        }
    }

    /**
     * Zero size, zero offset and no dim keep the window present but invisible and free of any
     * screen cover.
     */
    private fun hideDialogWindow(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(false)
        val w: Window = dialog.getWindow()!!
        val lp: WindowManager.LayoutParams = w.getAttributes()
        lp.x = 0
        lp.y = 0
        lp.width = 0
        lp.height = 0
        lp.dimAmount = 0f
        w.setAttributes(lp)
    }

    fun setOperationReporter(or: WebViewPopupController.OperationReporter) {
        operationReporter = or
    }

    /**
     * Offsets are taken as raw values from the info, while width and height are converted from dp.
     * If the info is null, only the dim and the cancel-on-outside change.
     */
    private fun applyWindowLayout(dialog: Dialog) {
        val w = dialog.getWindow()
        dialog.setCanceledOnTouchOutside(true)
        val lp = w!!.getAttributes()
        if (mWebViewInfo != null) {
            if (isPortrait()) {
                lp.x = mWebViewInfo!!.portraitDistanceX
                lp.y = mWebViewInfo!!.portraitDistanceY
                lp.width = ResolutionUtils.convertDpToPixel(mWebViewInfo!!.portraitWidth.toFloat(), activity).toInt()
                lp.height = ResolutionUtils.convertDpToPixel(mWebViewInfo!!.portraitHeight.toFloat(), activity).toInt()
                // Logs the computed values only in debuggable builds.
                if (MLog.isDebuggable3()) {
                    MLog.debugWithObject(
                        "jdoe",
                        "WebViewPopupComponent",
                        arrayOf<Any?>("portraitDistanceX:" + lp.x + " portraitDistanceY:" + lp.y + " portraitWidth:" + lp.width + " portraitHeight:" + lp.height)
                    )
                }
            } else {
                lp.x = mWebViewInfo!!.landscapeDistanceX
                lp.y = mWebViewInfo!!.landscapeDistanceY
                lp.width = ResolutionUtils.convertDpToPixel(mWebViewInfo!!.landscapeWidth.toFloat(), activity).toInt()
                lp.height = ResolutionUtils.convertDpToPixel(mWebViewInfo!!.landscapeHeight.toFloat(), activity).toInt()
                if (MLog.isDebuggable3()) {
                    MLog.debugWithObject(
                        "jdoe",
                        "WebViewPopupComponent",
                        arrayOf<Any?>("landscapeDistanceX:" + lp.x + " landscapeDistanceY:" + lp.y + " landscapeWidth:" + lp.width + " landscapeHeight:" + lp.height)
                    )
                }
            }
        }
        lp.dimAmount = 0.6f
        w.setAttributes(lp)
    }

    /**
     * Called through the event binder. It does nothing when the fragment has no activity or the
     * activity is finishing, and otherwise dismisses even after state was saved.
     */
    fun onLeaveChannelEvent(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        if (activity != null) {
            val isActivityFinished = requireActivity().isFinishing
            if (!isActivityFinished) {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * As an inner class it writes the outer timing fields and reaches the outer dialog, handler
     * and info.
     */
    inner class MyWebViewEventListener
        : IWebViewEventListener {
        // Kept per listener, and each web fragment gets its own listener.
        private var showed = false
        // Called from both onPageFinished and onReceivedTitle, so whichever arrives first shows
        // the page. It cancels the timeout and runs the forced show at once, so the force-shown
        // event is posted from here only once.
        private fun showWebNow() {
            if (showed) {
                return
            }
            // showWebNow逻辑只触发一次
            showed = true
            if (firstShowTime == 0L) {
                firstShowTime = System.currentTimeMillis()
            }
            this@WebViewPopupComponent.webShown = true
            MLog.info(WebViewPopupComponent.getTag(), "MyWebViewEventListener.showWebNow()")
            handler!!.removeCallbacks(forceShowRunnable!!)
            forceShowRunnable!!.run()
        }

        // Each start overwrites pageStartTime, so the load time counts from the last page started.
        // The title back button is wired to dismiss, and any delayed layout from an earlier finish
        // is cancelled.
        override fun onPageStarted(webview: WebView?, url: String?, favicon: Bitmap?) {
            MLog.info(WebViewPopupComponent.getTag(), "MyWebViewEventListener onPageStarted() url=$url")
            pageStartTime = System.currentTimeMillis()
            if (mWebViewInfo != null) {
                if (mWebViewInfo!!.isTitle) {
                    if (titleFragment != null && mTitleFI != null) {
                        mTitleFI!!.setBackBtnEnableState(true)
                        mTitleFI!!.setBackListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                dismiss()
                            }
                        })
                    }
                }
            }
            if (webview != null) {
                webview.removeCallbacks(dialogWindowShowRunnable)
            }
        }

        override fun onPageFinished(webview: WebView?, url: String) {
            MLog.info(WebViewPopupComponent.getTag(), "MyWebViewEventListener onPageFinished() url=$url")
            pageLoaded = true
            pageFinishTime = System.currentTimeMillis()
            // Runs before the delayed layout is posted, so the dialog is shown while its window
            // may still be zero-sized when showLoading is off.
            showWebNow()
            if (webview != null) {
                // 延迟200ms后应用弹窗布局
                if (mWebViewInfo != null) {
                    if (!mWebViewInfo!!.showLoading) {
                        webview.removeCallbacks(dialogWindowShowRunnable)
                        // Removing first keeps a single pending layout, which then runs 200 ms
                        // after the latest finish.
                        webview.postDelayed(dialogWindowShowRunnable, 200)
                    }
                }
            }
        }

        override fun shouldOverrideUrlLoading(webview: WebView, url: String) {
            MLog.info(WebViewPopupComponent.getTag(), "MyWebViewEventListener shouldOverrideUrlLoading() url=$url")
        }

        // An error also applies the layout when showLoading is off, so the window does not stay at
        // zero size. It does not mark the page as shown.
        override fun onReceivedError(
            webview: WebView?,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            MLog.error(WebViewPopupComponent.getTag(), "MyWebViewEventListener onReceivedError() errorCode=$errorCode")
            if (webview != null) {
                if (mWebViewInfo != null) {
                    if (!mWebViewInfo!!.showLoading) {
                        webview.removeCallbacks(dialogWindowShowRunnable)
                        webview.postDelayed(dialogWindowShowRunnable, 200)
                    }
                }
            }
        }

        override fun onActWebData(params: String) {
            MLog.info(WebViewPopupComponent.getTag(), "MyWebViewEventListener onActWebData() param=$params")
        }

        override fun onViewCreated(rootView: View) {
            MLog.info(WebViewPopupComponent.getTag(), "MyWebViewEventListener onViewCreated()")
        }

        // A title can arrive before the page finishes, which lets the dialog show earlier.
        override fun onReceivedTitle(webView: WebView, title: String) {
            MLog.info(WebViewPopupComponent.getTag(), "MyWebViewEventListener onReceivedTitle() title=$title")
            showWebNow()
            if (mWebViewInfo != null) {
                if (mWebViewInfo!!.isTitle) {
                    if (titleFragment != null && mTitleFI != null) {
                        mTitleFI!!.setTitleText(title)
                    }
                }
            }
        }

        // Applies the layout only while the outer dialog exists.
        var dialogWindowShow: () -> Unit = {
            if (this@WebViewPopupComponent.dialog != null) {
                applyWindowLayout(this@WebViewPopupComponent.dialog!!)
            }
        }

        // One wrapper is kept so that posting and removing refer to the same callback.
        val dialogWindowShowRunnable: Runnable = Runnable { dialogWindowShow() }

        // The remaining callbacks are deliberate no-ops; createAnim returning null leaves any
        // animation to the caller.
        override fun changeHeight(height: Int) {}
        override fun createAnim(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
            return null
        }

        override fun handleBackAction() {}
    }

    /**
     * Any revenue activity change closes the popup.
     */
    fun onRevenueActChangeEvent(event: OnRevenueActChangeEvent) {
        dismiss()
    }

    /**
     * The binder is created once and reused across bind and unbind cycles.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = `WebViewPopupComponent$$EventBinder`()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }
}
