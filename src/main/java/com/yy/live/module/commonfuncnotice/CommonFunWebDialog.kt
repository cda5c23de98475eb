/*
 * Shows a web page from the "url" argument in a popup dialog that stays invisible until the page
 * has loaded. The window starts at zero size with no dim. When the hosted web view fragment
 * reports a finished page or an error, a 200 ms delayed runnable expands the window to 280 x 290
 * dp with a 0.6 dim. A new page start cancels that runnable and collapses an expanded window
 * again. The page can close the dialog through the "ui" module's "dismissCommonWebDialog" bridge
 * call. The single timeoutRunnable is used for every post and removal, so a pending expansion can
 * still be cancelled.
 */
package com.yy.live.module.commonfuncnotice

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.webkit.WebView
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.widget.BaseFragment
import com.yy.mobile.util.FP
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventExtListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yy.union.builtin.R

class CommonFunWebDialog : PopupComponent() {
    /**
     * Set in onCreateView; the dismiss bridge call posts through it, so the dialog cannot be
     * dismissed from the page while it is null.
     */
    var contentView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Android requires requestWindowFeature before the dialog's content is added, so it comes
        // first here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.let {
            it.setBackgroundDrawableResource(R.color.transparent)//设置dialog背景
            it.decorView.setPadding(0, 0, 0, 0)
            it.setGravity(Gravity.CENTER)
            // Back press can cancel the dialog right away, but touches outside only cancel it
            // after applyDialogSize has enabled that.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(true)
            it.setWindowAnimations(R.style.DialogAnimation)
            // Starts the window collapsed, so nothing is visible until the page finishes or fails.
            resetDialogWindow(dialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        contentView =
            inflater.inflate(R.layout.layout_common_web_dialog, container, false)
        // Without arguments or with an empty url no fragment is added, and the window stays at
        // zero size.
        arguments?.let { args ->
            val url = args.getString(URL_KEY);
            val fragment = createWebViewFragment2(url, createWebViewListener())
            fragment?.let {
                // commitNowAllowingStateLoss adds the fragment synchronously, and it does not
                // throw if the state has already been saved.
                childFragmentManager.beginTransaction()
                    .replace(R.id.layout_common_web_dialog, fragment, TAG)
                    .commitNowAllowingStateLoss()
            }
        }
        return contentView
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        const val URL_KEY = "url"

        /**
         * Serves both as the log tag and as the tag of the hosted web view fragment.
         */
        private var TAG = CommonFunWebDialog::class.java.simpleName

        val tag: String
            get() = TAG

        /**
         * Callers put the page address in args under URL_KEY.
         */
        fun newInstance(args: Bundle): CommonFunWebDialog {
            return CommonFunWebDialog().also {
                it.arguments = args
            }
        }
    }

    /**
     * Only the bridge, page-start, error and page-finished callbacks act; all other callbacks
     * ignore their events.
     */
    private fun createWebViewListener(): IWebViewEventExtListener {
        return object : IWebViewEventExtListener {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?) {
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
            }

            override fun onViewCreated(view: View?) {
            }

            override fun onActWebData(string: String?) {
            }

            override fun handleBackAction() {
            }

            override fun changeHeight(height: Int) {
            }

            override fun createAnim(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
                return null
            }

            /**
             * Only the "ui" module's "dismissCommonWebDialog" method is handled. It returns the
             * serialized ResultData at once, and every other call, or one that throws, returns an
             * empty string.
             */
            override fun invokeFromWebPage(
                module: String?, method: String?,
                param: String?, callback: IApiModule.IJSCallback?,
                context: Context?
            ): String? {
                MLog.info(TAG, "$module,$method,$param")
                if (module == "ui") {
                    try {
                        when (method) {
                            "dismissCommonWebDialog" -> {
                                val resp = ResultData()
                                // The hide and the callback run later on contentView's thread, so
                                // the synchronous result is returned first. The callback gets the
                                // same JSON wrapped in single quotes.
                                contentView?.post {
                                    hideSelf()
                                    callback?.invokeCallback("'" + JsonParser.toJson(resp) + "'")
                                }
                                return JsonParser.toJson(resp)
                            }
                        }
                    } catch (e: Throwable) {
                        MLog.error(TAG, "invokeFromWebPage $e,m=$method")
                    }
                }
                return ""
            }

            override fun onPageStarted(view: WebView?, url: String?, favIcon: Bitmap?) {
                // Cancels an expansion still pending from an earlier page.
                view?.removeCallbacks(timeoutRunnable)
                // A dim above zero marks a window that applyDialogSize has already expanded, since
                // resetDialogWindow sets the dim back to 0.
                dialog?.let {
                    it.window?.let { window ->
                        if (window.attributes.dimAmount > 0) {//转载下一个资源时重置位置
                            resetDialogWindow(it)
                        }
                    }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                MLog.error(TAG, "onReceivedError $errorCode,d=$description,fu=$failingUrl")
                // An error also expands the dialog after 200 ms, so a failed page is still shown.
                // Removing the runnable first leaves at most one expansion pending.
                view?.removeCallbacks(timeoutRunnable)
                view?.postDelayed(timeoutRunnable, 200)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                MLog.info(TAG, "onPageFinished $url")
                // Repeated finish events restart the delay, so the window expands 200 ms after the
                // last one.
                view?.removeCallbacks(timeoutRunnable)
                view?.postDelayed(timeoutRunnable, 200)
            }
        }
    }

    // 页面加载结束或出错后展开弹窗
    var timeoutTask: () -> Unit = {
        dialog?.let { applyDialogSize(it) }
        Unit
    }

    // 固定的 Runnable 实例，保证 removeCallbacks 能移除已投递的任务
    private val timeoutRunnable = Runnable { timeoutTask.invoke() }

    /**
     * For example, at a density of 3.0 the window becomes 840 x 870 px. System resources are used
     * when the app context is unavailable. Outside touches can cancel the dialog from this point
     * on.
     */
    private fun applyDialogSize(dialog: Dialog) {
        val window = dialog.window
        dialog.setCanceledOnTouchOutside(true)
        window!!.let {
            val layoutParams: WindowManager.LayoutParams = it.attributes
            layoutParams.width =
                (280f * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density).toInt()
            layoutParams.height =
                (290f * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density).toInt()
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.6f
            it.attributes = layoutParams
        }
    }

    /**
     * Undoes applyDialogSize: the window goes back to zero size at offset 0,0, with no dim and no
     * cancel on outside touch.
     */
    private fun resetDialogWindow(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.let {
            val layoutParams: WindowManager.LayoutParams = it.attributes
            layoutParams.x = 0
            layoutParams.y = 0
            layoutParams.width = 0
            layoutParams.height = 0
            layoutParams.dimAmount = 0f
            it.attributes = layoutParams
        }
    }

    private fun createWebViewFragment2(
        url: String?,
        listener: IWebViewEventExtListener
    ): BaseLinkFragment<*, *>? {
        // A null or empty url yields no fragment, so onCreateView adds nothing.
        if (FP.isNullOrEmpty(url)) {
            MLog.info(TAG, "getOrCreatWebViewFragment null")
            return null
        }
        var webViewFragment: BaseLinkFragment<*, *>? = CoreApiManager
            .getInstance().getApi(WebViewFragmentApi::class.java)
            .createWebViewFragment(url,
                true,
                false,
                false)

        webViewFragment!!.setInstanceLifeCycleListener(object : BaseFragment.ILifeCycleListener {
            override fun onAttach2(baseFragment: BaseFragment<*, *>?) {
            }

            override fun onDetach3(baseFragment: BaseFragment<*, *>?) {
            }

            override fun onStop2(baseFragment: BaseFragment<*, *>?) {
            }

            override fun onPause2(baseFragment: BaseFragment<*, *>?) {
            }

            override fun onResume2(baseFragment: BaseFragment<*, *>?) {
            }

            // Removes any pending expansion from the destroyed web view so it cannot resize the
            // dialog afterwards, then drops the local reference.
            override fun onDestroy2(baseFragment: BaseFragment<*, *>?) {
                (webViewFragment as IWebViewFragmentInterface).webView?.removeCallbacks(timeoutRunnable)
                webViewFragment = null

            }

            override fun onHiddenChanged2(baseFragment: BaseFragment<*, *>?, hidden: Boolean) {
            }

            override fun onSelectedChanged(baseFragment: BaseFragment<*, *>?, selected: Boolean) {
            }

        })
        webViewFragment?.let {
            // The event listener is attached only when the fragment implements
            // IWebViewFragmentInterface; without it no page event ever expands the dialog.
            if (webViewFragment is IWebViewFragmentInterface) {
                (webViewFragment as IWebViewFragmentInterface).setEnablePullRefresh(false)
                (webViewFragment as IWebViewFragmentInterface).setWebViewEventLister(listener)
            }
        }
        return webViewFragment
    }
}
